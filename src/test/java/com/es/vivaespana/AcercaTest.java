/*
 * Drives the help dialog and the about screen through MainActivity's options menu under
 * Robolectric, and checks where each about line leads. The about() helper is the shared entry
 * point. It starts the main screen, picks the about item, checks that the started intent names
 * AcercaDeActivity, and then builds that activity from the same intent. Started intents are read
 * back from the shadow's queue rather than launched, so each test inspects exactly what a tap
 * asked for.
 */
package com.es.vivaespana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Help (job 9) and About (job 10). */
public class AcercaTest extends AppTest {

	@Test
	public void helpShowsItsTextAndItsButtonClosesIt() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_ayuda);
		// dialog() returns the most recently shown dialog, so it has to be read right after the
		// menu click.
		AlertDialog help = dialog();
		assertEquals(activity.getString(R.string.dialog_AyudaTitle), shadowOf(help).getTitle());
		assertEquals(activity.getString(R.string.dialog_AyudaMsg), shadowOf(help).getMessage());
		click(help, AlertDialog.BUTTON_POSITIVE);
		assertFalse(help.isShowing());
	}

	AcercaDeActivity about() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_acerca);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AcercaDeActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs the activity through create, start, resume and visible, so the views and
		// listeners the tests touch already exist.
		return Robolectric.buildActivity(AcercaDeActivity.class, intent).setup().get();
	}

	static String link(AcercaDeActivity about, int id) {
		TextView line = about.findViewById(id);
		// The movement-method check makes sure the links can be tapped, not just styled. Only the
		// first URLSpan is read: text with no span throws on the [0] index, and plain text fails
		// the cast, so both count as failures.
		assertTrue(line.getMovementMethod() instanceof LinkMovementMethod);
		return ((Spanned) line.getText()).getSpans(0, line.length(), URLSpan.class)[0].getURL();
	}

	@Test
	public void aboutLinksToTwitterFacebookAndTheStore() {
		AcercaDeActivity about = about();
		assertTrue(link(about, R.id.acercaVinculo).startsWith("https://twitter.com/"));
		assertTrue(link(about, R.id.acercaVinculo2).startsWith("https://www.facebook.com/"));

		TextView aqui = about.findViewById(R.id.acercaRateVinculo);
		assertEquals("Aquí", aqui.getText().toString());
		aqui.performClick();
		Intent store = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The id comes from the package name that AquiClickListener appends, so this expects the
		// app to run as com.es.vivaespana.
		assertEquals(Uri.parse("market://details?id=com.es.vivaespana"), store.getData());
	}

	@Test
	public void theContactLineOpensAnEmailChooserOrSaysThereIsNoEmailApp() {
		AcercaDeActivity about = about();
		about.findViewById(R.id.acercaVinculoContacto).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("contacto@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(email.hasExtra(Intent.EXTRA_SUBJECT) && email.hasExtra(Intent.EXTRA_TEXT));

		// With checkActivities(true), starting an intent that nothing resolves throws
		// ActivityNotFoundException, so the second tap is expected to take the no-email-app path
		// and show a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.findViewById(R.id.acercaVinculoContacto).performClick();
		assertEquals(about.getString(R.string.acerca_nocliente_email),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePrivacyLineOpensItsText() {
		AcercaDeActivity about = about();
		about.findViewById(R.id.acercaPrivacidad).performClick();
		Intent intent = shadowOf(about).getNextStartedActivity();
		assertEquals(AcercaDetalleActivity.class.getName(), intent.getComponent().getClassName());
		AcercaDetalleActivity detail = Robolectric.buildActivity(AcercaDetalleActivity.class, intent)
				.setup().get();
		// The detail screen is expected to set a TextView directly as its content, so it is the
		// first child of android.R.id.content.
		ViewGroup content = detail.findViewById(android.R.id.content);
		assertEquals(detail.getString(R.string.acerca_privacidad_texto),
				((TextView) content.getChildAt(0)).getText().toString());
	}
}
