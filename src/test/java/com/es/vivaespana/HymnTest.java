/*
 * Checks the hymn button, the hymns dialog with its preview, and saving a tone file once the
 * storage permission is granted. MainActivity keeps the player and the button in static fields
 * that these tests read directly. The player is replaced whenever the main screen pauses and
 * resumes, so a reference held across that goes stale. Besides AppTest's setup, which gives every
 * media source a length of 1000 ms, external storage is marked mounted before each test. Saved
 * files are compared byte for byte with the raw resource they come from.
 */
package com.es.vivaespana;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.Spinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Playing the hymn (job 3), choosing it (job 6) and saving it as ringtone and alarm (job 7). */
public class HymnTest extends AppTest {
	static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The raw resource that the current static player was created from.
	 */
	static int hymn() {
		return shadowOf(MainActivity.mediaPlayer).getSourceResId();
	}

	static Spinner openHymns(MainActivity activity) {
		return openMenu(activity, R.id.action_himnos, R.id.spinner2);
	}

	@Test
	public void theHymnButtonPlaysAndStops() {
		MainActivity activity = start();
		MediaPlayer player = MainActivity.mediaPlayer;
		MainActivity.himnoButton.performClick();
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(R.drawable.boton_himno_verde, background());
		assertSame(activity.rotateIn, MainActivity.himnoButton.getAnimation());

		// The second click, with no clock time passed, leaves the hymn playing. The stop is
		// checked only after two seconds of clock have run.
		MainActivity.himnoButton.performClick();
		assertTrue(player.isPlaying());

		idle(2);
		MainActivity.himnoButton.performClick();
		// idle(0) runs what the click posted without moving the clock. The player is then expected
		// both stopped and back at position 0.
		idle(0);
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
		assertEquals(R.drawable.boton_himno, background());
	}

	@Test
	public void leavingTheScreenReleasesThePlayerAndComingBackMakesANewOne() {
		start();
		MediaPlayer player = MainActivity.mediaPlayer;
		MainActivity.himnoButton.performClick();
		controller.pause();
		// END is the state after release(), so pausing the main screen releases the player even
		// while it plays.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(R.drawable.boton_himno, background());

		controller.resume();
		// Resuming builds a new player, and with no stored choice it loads himno1.
		assertNotSame(player, MainActivity.mediaPlayer);
		assertEquals(R.raw.himno1, hymn());
	}

	@Test
	public void anotherHymnIsPreviewedAndYesKeepsIt() {
		MainActivity activity = start();
		buyBoth(activity);
		MediaPlayer player = MainActivity.mediaPlayer;
		Spinner spinner = openHymns(activity);
		// Opening the dialog selects position 0 without replacing or starting the player; only a
		// new selection starts a preview.
		assertEquals(0, spinner.getSelectedItemPosition());
		assertSame(player, MainActivity.mediaPlayer);
		assertFalse(player.isPlaying());

		spinner.setSelection(2);
		idle(1);
		assertEquals(R.raw.himno3, hymn());
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		// Fifteen more seconds of clock, well past the 1000 ms length, and the preview is expected
		// to have stopped.
		idle(15);
		assertFalse(MainActivity.mediaPlayer.isPlaying());

		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Yes stores position 2 under ah and the number 3 under ahd, so ahd is one more than ah.
		// The hymn button then plays himno3.
		assertEquals(2, MainActivity.prefs.getInt("ah", 0));
		assertEquals(3, MainActivity.prefs.getInt("ahd", 0));
		MainActivity.himnoButton.performClick();
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		assertEquals(R.raw.himno3, hymn());

		controller.pause().resume();
		// Even after pause and resume rebuild the player, the dialog opens at the stored position.
		assertEquals(2, openHymns(activity).getSelectedItemPosition());
	}

	@Test
	public void noStopsThePreviewAndGoesBackToTheStoredHymn() {
		MainActivity activity = start();
		buyBoth(activity);
		openHymns(activity).setSelection(1);
		idle(1);
		assertTrue(MainActivity.mediaPlayer.isPlaying());

		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(MainActivity.mediaPlayer.isPlaying());
		assertEquals(R.raw.himno1, hymn());
		// With a default of 1, the check passes whether ahd is absent or stored as 1.
		assertEquals(1, MainActivity.prefs.getInt("ahd", 1));
	}

	/**
	 * Reads a whole raw resource into memory to compare it with a written file.
	 */
	static byte[] raw(MainActivity activity, int id) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = activity.getResources().openRawResource(id)) {
			in.transferTo(bytes);
		}
		return bytes.toByteArray();
	}

	/**
	 * The expected file: the public ringtones folder, then the tone's name plus .mp3. alarm()
	 * builds the same path in the alarms folder.
	 */
	static File ringtone(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES),
				name + ".mp3");
	}

	static File alarm(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS),
				name + ".mp3");
	}

	@Test
	public void aGrantedRequestSavesTheToneAsRingtoneAndAlarm() throws IOException {
		MainActivity activity = start();
		buyBoth(activity);
		openHymns(activity);
		dialog().findViewById(R.id.btnMisHimnosTono).performClick();
		// Without the permission, the tap only requests it, with request code 1, and writes
		// nothing until the result arrives.
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] {STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertFalse(ringtone("Himno Tono Esp").exists());

		// The permission result is delivered by hand. A grant under code 1 writes both copies,
		// shows a toast, and broadcasts a media scan.
		activity.onRequestPermissionsResult(1, new String[] {STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		byte[] tone = raw(activity, R.raw.himno_tono_esp);
		assertArrayEquals(tone, Files.readAllBytes(ringtone("Himno Tono Esp").toPath()));
		assertArrayEquals(tone, Files.readAllBytes(alarm("Himno Tono Esp").toPath()));
		assertEquals("Himno Tono Esp" + activity.getString(R.string.txt_dialogTono),
				ShadowToast.getTextOfLatestToast());
		// get(0) takes the scan request to be the first broadcast the application sent in this
		// test.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
	}

	@Test
	public void aRefusedRequestExplainsAndUnmountedStorageSavesNothing() {
		MainActivity activity = start();
		activity.onRequestPermissionsResult(1, new String[] {STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(activity.getString(R.string.dialog_errorPermisos),
				shadowOf(dialog()).getMessage());

		// With storage unmounted, a grant still arrives, but the save is expected to show the
		// error toast and create no file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		activity.onRequestPermissionsResult(1, new String[] {STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(activity.getString(R.string.txt_dialogTonoError),
				ShadowToast.getTextOfLatestToast());
		assertFalse(ringtone("Himno Tono Esp").exists());
	}

	@Test
	public void withThePermissionGrantedATapSavesAtOnce() throws IOException {
		MainActivity activity = start();
		buyBoth(activity);
		// With the permission already granted, the tap skips the request and saves at once.
		// Position 2 gives a different tone, himno_tono_sol, saved under its own name.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		openHymns(activity).setSelection(2);
		idle(1);
		dialog().findViewById(R.id.btnMisHimnosTono).performClick();

		byte[] tone = raw(activity, R.raw.himno_tono_sol);
		assertArrayEquals(tone, Files.readAllBytes(ringtone("Himno Tono Cara Sol").toPath()));
		assertArrayEquals(tone, Files.readAllBytes(alarm("Himno Tono Cara Sol").toPath()));
		assertEquals("Himno Tono Cara Sol" + activity.getString(R.string.txt_dialogTono),
				ShadowToast.getTextOfLatestToast());
	}
}
