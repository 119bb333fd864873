package jp.evravel.igo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import standin.Host;

/** Test helper: starts the app and logs in with Facebook from Menu's options, as a user does. */
public class SignIn {

	/** Returns the Menu, logged in as the member the stand-in server's data names. */
	public static Activity fromMenu() throws Exception {
		Host.launch();
		Activity menu = Host.next();
		shadowOf(menu).clickMenuItem(1);
		assertTrue("logged in", Host.waitFor(() -> menu.getSharedPreferences(menu.getPackageName(), 0)
				.getString("facebook_id", null) != null));
		return menu;
	}
}
