package jp.evravel.igo;

import android.app.Activity;

/** Test helper for the group screens: opens them from the main menu, as a user does. */
public class GroupSteps {

	/** Opens 団体 from the main menu, then the group menu's row at the position. */
	public static Activity groupMenu(Activity menu, int position) throws Exception {
		Activity groupMenu = Lists.choose(menu, R.id.menulist, 13);
		return Lists.choose(groupMenu, R.id.groupmenulist, position);
	}
}
