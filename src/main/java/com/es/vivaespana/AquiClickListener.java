package com.es.vivaespana;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the store, where it can be rated.
 */
class AquiClickListener implements View.OnClickListener {
	final AcercaDeActivity activity;
	
	AquiClickListener(AcercaDeActivity activity) {
		this.activity = activity;	
	}
	
	@Override
	public void onClick(View v) {
		// The market: scheme opens the store app's page for this package name.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
