/*
 * Checks the full-screen flag screen and the flags dialog by tapping the main screen's controls
 * and then starting BanderaActivity from the intent that the tap recorded. openFlag is the entry
 * point for the flag screen, and openFlags opens the menu dialog with its spinner. AppTest resets
 * the buyer to unpaid before each test, so tests that expect three flags call buyBoth first.
 * Stored choices are read back through MainActivity.prefs, a static field.
 */
package com.es.vivaespana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Showing the flag full screen (job 4) and choosing it (job 5). */
public class BanderaTest extends AppTest {

	/** Taps the flag button and starts the flag screen that it asks for. */
	static ActivityController<BanderaActivity> openFlag(MainActivity activity) {
		activity.findViewById(R.id.btnBandera).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BanderaActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BanderaActivity.class, intent).setup();
	}

	static int flagShown(BanderaActivity flag) {
		ImageView image = flag.findViewById(R.id.imageBandera);
		// getCreatedFromResId gives the resource the drawable was loaded from, so flags are
		// compared by resource id, not by pixels.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	static void tap(BanderaActivity flag) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart with no move between them, make one tap.
		// The events go straight to onTouchEvent, bypassing the view tree.
		flag.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		flag.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void theFlagShowsFullScreenWithADialogTheFirstTimeAndAToastLater() {
		MainActivity activity = start();
		BanderaActivity flag = openFlag(activity).get();
		assertEquals(activity.getString(R.string.txt_b), flag.getIntent().getStringExtra("extra"));
		assertEquals(R.drawable.flag_of_spain1, flagShown(flag));
		assertEquals(activity.getString(R.string.dialog_banderanuevaAlert),
				shadowOf(dialog()).getTitle());
		// The first visit is recorded as first=1, which is what turns the dialog into a toast on
		// the second visit below.
		assertEquals(1, MainActivity.prefs.getInt("first", 0));

		// Clearing earlier toasts means the check below can only see a toast shown by the second
		// visit.
		ShadowToast.reset();
		openFlag(activity);
		assertEquals(activity.getString(R.string.txt_botones), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTapSwitchesTheSystemBars() {
		BanderaActivity flag = openFlag(start()).get();
		View decor = flag.getWindow().getDecorView();
		// The screen starts with immersiveUiFlags, and each tap switches between those and
		// navigationUiFlags, so two taps return to the start.
		assertEquals(flag.immersiveUiFlags, decor.getSystemUiVisibility());
		tap(flag);
		assertEquals(flag.navigationUiFlags, decor.getSystemUiVisibility());
		tap(flag);
		assertEquals(flag.immersiveUiFlags, decor.getSystemUiVisibility());
	}

	@Test
	public void theHymnPlaysOnUnderTheFlagAndStopsWhenItPauses() {
		MainActivity activity = start();
		MediaPlayer player = MainActivity.mediaPlayer;
		MainActivity.himnoButton.performClick();
		ActivityController<BanderaActivity> flag = openFlag(activity);
		// Pausing the main screen while the flag screen covers it keeps the hymn playing, and
		// playState 1 marks that case.
		controller.pause();
		assertTrue(player.isPlaying());
		assertEquals(1, MainActivity.playState);

		// Once the flag screen pauses and the main screen resumes, the old player is stopped, the
		// button goes back to boton_himno, and MainActivity.mediaPlayer holds a new player.
		flag.pause();
		controller.resume();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.boton_himno, background());
		assertTrue(player != MainActivity.mediaPlayer);
	}

	static Spinner openFlags(MainActivity activity) {
		return openMenu(activity, R.id.action_banderas, R.id.spinner1);
	}

	@Test
	public void theOwnedFlagsAreListedWithImageAndNameAndYesStoresTheChoice() {
		MainActivity activity = start();
		buyBoth(activity);
		Spinner spinner = openFlags(activity);
		// The expected image and name for spinner rows 0, 1 and 2, in order.
		int[] images = {R.drawable.flag_of_spain1, R.drawable.flag_of_spain2, R.drawable.flag_of_spain3};
		int[] names = {R.string.txt_b, R.string.txt_bb, R.string.txt_bbb};
		assertEquals(3, spinner.getCount());
		for (int i = 0; i < 3; i++) {
			// A null convertView makes the adapter inflate a fresh row each time, so each row is
			// checked on its own.
			View row = spinner.getAdapter().getView(i, null, spinner);
			assertEquals(images[i], shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable())
					.getCreatedFromResId());
			assertEquals(activity.getString(names[i]), ((TextView) row.findViewById(R.id.txt)).getText());
		}
		assertEquals(0, spinner.getSelectedItemPosition());

		// Position 2 is stored as ff=3, one more than the position. Reopening the dialog maps it
		// back to position 2, and the flag screen then shows flag_of_spain3.
		spinner.setSelection(2);
		idle(1);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, MainActivity.prefs.getInt("ff", 0));
		assertEquals(R.drawable.flag_of_spain3, flagShown(openFlag(activity).get()));
		assertEquals(2, openFlags(activity).getSelectedItemPosition());
	}

	@Test
	public void noStoresNothing() {
		MainActivity activity = start();
		buyBoth(activity);
		openFlags(activity).setSelection(1);
		idle(1);
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		// No leaves the ff key absent, not just unchanged.
		assertFalse(MainActivity.prefs.contains("ff"));
	}
}
