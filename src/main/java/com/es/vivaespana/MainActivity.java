/*
 * Drives the home screen. It loads the saved flag and hymn choices from the default
 * SharedPreferences, opens options-menu dialogs for changing them, and owns the hymn MediaPlayer.
 * The player, its button, playState and resumeFlag are static so BanderaActivity can stop and
 * release the player when it pauses; onResume then builds a new player whenever resumeFlag is 0.
 * Billing goes through a LicenseChecker created in onCreate, fed activity results and disposed in
 * onDestroy. After a storage permission result, the selected hymn's tone resource is copied into
 * the public ringtone and alarm folders.
 */
package com.es.vivaespana;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.es.vivaespana.billing.InventoryListener;
import com.es.vivaespana.billing.LicenseChecker;
import com.es.vivaespana.billing.PurchaseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Display name of the current flag, one of the txt_b, txt_bb or txt_bbb strings. It is set
	 * from flagChoice at start and from the spinner later, and is null if the stored choice is
	 * outside 1 to 3.
	 */
	String selectedFlag;
	/**
	 * Stored under "ff" as 1, 2 or 3 for the three flags; defaults to 1.
	 */
	int flagChoice;
	/**
	 * Stored under "ahd" and appended to himnoPrefix to name the hymn's raw resource, for example
	 * 2 gives "himno2".
	 */
	int himnoChoice;
	
	String product2Description, product1Description;
	public static MediaPlayer mediaPlayer;
	public static Button himnoButton;
	static SharedPreferences prefs;
	CountDownTimer previewTimer;
	LicenseChecker licenseChecker;
	int himnoResId;
	RotateAnimation rotateIn, rotateOut;
	boolean bandera2Unlocked = false;
	boolean bandera3Unlocked = false;
	int spinnerReady;
	String himnoSelectedKey = "himno";
	String himnoPrefix = "himno";
	/**
	 * Prefix of the raw tone resources copied as ringtones; himnoResourceName appends esp, letra
	 * or sol to it.
	 */
	String himnoTonePrefix = "himno_tono_";
	/**
	 * 0 means onResume must create a fresh MediaPlayer. onCreate and the onPause methods of both
	 * activities set it to 0.
	 */
	public static int resumeFlag;
	int himnoSpinnerIndex;
	int himnoStoredIndex;
	private int adsCount;
	private int adsCount2;
	int product1Selected = 0;
	int product2Selected = 0;

	
	

	
	

	
	

	/**
	 * While this is 0, onPause stops and releases the player. onCreate and BanderaActivity.onPause
	 * reset it to 0.
	 */
	public static int playState;
	long lastTapTime = 0;

	InventoryListener licenseListener = new PurchaseRestoreListener(
			this);

	InventoryListener policyListener = new PriceLoadListener(
			this);

	PurchaseListener responseListener = new PurchaseResultListener(
			this);

	/**
	 * LicenseChecker gets the first claim on every result, and only a result it reports as
	 * unhandled reaches the default handling. With no checker, handled stays true, so the result
	 * is dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {

		boolean handled = true;
		if (licenseChecker != null)
			handled = licenseChecker.handleActivityResult(requestCode, responseCode, intent);

		if (!handled)
			super.onActivityResult(requestCode, responseCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The key passed to LicenseChecker is assembled at runtime from a literal start, the
		// base64 string resource and a literal end, joined in that order.
		String publicKey = "MIIBIjANBgkqhk";
		publicKey += getString(R.string.base64);
		publicKey += "5XwIDAQAB";

		licenseChecker = new LicenseChecker(this, publicKey);
		// Setup runs with InventoryLoadedListener as its callback. onActivityResult and onDestroy
		// both check licenseChecker for null before using it.
		licenseChecker.startSetup(new InventoryLoadedListener(this));

		Button btnBandera = (Button) findViewById(R.id.btnBandera);
		himnoButton = (Button) findViewById(R.id.btnHimno);

		// Builds two half-second linear full turns about the view's centre, one forward and one
		// back. fillAfter keeps the view at the final angle instead of snapping back.
		rotateIn = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateIn.setFillAfter(true);
		rotateIn.setDuration(500);
		rotateIn.setInterpolator(new LinearInterpolator());
		rotateOut = new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateOut.setFillAfter(true);
		rotateOut.setDuration(500);
		rotateOut.setInterpolator(new LinearInterpolator());

		playState = 0;
		resumeFlag = 0;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Absent keys take the defaults given here: "ah" is the hymn index, "ads" and "ads2" are
		// counters, "ff" is the flag choice and "ahd" is the hymn choice.
		himnoStoredIndex = prefs.getInt("ah", 0);
		
		adsCount = prefs.getInt("ads", 0);
		adsCount2 = prefs.getInt("ads2", 0);
		
		
		flagChoice = prefs.getInt("ff", 1);
		himnoChoice = prefs.getInt("ahd", 1);

		// Turns the stored flag number into its display name, for example 2 gives txt_bb; any
		// other number leaves selectedFlag null.
		if (flagChoice == 1)
			selectedFlag = getString(R.string.txt_b);
		else if (flagChoice == 2)
			selectedFlag = getString(R.string.txt_bb);
		else if (flagChoice == 3)
			selectedFlag = getString(R.string.txt_bbb);

		btnBandera.setOnClickListener(new OpenFlagsClickListener(this));

		// Resolved once here, and the player built in onResume uses this id. For example,
		// himnoChoice 3 looks up raw/himno3; getIdentifier returns 0 when no such resource exists.
		himnoSelectedKey = himnoPrefix + himnoChoice;
		himnoResId = getResources().getIdentifier(himnoSelectedKey, "raw",
				getPackageName());

		himnoButton.setOnClickListener(new PlayPauseClickListener(this));

		TextView textMasBandera = (TextView) findViewById(R.id.txtMasBandera);

		textMasBandera.setPaintFlags(textMasBandera.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		// LinkMovementMethod lets the underlined text receive taps, and the click itself goes to
		// ShowFlagDialogListener.
		textMasBandera.setMovementMethod(LinkMovementMethod.getInstance());
		textMasBandera.setOnClickListener(new ShowFlagDialogListener(this));

		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Disposes the checker, then nulls it so a later onActivityResult takes its null case.
		if (licenseChecker != null)
			licenseChecker.dispose();

		licenseChecker = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Selección de las banderas en el menú
		if (id == R.id.action_banderas) {

			// Builds the flag chooser. The first flag is always listed and the other two only when
			// unlocked. Picking an item updates selectedFlag through SpinnerSelectionListener, and
			// the positive button saves it through FlagSaveListener.
			AlertDialog.Builder builderBanderas = new AlertDialog.Builder(this);

			LayoutInflater inflater = LayoutInflater.from(this);

			View viewDialogBanderas = inflater.inflate(
					R.layout.dialog_mis_banderas, null);

			Spinner spinnerBanderas = (Spinner) viewDialogBanderas
					.findViewById(R.id.spinner1);

			ArrayList<FlagItem> listadoBanderas = new ArrayList<FlagItem>();

			listadoBanderas.add(new FlagItem(getString(R.string.txt_b),
					R.drawable.flag_of_spain1));
			
			// The counters are read again from preferences each time a dialog opens.
			adsCount = prefs.getInt("ads", 0);
			adsCount2 = prefs.getInt("ads2", 0);


			
			if (bandera2Unlocked) {
				listadoBanderas.add(new FlagItem(getString(R.string.txt_bb),
						R.drawable.flag_of_spain2));
			}
			if (bandera3Unlocked) {
				listadoBanderas.add(new FlagItem(getString(R.string.txt_bbb),
						R.drawable.flag_of_spain3));
			}

			// Index of the entry matching selectedFlag. It stays 0 when the current flag is not
			// listed: with flag 3 saved while bandera3Unlocked is false, the spinner opens on the
			// first flag.
			int selected = 0;
			for (int j = 0; j < listadoBanderas.size(); j++) {
				if (listadoBanderas.get(j).getName().equals(selectedFlag))
					selected = j;
			}

			FlagSpinnerAdapter adapterBanderas = new FlagSpinnerAdapter(this,
					R.layout.spinner_layout, R.id.txt, listadoBanderas);

			spinnerBanderas.setAdapter(adapterBanderas);
			spinnerBanderas.setSelection(selected);
			spinnerBanderas
					.setOnItemSelectedListener(new SpinnerSelectionListener(this));

			builderBanderas.setView(viewDialogBanderas);
			builderBanderas.setTitle(R.string.dialog_banderasMenu);
			builderBanderas.setMessage(R.string.dialog_banderasMenuInfo);
			// Not cancelable, so the dialog closes only through its two buttons.
			builderBanderas.setCancelable(false);

			builderBanderas.setPositiveButton(android.R.string.yes,
					new FlagSaveListener(this));

			builderBanderas.setNegativeButton(android.R.string.no,
					new NoOpDialogListener(this));

			AlertDialog dialogBanderas = builderBanderas.create();

			dialogBanderas.show();

			return true;
		}
		// Selección de los himnos en el menú
		else if (id == R.id.action_himnos) {

			AlertDialog.Builder builderHimnos = new AlertDialog.Builder(this);

			LayoutInflater inflater = LayoutInflater.from(this);
			View viewDialogHimnos = inflater.inflate(
					R.layout.dialog_mis_himnos, null);

			Button btnHimnoTono = (Button) viewDialogHimnos
					.findViewById(R.id.btnMisHimnosTono);
			

			adsCount = prefs.getInt("ads", 0);
			adsCount2 = prefs.getInt("ads2", 0);

			
			// The tone button is usable only when at least one extra flag is unlocked.
			if (!bandera2Unlocked && !bandera3Unlocked) {
				btnHimnoTono.setEnabled(false);
			} else
				btnHimnoTono.setEnabled(true);

			Spinner spinnerHimnos = (Spinner) viewDialogHimnos
					.findViewById(R.id.spinner2);
			btnHimnoTono.setOnClickListener(new SaveTuneClickListener(this));

			// One hymn is always offered; the other two appear only when bandera3Unlocked is true.
			List<CharSequence> items = new ArrayList<CharSequence>();
			items.add("Himno España");
			if (bandera3Unlocked) {
				items.add("Himno España con letra");
				items.add("Himno Cara al Sol");

			}

			int selected = 0;

			// Maps each label to its key, for example "Himno Cara al Sol" to himno3, and selects
			// the one matching himnoChoice. With no match, for example himnoChoice 3 and a single
			// item, the spinner opens on the first item.
			for (int n = 0; n < items.size(); n++) {
				String text = items.get(n).toString();
				String himnoKey = "";

				if (text.equals("Himno España")) {
					himnoKey = himnoPrefix + 1;
				}

				else if (text.equals("Himno España con letra")) {
					himnoKey = himnoPrefix + 2;
				}

				else if (text.equals("Himno Cara al Sol")) {
					himnoKey = himnoPrefix + 3;
				}

				if (himnoKey.equals(himnoPrefix + himnoChoice)) {
					selected = n;

				}
			}

			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					this, android.R.layout.simple_list_item_1, items);
			spinnerHimnos.setAdapter(adapter);
			spinnerHimnos.setSelection(selected);

			// Set before the listener is attached; HymnSpinnerListener is given the spinner
			// itself.
			spinnerReady = 1;

			spinnerHimnos
					.setOnItemSelectedListener(new HymnSpinnerListener(this,
							spinnerHimnos));

			builderHimnos.setView(viewDialogHimnos);
			builderHimnos.setTitle(R.string.dialog_himnosMenu);
			builderHimnos.setMessage(R.string.dialog_himnosMenuInfo);
			builderHimnos.setCancelable(false);

			builderHimnos.setPositiveButton(android.R.string.yes,
					new SaveChoiceListener(this));

			builderHimnos.setNegativeButton(android.R.string.no,
					new ApplyHymnListener(this));

			AlertDialog dialogHimnos = builderHimnos.create();

			dialogHimnos.show();
			return true;
		}
		// Ayuda en el menú
		else if (id == R.id.action_ayuda) {
			AlertDialog.Builder dialogAyuda = new AlertDialog.Builder(this);
			dialogAyuda.setTitle(R.string.dialog_AyudaTitle);
			dialogAyuda.setMessage(R.string.dialog_AyudaMsg);
			dialogAyuda.setCancelable(true);
			dialogAyuda.setPositiveButton(android.R.string.yes,
					new CloseDialogListener(this));
			AlertDialog helpDialog = dialogAyuda.create();
			helpDialog.show();
		} else if (id == R.id.action_acerca) {
			startActivity(new Intent(this, AcercaDeActivity.class));
		}

		// The help and about branches fall through to the superclass result, while the two chooser
		// branches return true directly.
		return super.onOptionsItemSelected(item);

	}

	/**
	 * With playState 0, a playing hymn is stopped and its button reset, then the player is
	 * released, resumeFlag goes to 0 so onResume builds a new player, and any preview timer is
	 * cancelled. Any other playState leaves the player untouched across the pause.
	 */
	@Override
	protected void onPause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()
				&& playState == 0) {
			mediaPlayer.stop();
			himnoButton.setBackgroundResource(R.drawable.boton_himno);

		}

		if (playState == 0) {
			mediaPlayer.release();
			resumeFlag = 0;
			if (previewTimer != null)
				previewTimer.cancel();
		}

		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Request code 1 is the only one handled; other codes are ignored.
		switch (requestCode) {
		case 1: {

			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// The copy runs only when external storage is mounted; otherwise the error toast
				// is shown.
				if (isStorageMounted()) {

					File destinationRingtoneDir = getRingtonesDir();
					File destinationAlarmDir = getAlarmsDir();

					try {

						destinationRingtoneDir.mkdirs();
						destinationAlarmDir.mkdirs();
						// The tone resource comes from the current hymn key. For example, himno2
						// gives himno_tono_letra, which is saved as "Himno Tono Esp Letra.mp3".
						String resourceDesignation = himnoResourceName();

						// If the designation matches none of the three tones, the name stays empty
						// and both files are named ".mp3".
						String newHimnoName = "";

						if (resourceDesignation.equals(himnoTonePrefix + "esp")) {
							newHimnoName = "Himno Tono Esp";
						} else if (resourceDesignation
								.equals(himnoTonePrefix + "letra")) {
							newHimnoName = "Himno Tono Esp Letra";
						} else if (resourceDesignation
								.equals(himnoTonePrefix + "sol")) {
							newHimnoName = "Himno Tono Cara Sol";
						}

						File dstRingFile = new File(destinationRingtoneDir,
								newHimnoName + ".mp3");

						File dstAlrmFile = new File(destinationAlarmDir,
								newHimnoName + ".mp3");

						int identifier = getResources().getIdentifier(
								resourceDesignation, "raw", getPackageName());

						// All three streams close automatically, and the same bytes go to both the
						// ringtone file and the alarm file.
						try (InputStream input = getResources().openRawResource(
								identifier);

								OutputStream destRingTone = new FileOutputStream(
										dstRingFile);

								OutputStream destAlrm = new FileOutputStream(
										dstAlrmFile)) {

							// The buffer is sized by available() and filled by a single read call.
							byte[] buffer = new byte[input.available()];

							input.read(buffer);

							destRingTone.write(buffer);

							destAlrm.write(buffer);
						} catch (IOException e) {
							// A failed copy leaves no empty or partial tone behind.
							dstRingFile.delete();
							dstAlrmFile.delete();
							// Rethrown so the outer catch shows the error toast and the scan
							// broadcasts and success message are skipped.
							throw e;
						}

						// Asks the media scanner to index both new files.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
										.fromFile(dstRingFile)));
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
										.fromFile(dstAlrmFile)));

						// The success message is the tone name followed by the txt_dialogTono
						// string.
						Toast.makeText(
								MainActivity.this,
								newHimnoName
										+ getResources().getString(
												R.string.txt_dialogTono),
								Toast.LENGTH_SHORT).show();

					} catch (IOException e) {
						Toast.makeText(MainActivity.this,
								R.string.txt_dialogTonoError, Toast.LENGTH_SHORT)
								.show();
					}

				}

				else
					Toast.makeText(MainActivity.this,
							R.string.txt_dialogTonoError, Toast.LENGTH_SHORT)
							.show();

			}

			// permission denied, boo!
			else {

				// When permission is denied or the request is cancelled, a non-cancelable notice
				// explains the missing permission.
				AlertDialog.Builder dialogMsgPermisos = new AlertDialog.Builder(
						this);
				dialogMsgPermisos.setTitle(R.string.dialog_banderanuevaInfo);
				dialogMsgPermisos.setMessage(R.string.dialog_errorPermisos);
				dialogMsgPermisos.setCancelable(false);
				dialogMsgPermisos.setPositiveButton(android.R.string.yes,
						new KeepDialogListener(this));
				AlertDialog permissionsDialog = dialogMsgPermisos.create();
				permissionsDialog.show();
			}
			return;
		}

		}
	}

	@Override
	protected void onResume() {

		// Builds a new player from himnoResId only when resumeFlag is 0, which holds after
		// onCreate and after either activity's onPause has released the old player.
		if (resumeFlag == 0)
			mediaPlayer = MediaPlayer.create(this, himnoResId);

		super.onResume();
	}

	/**
	 * True only for the MEDIA_MOUNTED state, so a read-only mount counts as not mounted.
	 */
	public boolean isStorageMounted() {

		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * These are shared public folders, not app-private ones, and mkdirs is called on them before
	 * copying.
	 */
	public File getAlarmsDir() {
		return Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS);
	}

	public File getRingtonesDir() {
		return Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
	}

	/**
	 * Maps himno1, himno2 and himno3 to himno_tono_esp, himno_tono_letra and himno_tono_sol; any
	 * other key is returned unchanged.
	 */
	final String himnoResourceName() {
		String resourceDesignation = himnoSelectedKey;

		if (himnoSelectedKey.equals(himnoPrefix + "1")) {
			resourceDesignation = himnoTonePrefix + "esp";
		} else if (himnoSelectedKey.equals(himnoPrefix + "2")) {
			resourceDesignation = himnoTonePrefix + "letra";
		} else if (himnoSelectedKey.equals(himnoPrefix + "3")) {
			resourceDesignation = himnoTonePrefix + "sol";
		}

		return resourceDesignation;
	}

}
