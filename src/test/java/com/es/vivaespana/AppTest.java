package com.es.vivaespana;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Spinner;

import com.es.vivaespana.billing.LicenseChecker;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the tests share: the host's part, an unpaid buyer, and the start of the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<MainActivity> controller;

	@Before
	public void host() {
		// Robolectric decodes no audio, so every source is said to last 1000 ms with no preparing
		// delay, and players can play.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		LicenseChecker.setBuyerPays(false);
	}

	/** Starts the main screen and lets the billing answers arrive. */
	MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The billing answers are posted to the main looper. Three seconds of idling let the setup
		// and inventory answers arrive before the test looks.
		idle(3);
		return controller.get();
	}

	/** Runs the main looper for the given seconds of the clock. */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks a menu item and gives the spinner of the dialog that it opens. */
	static Spinner openMenu(MainActivity activity, int item, int spinner) {
		shadowOf(activity).clickMenuItem(item);
		idle(1);
		return (Spinner) dialog().findViewById(spinner);
	}

	static int background() {
		return shadowOf(MainActivity.himnoButton.getBackground()).getCreatedFromResId();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Work that a button starts is posted. One idle second runs it.
		idle(1);
	}

	/** Opens the purchase dialog, selects product 1 or 2 and continues. */
	static AlertDialog choose(MainActivity activity, int product) {
		activity.findViewById(R.id.txtMasBandera).performClick();
		AlertDialog chooser = dialog();
		chooser.findViewById(product == 1 ? R.id.btnBanderadialog : R.id.btnBanderadialog2)
				.performClick();
		click(chooser, AlertDialog.BUTTON_POSITIVE);
		return chooser;
	}

	/** The buyer pays and buys both products through the purchase dialog. */
	static void buyBoth(MainActivity activity) {
		// Purchases succeed only from here on.
		LicenseChecker.setBuyerPays(true);
		choose(activity, 1);
		choose(activity, 2);
		// Product 2 asks once more in a second dialog, and Yes there completes it.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
	}
}
