/*
 * Restores purchases from an inventory query and brings the saved choices back in line with what
 * is owned. It sets the two unlock flags and starts a second query with product details for
 * policyListener. It then replaces any selected flag or hymn that needs an unowned product with
 * the default, saving the changes to the shared prefs.
 */
package com.es.vivaespana;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.es.vivaespana.billing.BillingResult;
import com.es.vivaespana.billing.Inventory;
import com.es.vivaespana.billing.InventoryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener para restauración de compras
 */
class PurchaseRestoreListener implements InventoryListener {

    final MainActivity activity;

    PurchaseRestoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryFinished(BillingResult result, Inventory inv) {
        // On failure, only a toast is shown; the unlock flags and saved choices stay as they were.
        if (result.isFailure()) {
            Toast.makeText(activity, R.string.txt_errorRecuperando, Toast.LENGTH_SHORT).show();
        } else {
            // bandera_1 unlocks bandera2Unlocked and bandera_2 unlocks bandera3Unlocked; the
            // numbering is offset by one.
            activity.bandera2Unlocked = inv.hasPurchase("bandera_1");
            activity.bandera3Unlocked = inv.hasPurchase("bandera_2");

            // Consultar de nuevo el inventario con los detalles de los productos
            List<String> skus = new ArrayList<String>();
            skus.add("bandera_1");
            skus.add("bandera_2");
            // The details query runs asynchronously, so the checks below run before policyListener
            // gets its result.
            activity.licenseChecker.queryInventoryAsync(true, skus, activity.policyListener);

            // Si el himno dos no está comprado, reemplazar si está seleccionado
            if (!activity.bandera3Unlocked) {
                // Without bandera_2, the flag txt_bbb falls back to txt_b, and "ff" is stored as
                // 1.
                if (activity.selectedFlag.equals(activity.getString(R.string.txt_bbb))) {
                    activity.selectedFlag = activity.getString(R.string.txt_b);
                    SharedPreferences.Editor edit = MainActivity.prefs.edit();
                    edit.putInt("ff", 1);
                    edit.commit();
                }

                // Hymns 2 and 3 need bandera_2. Either one falls back to hymn 1 at spinner index
                // 0, saved under "ah" and "ahd" as SaveChoiceListener does.
                if (activity.himnoChoice == 2 || activity.himnoChoice == 3) {
                    activity.himnoChoice = 1;
                    activity.himnoStoredIndex = 0;

                    SharedPreferences.Editor editor1 = MainActivity.prefs.edit();
                    editor1.putInt("ah", activity.himnoStoredIndex);
                    editor1.putInt("ahd", activity.himnoChoice);
                    editor1.commit();

                    // With himnoChoice 1, the key becomes himnoPrefix + "1".
                    activity.himnoSelectedKey = activity.himnoPrefix + activity.himnoChoice;
                    activity.himnoResId = activity.getResources().getIdentifier(activity.himnoSelectedKey,
                            "raw", activity.getPackageName());
                    // The old player is released before the static field is replaced with one for
                    // hymn 1.
                    MainActivity.mediaPlayer.reset();
                    MainActivity.mediaPlayer.release();
                    MainActivity.mediaPlayer = MediaPlayer.create(activity, activity.himnoResId);
                }
            }

            // Si la bandera no está comprada, reemplazar si está seleccionada
            if (!activity.bandera2Unlocked) {
                // Without bandera_1, the flag txt_bb falls back to txt_b in the same way.
                if (activity.selectedFlag.equals(activity.getString(R.string.txt_bb))) {
                    activity.selectedFlag = activity.getString(R.string.txt_b);
                    SharedPreferences.Editor edit2 = MainActivity.prefs.edit();
                    edit2.putInt("ff", 1);
                    edit2.commit();
                }
            }
        }
    }
}
