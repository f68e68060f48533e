/*
 * Receives the result of a purchase flow. A failure shows a toast, with a separate message for
 * response 7. A success for bandera_1 or bandera_2 stores "ads" or "ads2" as 1 in the shared
 * prefs, sets the matching unlock flag and confirms with a toast.
 */
package com.es.vivaespana;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.es.vivaespana.billing.BillingResult;
import com.es.vivaespana.billing.Purchase;
import com.es.vivaespana.billing.PurchaseListener;

/**
 * Listener para resultado de compra
 */
class PurchaseResultListener implements PurchaseListener {

    final MainActivity activity;

    PurchaseResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        // The purchase object is only read after this check, so a failed result never has its SKU
        // read.
        if (result.isFailure()) {
            if (result.getResponse() == 7) {
                Toast.makeText(activity, R.string.txt_errorComprando7,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.txt_errorComprando,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (purchase.getSku().equals("bandera_1")) {
            // Comprada nueva bandera - guardar la compra
            SharedPreferences.Editor editor = MainActivity.prefs.edit();
            // commit writes synchronously, so the unlock is on disk before the success toast
            // appears.
            editor.putInt("ads", 1);
            editor.commit();
            // Unlocking bandera_1 sets bandera2Unlocked, matching the mapping used by
            // PurchaseRestoreListener.
            activity.bandera2Unlocked = true;
            Toast.makeText(activity, R.string.txt_okAdquirido, Toast.LENGTH_SHORT)
                    .show();
        } else if (purchase.getSku().equals("bandera_2")) {
            // Comprado el segundo producto - guardar la compra
            SharedPreferences.Editor edit_dos = MainActivity.prefs.edit();
            edit_dos.putInt("ads2", 1);
            edit_dos.commit();
            // A SKU other than these two changes nothing and shows no toast.
            activity.bandera3Unlocked = true;
            Toast.makeText(activity, R.string.txt_okAdquirido, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
