package com.es.vivaespana;

import android.view.View;
import android.widget.Button;

/**
 * Listener para selección de la primera bandera
 */
class FlagOneToggleListener implements View.OnClickListener {

    /**
     * Reaches the activity through the dialog listener.
     */
    final ShowFlagDialogListener parent;
    private final Button otherButton;

    FlagOneToggleListener(ShowFlagDialogListener parent, Button otherButton) {
        this.parent = parent;
        this.otherButton = otherButton;
    }

    @Override
    public void onClick(View v) {
        // Selecting sets product1Selected to 1 and locks the other button; deselecting undoes both.
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            parent.activity.product1Selected = 1;
            otherButton.setEnabled(false);
        } else {
            parent.activity.product1Selected = 0;
            otherButton.setEnabled(true);
        }
    }
}
