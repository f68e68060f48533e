package com.es.vivaespana;

import android.content.DialogInterface;

/**
 * Listener para rechazar compra de segunda bandera
 */
class DeclinePurchaseListener implements DialogInterface.OnClickListener {

    final PurchaseConfirmListener parent;

    DeclinePurchaseListener(PurchaseConfirmListener parent) {
        this.parent = parent;
    }

    /**
     * Declining only closes the dialog; product2Selected was already reset.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rechazar compra - no hacer nada
    }
}
