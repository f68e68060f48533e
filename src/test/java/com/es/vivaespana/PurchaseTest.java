/*
 * Checks how purchases are restored at start and bought through the purchase dialog, with
 * LicenseChecker answering on the main looper. Whether the buyer pays is set per test through
 * LicenseChecker.setBuyerPays. Its owned set is static, so a purchase survives destroying and
 * restarting the activity within one test, and AppTest's reset to unpaid clears it before the next
 * test. Answers are posted, so each check comes after an idle, which AppTest's start and click
 * already run.
 */
package com.es.vivaespana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.es.vivaespana.billing.BillingResult;
import com.es.vivaespana.billing.Inventory;
import com.es.vivaespana.billing.LicenseChecker;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Restoring purchases at start (job 2) and buying a flag (job 8). */
public class PurchaseTest extends AppTest {

	@Test
	public void unownedChoicesFallBackToTheFreeOnesAndAreSaved() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// These values need purchases nobody owns. At start they fall back to ff=1, ah=0 and ahd=1
		// and are written back.
		prefs.edit().putInt("ff", 3).putInt("ah", 1).putInt("ahd", 2).commit();
		MainActivity activity = start();

		assertEquals(1, prefs.getInt("ff", 0));
		// A default of -1 proves that ah was written as 0, not left absent.
		assertEquals(0, prefs.getInt("ah", -1));
		assertEquals(1, prefs.getInt("ahd", 0));
		assertEquals(activity.getString(R.string.txt_b), activity.selectedFlag);

		Spinner flags = openMenu(activity, R.id.action_banderas, R.id.spinner1);
		assertEquals(1, flags.getCount());
		Spinner hymns = openMenu(activity, R.id.action_himnos, R.id.spinner2);
		assertEquals(1, hymns.getCount());
		assertEquals("Himno España", hymns.getItemAtPosition(0));
		// With only the free hymn, the tone button is disabled.
		assertFalse(dialog().findViewById(R.id.btnMisHimnosTono).isEnabled());
	}

	@Test
	public void paidPurchasesAreRestoredOnTheNextStart() {
		LicenseChecker.setBuyerPays(true);
		// Buying product 1 unlocks a second flag but no hymn, as the counts after the restart
		// show. Product 2 later brings three flags and three hymns.
		choose(start(), 1);
		controller.pause().stop().destroy();
		MainActivity again = start();
		assertEquals(2, openMenu(again, R.id.action_banderas, R.id.spinner1).getCount());
		assertEquals(1, openMenu(again, R.id.action_himnos, R.id.spinner2).getCount());
		assertTrue(dialog().findViewById(R.id.btnMisHimnosTono).isEnabled());

		choose(again, 2);
		// Product 2 shows one more dialog, which has to be confirmed before it is bought.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		controller.pause().stop().destroy();
		MainActivity third = start();
		assertEquals(3, openMenu(third, R.id.action_banderas, R.id.spinner1).getCount());
		assertEquals(3, openMenu(third, R.id.action_himnos, R.id.spinner2).getCount());
	}

	@Test
	public void theStoreDescriptionsReachThePurchaseDialog() {
		MainActivity activity = start();
		Inventory[] listing = new Inventory[1];
		// A separate LicenseChecker asks for the same two products' details. idle(0) delivers its
		// answer, which supplies the expected descriptions.
		new LicenseChecker(activity, "").queryInventoryAsync(true,
				Arrays.asList("bandera_1", "bandera_2"), (result, inv) -> listing[0] = inv);
		idle(0);
		activity.findViewById(R.id.txtMasBandera).performClick();

		assertEquals(listing[0].getSkuDetails("bandera_1").getDescription(),
				((TextView) dialog().findViewById(R.id.txtDescBan1)).getText().toString());
		// Product 2's description is followed by a newline and the txt_precioBan2 text.
		assertEquals(listing[0].getSkuDetails("bandera_2").getDescription() + "\n"
				+ activity.getString(R.string.txt_precioBan2),
				((TextView) dialog().findViewById(R.id.txtDescBan2)).getText().toString());
	}

	@Test
	public void aFailedRestoreToastsAndKeepsTheUnlocks() {
		MainActivity activity = start();
		buyBoth(activity);
		// Response 6 is not 0, so the result counts as a failure and comes with no inventory. The
		// unlocks already made must remain.
		activity.licenseListener.onQueryFinished(new BillingResult(6), null);

		assertEquals(activity.getString(R.string.txt_errorRecuperando), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.bandera2Unlocked && activity.bandera3Unlocked);
	}

	@Test
	public void theProductButtonsSelectOneAtATime() {
		start().findViewById(R.id.txtMasBandera).performClick();
		Button one = (Button) dialog().findViewById(R.id.btnBanderadialog);
		Button two = (Button) dialog().findViewById(R.id.btnBanderadialog2);

		// Selecting one product disables the other, and a second click on the same button clears
		// it and enables the other again.
		one.performClick();
		assertTrue(one.isSelected());
		assertFalse(two.isEnabled());
		one.performClick();
		assertFalse(one.isSelected());
		assertTrue(two.isEnabled());
	}

	@Test
	public void continueWithNothingChosenAsksForOne() {
		MainActivity activity = start();
		activity.findViewById(R.id.txtMasBandera).performClick();
		// The selection made before Cancel must not carry over into the next opening, so Continue
		// finds nothing chosen.
		dialog().findViewById(R.id.btnBanderadialog).performClick();
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		activity.findViewById(R.id.txtMasBandera).performClick();
		click(dialog(), AlertDialog.BUTTON_POSITIVE);

		assertEquals(activity.getString(R.string.txt_dialogObligatorio), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnpaidPurchaseFailsAndUnlocksNothing() {
		MainActivity activity = start();
		// Unpaid, the purchase is answered with USER_CANCELED, which the activity reports with
		// txt_errorComprando.
		choose(activity, 1);

		assertEquals(activity.getString(R.string.txt_errorComprando), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.bandera2Unlocked);
	}

	@Test
	public void aPaidPurchaseUnlocksAtOnceAndCannotBeRepeated() {
		MainActivity activity = start();
		LicenseChecker.setBuyerPays(true);
		choose(activity, 1);

		assertEquals(activity.getString(R.string.txt_okAdquirido), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.bandera2Unlocked);
		// A paid purchase of product 1 is also recorded as ads=1 in the preferences.
		assertEquals(1, MainActivity.prefs.getInt("ads", 0));
		assertEquals(2, openMenu(activity, R.id.action_banderas, R.id.spinner1).getCount());

		// The product is now in the owned set, so buying it again answers ITEM_ALREADY_OWNED,
		// shown as txt_errorComprando7.
		choose(activity, 1);
		assertEquals(activity.getString(R.string.txt_errorComprando7), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSecondProductAsksOnceMore() {
		MainActivity activity = start();
		LicenseChecker.setBuyerPays(true);
		choose(activity, 2);
		// Product 2 first shows dialog_banderanueva2Info_msg. No buys nothing, while Yes unlocks
		// the third flag and records ads2=1.
		assertEquals(activity.getString(R.string.dialog_banderanueva2Info_msg),
				shadowOf(dialog()).getMessage());
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.bandera3Unlocked);

		choose(activity, 2);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.bandera3Unlocked);
		assertEquals(1, MainActivity.prefs.getInt("ads2", 0));
	}
}
