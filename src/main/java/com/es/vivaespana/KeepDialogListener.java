/*
 * A dialog button handler with an empty body, so pressing the button just lets the AlertDialog
 * dismiss itself.
 */
package com.es.vivaespana;

import android.content.DialogInterface;

/**
 * Listener sin acción para diálogos
 */
class KeepDialogListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    KeepDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sin acción
    }
}
