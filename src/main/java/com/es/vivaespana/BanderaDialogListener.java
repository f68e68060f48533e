/*
 * Positive-button handler for the first-launch flag dialog; its empty body leaves closing the
 * dialog to AlertDialog itself.
 */
package com.es.vivaespana;

import android.content.DialogInterface;

 class BanderaDialogListener implements DialogInterface.OnClickListener {
    final BanderaActivity activity;
    
    BanderaDialogListener(BanderaActivity activity) {
        this.activity = activity;

    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		

	}

}
