/*
 * Handles the Continue button of the flag purchase dialog. With nothing chosen it shows a toast.
 * With the first flag chosen it launches the purchase of bandera_1 directly. With the second flag
 * chosen it opens a yes/no dialog whose yes launches bandera_2. The chosen flag is reset to 0
 * before moving on.
 */
package com.es.vivaespana;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Listener para confirmación de compra de bandera
 */
class PurchaseConfirmListener implements android.content.DialogInterface.OnClickListener {

    final ShowFlagDialogListener parent;

    PurchaseConfirmListener(ShowFlagDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.activity.product1Selected == 0 && parent.activity.product2Selected == 0) {
            Toast.makeText(parent.activity, R.string.txt_dialogObligatorio, Toast.LENGTH_SHORT).show();
        } else if (parent.activity.product1Selected == 1) {
            parent.activity.product1Selected = 0;
            parent.activity.licenseChecker.launchPurchaseFlow(parent.activity, "bandera_1", 8801,
                    parent.activity.responseListener,
                    "bGoa+777/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
        } else if (parent.activity.product2Selected == 1) {
            parent.activity.product2Selected = 0;

            // The second product goes through an extra non-cancellable confirmation.
            // SecondFlagConfirmListener starts its purchase, and DeclinePurchaseListener does
            // nothing.
            AlertDialog.Builder d2 = new AlertDialog.Builder(parent.activity);
            d2.setTitle(R.string.dialog_banderanuevaInfo);
            d2.setMessage(R.string.dialog_banderanueva2Info_msg);
            d2.setCancelable(false);
            d2.setPositiveButton(android.R.string.yes, new SecondFlagConfirmListener(this));
            d2.setNegativeButton(android.R.string.no, new DeclinePurchaseListener(this));
            AlertDialog a2 = d2.create();
            a2.show();
        }
        // Runs on every branch, so the purchase dialog closes even when the "none chosen" toast is
        // shown.
        dialog.cancel();
    }
}
