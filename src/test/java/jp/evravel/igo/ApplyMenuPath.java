package jp.evravel.igo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

/** Test helper: logs in and opens ApplyMenu through the main menu, as a user does. */
public class ApplyMenuPath {

	/** ApplyMenu, opened by its row in Menu as the logged-in member. */
	public static Activity applyMenu() throws Exception {
		Activity applyMenu = Lists.choose(SignIn.fromMenu(), R.id.menulist, "対局の申し込み");
		assertEquals(ApplyMenu.class, applyMenu.getClass());
		return applyMenu;
	}

	/** The screen ApplyMenu's entry of that title opens. */
	public static Activity open(String title) throws Exception {
		return Lists.choose(applyMenu(), R.id.applymenulist, title);
	}
}
