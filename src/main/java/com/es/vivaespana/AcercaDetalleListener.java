/*
 * Opens AcercaDetalleActivity on top of the about screen when its privacy text is tapped, using
 * the stored activity as the context.
 */
package com.es.vivaespana;

import android.content.Intent;
import android.view.View;

class AcercaDetalleListener implements View.OnClickListener {
	final AcercaDeActivity activity;
	
	AcercaDetalleListener(AcercaDeActivity activity) {
		this.activity = activity;	
	}
	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, AcercaDetalleActivity.class));
		
	}
}
