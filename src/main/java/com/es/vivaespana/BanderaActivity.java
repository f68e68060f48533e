/*
 * Shows one of three flag images full screen with the system bars hidden, chosen by the "extra"
 * string of the launching intent. The screen is kept on and the window marked secure while it
 * shows. A single tap, seen through GestureDetectorCompat and BanderaGestureListener, swaps
 * between the immersive and the layout-only flag sets, and regaining focus restores immersive
 * mode. Pausing stops and releases MainActivity's shared hymn player and resets MainActivity's
 * static play state.
 */
package com.es.vivaespana;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

public class BanderaActivity extends Activity {
	private GestureDetectorCompat gestureDetector;
	/**
	 * Set to 1 once this instance has released the shared player, so later pauses skip that step.
	 */
	private int pausedFlag;
	private String extra;
	View decorView;
	private static SharedPreferences prefs;
	/**
	 * Copy of the preference "first"; 0 means the first-launch dialog has never been shown.
	 */
	private int firstLaunch;

	/**
	 * Layout-only flags. A single tap switches to these from immersiveUiFlags, which lets the
	 * navigation bar show again while the content stays laid out full screen.
	 */
	@SuppressLint("InlinedApi")
	final int navigationUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN;

	/**
	 * Adds HIDE_NAVIGATION and IMMERSIVE to the layout flags, so the bars stay hidden while the
	 * user touches the screen.
	 */
	@SuppressLint("InlinedApi")
	final int immersiveUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_bandera);

		pausedFlag = 0;
		// Reads the launching intent's extra now, because the flag choice below compares against
		// it.
		onNewIntent(getIntent());
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		firstLaunch = prefs.getInt("first", 0);

		gestureDetector = new GestureDetectorCompat(this, new BanderaGestureListener(this));

		getWindow().getDecorView().setSystemUiVisibility(immersiveUiFlags);
		// Stored for BanderaGestureListener, which reads and toggles this view's flags on each
		// tap.
		decorView = getWindow().getDecorView();

		ImageView imagenBandera = (ImageView) findViewById(R.id.imageBandera); 

		// Defaults to the first flag. txt_bb selects the second and txt_bbb the third; txt_b or
		// any other value keeps the first.
		int bandera = R.drawable.flag_of_spain1;

		if (!extra.equals(getString(R.string.txt_b))) {
			if (extra.equals(getString(R.string.txt_bb)))
				bandera = R.drawable.flag_of_spain2;
			else if (extra.equals(getString(R.string.txt_bbb)))
				bandera = R.drawable.flag_of_spain3;

		}

		imagenBandera.setImageResource(bandera);
		imagenBandera.setScaleType(ScaleType.FIT_XY);
		
		// First opening only. The key is written before the dialog is shown, so the dialog never
		// appears again, and the toast below is skipped this time because firstLaunch is still 0.
		if(firstLaunch == 0){
			Editor editor = prefs.edit();
			editor.putInt("first", 1);
			editor.commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_banderanuevaAlert);
			builder.setMessage(R.string.dialog_banderaactivityfirst_msg);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.yes, new BanderaDialogListener(this));			
			AlertDialog dialog = builder.create();
			dialog.show();
		
			
		}
		
		if(firstLaunch != 0)
			Toast.makeText(this,	R.string.txt_botones, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNewIntent(Intent i) {
		extra = i.getStringExtra("extra");
	}	

	@Override
	protected void onPause() {
		MainActivity.playState = 0;
		MainActivity.resumeFlag = 0;
		// Runs only while the hymn is playing and this instance has not already released the
		// player. Resetting resumeFlag to 0 makes MainActivity.onResume create a new player.
		if (MainActivity.mediaPlayer != null && pausedFlag != 1
				&& MainActivity.mediaPlayer.isPlaying()) {
			MainActivity.mediaPlayer.stop();
			MainActivity.himnoButton.setBackgroundResource(R.drawable.boton_himno);
			MainActivity.mediaPlayer.release(); 
			pausedFlag = 1; 
		}
		super.onPause();
	}
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector for tap detection; its result is ignored and
		// the superclass decides the return value.
		this.gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Reapplies immersive mode when focus returns, for example after the first-launch dialog
		// closes.
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(immersiveUiFlags);
		}

	}


	
	


}
