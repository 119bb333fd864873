package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** Test helper: answers the app's dialogs and reads its toasts as a user does. */
public class Dialogs {

	/** The alert dialog showing now, or null. */
	public static AlertDialog shown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The message of the dialog showing now, or null. */
	public static String message() {
		AlertDialog dialog = shown();
		return dialog != null ? shadowOf(dialog).getMessage().toString() : null;
	}

	/** Presses the dialog's "yes" (positive) or "no" (negative) button. */
	public static void answer(boolean yes) throws Exception {
		AlertDialog dialog = shown();
		assertTrue("a dialog is shown", dialog != null);
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();
	}

	/** Answers "yes" to the dialog the app shows, which must ask the given question; toast() then reads its answer. */
	public static void yes(String question) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("a dialog asks " + question, dialog);
		assertTrue(dialog.isShowing());
		assertEquals(question, message());
		ShadowToast.reset();
		answer(true);
	}

	/** Taps the view and returns the toast the app shows for it (null for none). */
	public static String toastAfterTapping(View view) throws Exception {
		ShadowToast.reset();
		view.performClick();
		Host.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the app's toast with the given text; fails showing the latest toast otherwise. */
	public static void assertToast(String expected) throws Exception {
		Host.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** The toast the app shows next, waiting for the app's threads. */
	public static String toast() throws Exception {
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
