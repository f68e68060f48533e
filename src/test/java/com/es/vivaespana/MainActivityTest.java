/*
 * Checks what the main screen shows at start and its options menu, and that a stored flag and hymn
 * are loaded on the next start.
 */
package com.es.vivaespana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class MainActivityTest extends AppTest {

	@Test
	public void startsOnTheMainScreenWithItsMenu() {
		MainActivity activity = start();

		assertTrue(activity.findViewById(R.id.btnBandera).isShown());
		assertTrue(activity.findViewById(R.id.btnHimno).isShown());
		TextView link = activity.findViewById(R.id.txtMasBandera);
		assertTrue(link.isShown());
		// The more-flags link is expected to be underlined through its paint flags.
		assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

		Menu menu = new RoboMenu(activity);
		// onCreateOptionsMenu is called by hand to fill a RoboMenu, so the titles can be read in
		// order.
		activity.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());
		assertEquals("Mis banderas", menu.getItem(0).getTitle());
		assertEquals("Mis himnos", menu.getItem(1).getTitle());
		assertEquals("Ayuda", menu.getItem(2).getTitle());
		assertEquals("Acerca de", menu.getItem(3).getTitle());
	}

	@Test
	public void loadsTheStoredFlagAndHymn() {
		buyBoth(start());
		// buyBoth comes first because unowned choices fall back to the free ones at start. ff=3
		// and ahd=3 then pick the third flag and hymn.
		MainActivity.prefs.edit().putInt("ff", 3).putInt("ah", 2).putInt("ahd", 3).commit();
		// Destroying the old activity before start() lets the new one read the stored values
		// during its own create.
		controller.pause().stop().destroy();
		MainActivity activity = start();

		assertEquals(activity.getString(R.string.txt_bbb), activity.selectedFlag);
		assertEquals(R.raw.himno3, shadowOf(MainActivity.mediaPlayer).getSourceResId());
	}
}
