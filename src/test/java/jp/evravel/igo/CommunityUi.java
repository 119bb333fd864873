package jp.evravel.igo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

/** Test helper: taps what a user taps on the community screens. */
public class CommunityUi {

	/** Taps the list row that shows the text, in whichever list of the screen holds it. */
	public static void tapRow(Activity activity, String text) throws Exception {
		Host.texts(activity);
		for (ListView list : views(activity.getWindow().getDecorView(), ListView.class)) {
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				if (allTexts(row).contains(text)) {
					list.performItemClick(row, i, adapter.getItemId(i));
					Host.settle();
					return;
				}
			}
		}
		throw new AssertionError("no row shows " + text + " on " + activity);
	}

	/** Taps the row, then returns the screen the app opens. */
	public static Activity open(Activity activity, String rowText) throws Exception {
		tapRow(activity, rowText);
		return Host.next();
	}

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

	/** Answers the open alert dialog with its positive (or negative) button. */
	public static void answer(boolean yes) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();
	}

	/** Taps the item with the title in the open popup (the avatar's quick actions). */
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

	/** The message of the latest alert dialog. */
	public static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The next intent the app started, not followed. */
	public static Intent nextIntent() throws Exception {
		Host.settle();
		return shadowOf(Host.app()).getNextStartedActivity();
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

	private static List<String> allTexts(View row) {
		List<String> texts = new ArrayList<String>();
		for (TextView view : views(row, TextView.class)) {
			texts.add(view.getText().toString());
		}
		return texts;
	}
}
