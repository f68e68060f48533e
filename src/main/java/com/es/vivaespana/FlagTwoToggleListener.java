/*
 * Toggles the second flag button in the purchase dialog. While it is selected, product2Selected is
 * 1 and the first button is disabled, so PurchaseConfirmListener sees at most one product chosen.
 */
package com.es.vivaespana;

import android.view.View;
import android.widget.Button;

/**
 * Listener para selección de la segunda bandera
 */
class FlagTwoToggleListener implements View.OnClickListener {

    final ShowFlagDialogListener parent;
    private final Button otherButton;

    FlagTwoToggleListener(ShowFlagDialogListener parent, Button otherButton) {
        this.parent = parent;
        this.otherButton = otherButton;
    }

    @Override
    public void onClick(View v) {
        // Mirror of the first toggle, using product2Selected.
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            parent.activity.product2Selected = 1;
            otherButton.setEnabled(false);
        } else {
            parent.activity.product2Selected = 0;
            // Deselecting re-enables the first button, so either flag can be picked again.
            otherButton.setEnabled(true);
        }
    }
}
