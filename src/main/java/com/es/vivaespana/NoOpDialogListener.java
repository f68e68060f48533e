/*
 * An empty click handler for a dialog button; pressing it only lets the AlertDialog close on its
 * own.
 */
package com.es.vivaespana;

import android.content.DialogInterface;

/**
 * Listener no-op para diálogos
 */
class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    NoOpDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sin acción
    }
}
