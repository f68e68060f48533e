/*
 * Copies the name of the chosen FlagItem into MainActivity.selectedFlag. Nothing is saved until
 * FlagSaveListener runs on the dialog's positive button.
 */
package com.es.vivaespana;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	
	SpinnerSelectionListener(MainActivity activity) {
		this.activity = activity;
		
	}
  
     @Override
     public void onItemSelected(AdapterView<?> parent,
			View view, int pos, long id) {
		        
				FlagItem bandera = (FlagItem) parent
						.getItemAtPosition(pos);

				activity.selectedFlag = bandera.getName();

			}

	/**
	 * Clearing the selection leaves selectedFlag unchanged.
	 */
	@Override	
	public void onNothingSelected(AdapterView<?> parent) {		

	}
     

}
