/*
 * Starts the bandera_2 purchase flow once the user confirms the second dialog; the result is
 * delivered to the activity's responseListener.
 */
package com.es.vivaespana;

import android.content.DialogInterface;

/**
 * Listener para confirmación de segunda compra de bandera
 */
class SecondFlagConfirmListener implements DialogInterface.OnClickListener {

    final PurchaseConfirmListener parent;

    SecondFlagConfirmListener(PurchaseConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through two parents: PurchaseConfirmListener, then
        // ShowFlagDialogListener. The number passed is 8802, while the bandera_1 flow passes 8801.
        parent.parent.activity.licenseChecker.launchPurchaseFlow(parent.parent.activity, "bandera_2", 8802,
                parent.parent.activity.responseListener,
                "bGoa+888/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
    }
}
