/*
 * Checks the trial check on Playing, a screen for members, as seen by a guest. It counts
 * trial-check requests in the server log and reads facebook_id and member_id from the app's
 * package-named preferences, showing that a guest is checked on each visit until logging in, and
 * that with no member id at all the screen logs in at once and is never checked.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** The trial check: a guest on a screen marked @Login(escapeGuest=true) is asked to log in or leave. */
@RunWith(IgoRunner.class)
public class TrialCheckTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Counts every logged request whose path contains the trial-check path, whatever its host or
	 * query.
	 */
	private long trialChecks() {
		return server.requests().stream().filter(line -> line.contains("/member/trialcheck")).count();
	}

	private static SharedPreferences prefs() {
		return Host.app().getSharedPreferences(Host.app().getPackageName(), 0);
	}

	/**
	 * In the default data member 1 has no Facebook login. On the first visit the check asks to log
	 * in; answering no finishes Playing. On the second visit (count 2) answering yes logs in and
	 * Playing stays open. The third visit sends no check, so the count stays at 2.
	 */
	@Test
	public void aGuestPastTheTrialMustLogInOrLeave() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity menu = Host.next();

		Activity playing = Lists.choose(menu, R.id.menulist, "対局中");
		assertEquals(Playing.class, playing.getClass());
		assertTrue(server.requests().contains("GET service.example /app/member/trialcheck?member_id=1"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("試用期間が経過しています。\nログインしますか？", shadowOf(dialog).getMessage().toString());
		Dialogs.answer(false);
		assertTrue(playing.isFinishing());
		assertNull(prefs().getString("facebook_id", null));

		playing = Lists.choose(menu, R.id.menulist, "対局中");
		assertEquals(2, trialChecks());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> prefs().getString("facebook_id", null) != null));
		assertTrue(server.requests().contains("GET service.example /app/member/id?facebook_id=100001"));
		assertFalse(playing.isFinishing());

		playing = Lists.choose(menu, R.id.menulist, "対局中");
		assertEquals(2, trialChecks());
		assertFalse(playing.isFinishing());
		assertTrue(Host.texts(playing).contains("佐藤花子"));
	}

	/**
	 * Choosing options item 1 again after signing in logs out and restarts Menu, leaving no
	 * member_id. Opening Playing then logs in directly, finishes itself and starts again with the
	 * member's data, and sends no trial check at all.
	 */
	@Test
	public void withoutAMemberIdTheScreenLogsInAtOnce() throws Exception {
		server = GameServer.start();
		Activity menu = SignIn.fromMenu();
		shadowOf(menu).clickMenuItem(1);
		menu = Host.next();
		assertNull(prefs().getString("member_id", null));

		Activity playing = Lists.choose(menu, R.id.menulist, "対局中");
		assertTrue(Host.waitFor(() -> prefs().getString("member_id", null) != null));
		assertTrue(playing.isFinishing());
		Activity again = Host.next();
		assertEquals(Playing.class, again.getClass());
		assertTrue(Host.texts(again).contains("佐藤花子"));
		assertEquals(0, trialChecks());
	}
}
