package jp.evravel.igo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import jp.evravel.app.DgMenuListItem;
import standin.Host;

/** Test helper: logs in and opens ApplyMenu through the main menu, as a user does. */
public class ApplyMenuPath {

	/** ApplyMenu, opened by its row in Menu as the logged-in member. */
	public static Activity applyMenu() throws Exception {
		Activity applyMenu = click(SignIn.fromMenu(), R.id.menulist, "対局の申し込み");
		assertEquals(ApplyMenu.class, applyMenu.getClass());
		return applyMenu;
	}

	/** The screen ApplyMenu's entry of that title opens. */
	public static Activity open(String title) throws Exception {
		return click(applyMenu(), R.id.applymenulist, title);
	}

	/** Taps the menu row of that title and returns the activity it starts. */
	public static Activity click(Activity activity, int listId, String title) throws Exception {
		ListView list = (ListView) activity.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (title.equals(((DgMenuListItem) adapter.getItem(i)).title)) {
				list.performItemClick(null, i, i);
				return Host.next();
			}
		}
		throw new AssertionError("no menu row " + title + " in " + Host.texts(activity));
	}
}
