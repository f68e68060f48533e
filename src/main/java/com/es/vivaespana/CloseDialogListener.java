package com.es.vivaespana;

import android.content.DialogInterface;

/**
 * Listener sin acción para cerrar un diálogo
 */
class CloseDialogListener implements android.content.DialogInterface.OnClickListener {

    /**
     * Held but never read; the empty handler just closes the dialog.
     */
    final MainActivity activity;

    CloseDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The default dismiss is the whole effect.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No acción requerida
    }
}
