/*
 * Cancels the dialog whose button was clicked; cancel also runs any cancel listener set on that
 * dialog.
 */
package com.es.vivaespana;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final ShowFlagDialogListener activity;
	
	DialogCancelListener(ShowFlagDialogListener activity) {
		this.activity = activity;	
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
	}
}
