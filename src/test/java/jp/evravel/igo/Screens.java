package jp.evravel.igo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.widget.ListView;

import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgMenuListItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.Host;

/** Test helper: taps what a user taps on the app's screens and follows where it leads. */
public class Screens {

	/** Taps the menu row with this title and returns the screen it opens. */
	public static Activity tapRow(Activity activity, int listId, String title) throws Exception {
		Host.settle();
		ListView list = (ListView) activity.findViewById(listId);
		DgListAdapter adapter = (DgListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (title.equals(((DgMenuListItem) adapter.getItem(i)).title)) {
				list.performItemClick(null, i, i);
				return Host.next();
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE/NEGATIVE) of the dialog on show, and settles. */
	public static void answer(int button) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Host.settle();
	}

	/** Hands a finished screen's result back to the screen that started it, as Android does. */
	public static void returnResult(Activity finished, Activity caller) throws Exception {
		ShadowActivity.IntentForResult started;
		do {
			started = shadowOf(caller).getNextStartedActivityForResult();
		} while (started.intent != finished.getIntent());
		shadowOf(caller).callOnActivityResult(started.requestCode, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		Host.settle();
	}

	/** Stops a screen another screen now covers, as Android does. */
	public static void cover(Activity activity) {
		Instrumentation instrumentation = ActivityThread.currentActivityThread().getInstrumentation();
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnStop(activity);
	}

	/** Brings a covered screen back when the screen above it closes, as Android does. */
	public static void uncover(Activity activity) throws Exception {
		Instrumentation instrumentation = ActivityThread.currentActivityThread().getInstrumentation();
		instrumentation.callActivityOnRestart(activity);
		instrumentation.callActivityOnStart(activity);
		instrumentation.callActivityOnResume(activity);
		Host.settle();
	}
}
