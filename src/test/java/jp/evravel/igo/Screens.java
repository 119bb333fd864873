package jp.evravel.igo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import standin.Host;

/** Test helper: taps what a user taps on the app's screens and follows where it leads. */
public class Screens {

	/** Taps the shown view (a button or label) with the text. */
	public static void tap(Activity activity, String text) throws Exception {
		Host.texts(activity);
		for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
			if (view.isShown() && text.equals(view.getText().toString())) {
				view.performClick();
				Host.settle();
				return;
			}
		}
		throw new AssertionError("nothing shown reads " + text + " on " + activity);
	}

	/** The shown views of the class on the screen, in screen order. */
	public static <T extends View> List<T> shown(Activity activity, Class<T> cls) {
		Host.texts(activity);
		List<T> shown = new ArrayList<T>();
		for (T view : views(activity.getWindow().getDecorView(), cls)) {
			if (view.isShown()) {
				shown.add(view);
			}
		}
		return shown;
	}

	/** Taps the item with the title in the open popup (a picture's quick actions). */
	public static void tapPopup(String title) throws Exception {
		PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
		for (TextView item : views(popup.getContentView(), TextView.class)) {
			if (popup.isShowing() && title.equals(item.getText().toString())) {
				item.performClick();
				Host.settle();
				return;
			}
		}
		throw new AssertionError("no popup item " + title);
	}

	private static <T extends View> List<T> views(View root, Class<T> cls) {
		List<T> found = new ArrayList<T>();
		if (cls.isInstance(root)) {
			found.add(cls.cast(root));
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				found.addAll(views(group.getChildAt(i), cls));
			}
		}
		return found;
	}

	/**
	 * Chooses an entry of the screen's options menu as a user does: the menu is built by the
	 * activity, and the entry must be shown and enabled.
	 */
	public static void chooseMenu(Activity activity, String title) throws Exception {
		MenuItem item = menuItem(activity, title);
		assertTrue(title + " is in the menu", item != null && item.isVisible());
		assertTrue(title + " is enabled", item.isEnabled());
		activity.onOptionsItemSelected(item);
		Host.settle();
	}

	/** The options menu entry with the title, as the activity prepares it (null for none). */
	public static MenuItem menuItem(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu.findMenuItem(title);
	}

	/** The next intent the app started, not followed. */
	public static Intent nextIntent() throws Exception {
		Host.settle();
		return shadowOf(Host.app()).getNextStartedActivity();
	}

	/** The activity class the intent resolves to through the manifest. */
	public static String target(Intent intent) {
		return Host.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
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
