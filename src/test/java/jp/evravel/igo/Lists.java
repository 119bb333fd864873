package jp.evravel.igo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;


import standin.Host;

/** Test helper: finds and taps the rows of a screen's lists as a user does. */
public class Lists {

	/** Waits until the list shows at least that many rows, lays the screen out and returns the list. */
	public static ListView list(Activity screen, int listId, int rows) throws Exception {
		return list(screen, screen.getWindow().getDecorView(), listId, rows);
	}

	/** The same for the list with that id inside the given part of the screen. */
	private static ListView list(Activity screen, View part, int listId, int rows) throws Exception {
		ListView list = (ListView) part.findViewById(listId);
		if (!Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows)) {
			throw new AssertionError("list shows " + (list.getAdapter() == null ? "nothing" : list.getAdapter().getCount() + " rows")
					+ " in " + screen.getClass().getSimpleName());
		}
		Host.texts(screen);
		return list;
	}

	/** The position of the first row that shows the text, searched in all the adapter's rows. */
	private static int position(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (Host.texts(adapter.getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Taps the row at the position and returns the screen the app opens. */
	public static Activity choose(Activity screen, int listId, int position) throws Exception {
		tap(screen, listId, position);
		return Host.next();
	}

	/** Taps the first row that shows the text and returns the screen the app opens. */
	public static Activity choose(Activity screen, int listId, String text) throws Exception {
		tap(screen, listId, text);
		return Host.next();
	}

	/** Taps the row at the position; what it starts is left for the caller. */
	public static void tap(Activity screen, int listId, int position) throws Exception {
		click(list(screen, listId, position + 1), position);
	}

	/** Taps the first row that shows the text; what it starts is left for the caller. */
	public static void tap(Activity screen, int listId, String text) throws Exception {
		ListView list = list(screen, listId, 1);
		click(list, position(list, text));
	}

	private static void click(ListView list, int position) throws Exception {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		Host.settle();
	}

	/** The row at the position of a list returned by list(), as laid out on screen (its buttons are wired). */
	public static View row(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			throw new AssertionError("row " + position + " is not on screen");
		}
		return row;
	}

	/** The row at the position, scrolled into view and laid out on screen. */
	public static View row(Activity screen, int listId, int position) throws Exception {
		return row(screen, list(screen, listId, position + 1), position);
	}

	private static View row(Activity screen, ListView list, int position) {
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			Host.texts(screen);
		}
		return row(list, position);
	}

	/** The first row that shows the text, scrolled into view and laid out on screen. */
	public static View row(Activity screen, int listId, String text) throws Exception {
		return row(screen, screen.getWindow().getDecorView(), listId, text);
	}

	private static View row(Activity screen, View part, int listId, String text) throws Exception {
		ListView list = list(screen, part, listId, 1);
		return row(screen, list, position(list, text));
	}

	/** Taps the button of the row at the position. */
	public static void tap(Activity screen, int listId, int position, int buttonId) throws Exception {
		press(row(screen, listId, position).findViewById(buttonId));
	}

	/** Taps the button of the first row that shows the text. */
	public static void tap(Activity screen, int listId, String text, int buttonId) throws Exception {
		tap(screen, screen.getWindow().getDecorView(), listId, text, buttonId);
	}

	/** The same for the list with that id inside the given part of the screen. */
	public static void tap(Activity screen, View part, int listId, String text, int buttonId) throws Exception {
		press(row(screen, part, listId, text).findViewById(buttonId));
	}

	private static void press(View button) throws Exception {
		assertTrue("button shown", button.isShown());
		button.performClick();
		Host.settle();
	}
}
