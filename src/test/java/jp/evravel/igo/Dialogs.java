package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

/** Test helper: answers the app's dialogs and reads its toasts as a user does. */
public class Dialogs {

	/** Answers "yes" to the dialog the app shows, which must ask the given question. */
	public static void yes(String question) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("a dialog asks " + question, dialog);
		assertTrue(dialog.isShowing());
		if (question != null) {
			assertEquals(question, org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
		}
		ShadowToast.reset();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
	}

	/** Taps the view and returns the toast the app shows for it (null for none). */
	public static String toastAfterTapping(View view) throws Exception {
		ShadowToast.reset();
		view.performClick();
		Host.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The toast the app shows next, waiting for the app's threads. */
	public static String toast() throws Exception {
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
