/*
 * Maps the name picked in the flag spinner back to a number from 1 to 3 and stores it under "ff",
 * which MainActivity.onCreate reads to restore selectedFlag. If the name matches none of the
 * three, flagChoice keeps its previous value and that value is saved again.
 */
package com.es.vivaespana;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class FlagSaveListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	FlagSaveListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		
		if (activity.selectedFlag.equals(activity.getString(R.string.txt_b))) {
			activity.flagChoice = 1;
		} else if (activity.selectedFlag.equals(activity.getString(R.string.txt_bb))) {
			activity.flagChoice = 2;
		} else if (activity.selectedFlag.equals(activity.getString(R.string.txt_bbb))) {
			activity.flagChoice = 3;
		}

		// commit writes synchronously, so the choice is on disk before the handler returns.
		SharedPreferences.Editor editor = MainActivity.prefs.edit();
		editor.putInt("ff", activity.flagChoice);
		editor.commit();

	}

}
