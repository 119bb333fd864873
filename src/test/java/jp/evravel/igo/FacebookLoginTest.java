/*
 * Logs in and out with Facebook against the test server and checks three things: the request lines
 * the server records, the keys written to the app's shared preferences, and the toasts. The
 * helpers read back app state. prefs() opens the preference file named after the package,
 * refreshes() counts widget-refresh broadcasts and sent() scans the server's request log by
 * prefix. Each test passes different data directories to GameServer.start to change the answers it
 * gets: a known guest device, an unknown device, a new Facebook user or a refusal.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.Session;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Log in and log out with Facebook: session, Graph me, member/id, then regist or update; log-out clears it. */
@RunWith(IgoRunner.class)
public class FacebookLoginTest {
	/**
	 * The broadcast action that refreshes() counts; logging out is expected to add exactly one.
	 */
	private static final String REFRESH = "jp.evravel.igo.appwidget.action_APPWIDGET_PLAY_REFRESH";
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Opens the preference file named after the package, in mode 0 (private), where the login keys
	 * below are read.
	 */
	private static SharedPreferences prefs() {
		return Host.app().getSharedPreferences(Host.app().getPackageName(), 0);
	}

	/**
	 * Counts every refresh broadcast since the app started, so a test compares a before and an
	 * after value rather than a fixed total.
	 */
	private static int refreshes() {
		int n = 0;
		for (Intent intent : shadowOf(Host.app()).getBroadcastIntents()) {
			n += REFRESH.equals(intent.getAction()) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Matches by prefix because the logged request lines carry further parameters the test does
	 * not pin down.
	 */
	private boolean sent(String start) {
		for (String line : server.requests()) {
			if (line.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void logInFromMenuStoresTheMemberAndLogOutClearsIt() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity menu = Host.next();
		// Menu item 1 logs in here; the same click further down logs out.
		shadowOf(menu).clickMenuItem(1);
		// The preferences are written after the click returns, so the test polls for facebook_id
		// before checking the other keys.
		assertTrue(Host.waitFor(() -> prefs().getString("facebook_id", null) != null));
		assertTrue(sent("GET graph.facebook.com /me?"));
		assertTrue(sent("GET service.example /app/member/id?facebook_id=100001"));
		assertEquals("100001", prefs().getString("facebook_id", null));
		assertEquals("1", prefs().getString("member_id", null));
		assertEquals("山田太郎", prefs().getString("name", null));
		assertNotNull(prefs().getString("access_token", null));
		assertTrue(ShadowToast.showedToast("ログインしました"));

		// Takes the count before logging out so that exactly one new broadcast can be credited to
		// the logout.
		int before = refreshes();
		shadowOf(menu).clickMenuItem(1);
		Activity again = Host.next();
		assertEquals(Menu.class, again.getClass());
		assertTrue(menu.isFinishing());
		assertTrue(ShadowToast.showedToast("ログアウトしました"));
		assertEquals(before + 1, refreshes());
		// Each of the four keys written at login must read back as null after logout.
		for (String key : new String[] {"member_id", "facebook_id", "name", "access_token"}) {
			assertNull(key, prefs().getString(key, null));
		}
	}

	@Test
	public void theNextStartGreetsTheMemberAndReopensTheSessionWithTheStoredToken() throws Exception {
		server = GameServer.start();
		// Does the same menu login as the first test; the token it stores is compared below with
		// the reopened session.
		SignIn.fromMenu();
		String token = prefs().getString("access_token", null);
		ShadowToast.reset();
		// A second launch inside the same test acts as the next start of the app; the reset above
		// keeps earlier toasts out of the greeting check.
		Host.launch();
		Host.next();
		assertTrue(ShadowToast.showedToast("ようこそ、山田太郎さん"));
		assertTrue(Host.waitFor(() -> Session.getActiveSession() != null && Session.getActiveSession().isOpened()));
		assertEquals(token, Session.getActiveSession().getAccessToken());
	}

	@Test
	public void anUnknownFacebookUserIsRegisteredOnFirstRun() throws Exception {
		server = GameServer.start(new File("src/test/data/unknown-device"), new File("src/test/data/facebook-new"),
				GameServer.DATA);
		Host.launch();
		Activity first = Host.next();
		first.findViewById(R.id.facebooklogin).performClick();
		Activity menu = Host.next();
		assertEquals(Menu.class, menu.getClass());
		// The device id in the regist request is not fixed, so the line is matched by its start
		// and its end only.
		assertTrue(server.requests().stream().anyMatch(line -> line.startsWith(
				"GET service.example /app/member/regist?facebook_id=100001&name=山田太郎&device_id=")
				&& line.endsWith("&type=1&game=igo")));
		assertEquals("7", prefs().getString("member_id", null));
		assertTrue(ShadowToast.showedToast("ようこそ、山田太郎さん"));
		// After the menu, the welcome screen is expected to open next.
		assertEquals(Welcome.class, Host.next().getClass());
	}

	@Test
	public void anUnknownFacebookUserOnAGuestDeviceUpgradesTheGuest() throws Exception {
		// Without the unknown-device data the device already belongs to guest member 1, so login
		// must update that member and send no regist request.
		server = GameServer.start(new File("src/test/data/facebook-new"), GameServer.DATA);
		SignIn.fromMenu();
		assertTrue(sent("GET service.example /app/member/update?member_id=1&facebook_id=100001&name=山田太郎&type=1"));
		assertFalse(sent("GET service.example /app/member/regist"));
		assertEquals("1", prefs().getString("member_id", null));
	}

	@Test
	public void aRefusedRegistrationStoresNoMember() throws Exception {
		server = GameServer.start(new File("src/test/data/unknown-device"), new File("src/test/data/facebook-refused"),
				GameServer.DATA);
		Host.launch();
		Activity first = Host.next();
		first.findViewById(R.id.facebooklogin).performClick();
		// A refused registration leaves the first-run screen open and stores no member id.
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("会員登録に失敗しました")));
		assertNull(prefs().getString("member_id", null));
		assertFalse(first.isFinishing());
	}

	@Test
	public void aRefusedUpgradeStoresNoMember() throws Exception {
		server = GameServer.start(new File("src/test/data/facebook-refused"), GameServer.DATA);
		Host.launch();
		Activity menu = Host.next();
		// Same menu login as the first test, but with refusing data, so no Facebook id may be
		// stored.
		shadowOf(menu).clickMenuItem(1);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("会員情報の登録に失敗しました")));
		assertNull(prefs().getString("facebook_id", null));
	}
}
