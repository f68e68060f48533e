/*
 * Shows the static detail layout opened from the about screen's privacy text; it does nothing
 * beyond inflating that layout.
 */
package com.es.vivaespana;

import android.app.Activity;
import android.os.Bundle;

public class AcercaDetalleActivity extends Activity {
    protected static final String emptyText = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acercadetalle);
	
		
		
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}	
	
	

}
