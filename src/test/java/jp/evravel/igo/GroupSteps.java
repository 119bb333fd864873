package jp.evravel.igo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import standin.Host;

/** Test helper for the group screens: taps list rows and the views inside them, as a user does. */
public class GroupSteps {

	/** Waits for the list to show its rows, then returns it. */
	public static ListView list(Activity activity, int listId, int rows) throws Exception {
		final ListView list = (ListView) activity.findViewById(listId);
		if (!Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows)) {
			throw new AssertionError("list shows " + (list.getAdapter() == null ? "nothing" : list.getAdapter().getCount() + " rows"));
		}
		Host.texts(activity);
		return list;
	}

	/** Taps the row at the position of the list and returns the screen the app opens next. */
	public static Activity tapRow(Activity activity, int listId, int position) throws Exception {
		ListView list = list(activity, listId, position + 1);
		list.performItemClick(row(list, position), position, position);
		return Host.next();
	}

	/** The laid-out row view at the position. */
	public static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the view with the id inside the row at the position (for rows with their own buttons). */
	public static void tapInRow(Activity activity, int listId, int position, int viewId) throws Exception {
		ListView list = list(activity, listId, position + 1);
		row(list, position).findViewById(viewId).performClick();
		Host.settle();
	}

	/** Opens 団体 from the main menu, then the group menu's row at the position. */
	public static Activity groupMenu(Activity menu, int position) throws Exception {
		Activity groupMenu = tapRow(menu, R.id.menulist, 13);
		return tapRow(groupMenu, R.id.groupmenulist, position);
	}

	/** Taps a group picture, then the item with the title in the popup it opens; returns the next screen. */
	public static Activity quickAction(View picture, String title) throws Exception {
		picture.performClick();
		Host.settle();
		ViewGroup items = (ViewGroup) org.robolectric.Shadows.shadowOf(Host.app()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			if (title.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
				return Host.next();
			}
		}
		throw new AssertionError("no popup item " + title);
	}
}
