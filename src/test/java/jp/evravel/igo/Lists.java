package jp.evravel.igo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

/** Test helper: finds and taps the rows of a screen's lists as a user does. */
public class Lists {

	/** Taps the row of the list showing the text and returns the screen the app opens. */
	public static Activity choose(Activity screen, int listId, String text) throws Exception {
		ListView list = (ListView) screen.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return Host.next();
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** The row of the list on screen that shows the text (laid out, so its buttons are wired). */
	public static View row(Activity screen, int listId, String text) {
		return row(screen, screen.getWindow().getDecorView(), listId, text);
	}

	/** The row showing the text, of the list with that id inside the given part of the screen. */
	public static View row(Activity screen, View part, int listId, String text) {
		Host.texts(screen);
		ListView list = (ListView) part.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (texts(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row on screen shows " + text);
	}

	/** Taps the button of a row on screen. */
	public static void tap(Activity screen, int listId, String text, int buttonId) throws Exception {
		tap(screen, screen.getWindow().getDecorView(), listId, text, buttonId);
	}

	/** Taps the button of a row of the list with that id inside the given part of the screen. */
	public static void tap(Activity screen, View part, int listId, String text, int buttonId) throws Exception {
		View button = row(screen, part, listId, text).findViewById(buttonId);
		assertTrue("button shown", button.isShown());
		button.performClick();
		Host.settle();
	}

	/** The texts a view shows, in screen order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
