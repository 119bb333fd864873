/*
 * Checks guest sign-up from the first screen of an unknown device. openGuest starts the server
 * with the unknown-device data, launches the app and taps the guest button; regist types a name,
 * taps regist and settles. registSent scans the server log for the member/regist request with that
 * name, type 0 and game igo. The tests show that a good name stores the member id and name in
 * preferences and opens Menu and then Welcome. They also show that bad names are refused with a
 * toast before any request.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Guest registration: a name checked on the phone, member/regist type=0, then Menu and Welcome. */
@RunWith(IgoRunner.class)
public class GuestTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * With this data the first screen after launch carries the guest button.
	 */
	private Activity openGuest() throws Exception {
		server = GameServer.start(new File("src/test/data/unknown-device"), GameServer.DATA);
		Host.launch();
		Activity first = Host.next();
		first.findViewById(R.id.guestuser).performClick();
		return Host.next();
	}

	private static void regist(Activity guest, String name) throws Exception {
		((EditText) guest.findViewById(R.id.name)).setText(name);
		guest.findViewById(R.id.regist).performClick();
		Host.settle();
	}

	/**
	 * Only the start and end of a line are matched, so any device id between them passes while the
	 * name must match exactly.
	 */
	private boolean registSent(String name) {
		for (String line : server.requests()) {
			if (line.startsWith("GET boardgame-service.example /service/member/regist?device_id=")
					&& line.endsWith("&name=" + name + "&type=0&game=igo")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aGuestRegistersByNameAndIsWelcomed() throws Exception {
		Activity guest = openGuest();
		regist(guest, "碁打ち");
		Activity menu = Host.next();
		assertEquals(Menu.class, menu.getClass());
		assertEquals("1", menu.getIntent().getStringExtra("welcome"));
		assertTrue(registSent("碁打ち"));
		// Preferences named after the package, mode 0, hold the new member id 2 and the name.
		SharedPreferences prefs = menu.getSharedPreferences(menu.getPackageName(), 0);
		assertEquals("2", prefs.getString("member_id", null));
		assertEquals("碁打ち", prefs.getString("name", null));
		assertTrue(ShadowToast.showedToast("ようこそ、碁打ちさん"));
		assertTrue(guest.isFinishing());

		Activity welcome = Host.next();
		assertEquals(Welcome.class, welcome.getClass());
		assertTrue(Host.texts(welcome).contains("碁打ち"));
	}

	@Test
	public void aNameIsCheckedOnThePhoneBeforeAnythingIsSent() throws Exception {
		Activity guest = openGuest();
		// The limit is 19 characters: these 20 are refused, and the 19 typed at the end are
		// accepted.
		String[][] refused = {{"", "お名前を入力してください"},
				{"一二三四五六七八九十一二三四五六七八九十", "お名前は19文字以内で入力してください"}};
		for (String[] c : refused) {
			regist(guest, c[0]);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// Each of the ten forbidden characters is tried alone between two allowed ones.
		for (char bad : "[]();<>&\"'".toCharArray()) {
			regist(guest, "碁" + bad + "打");
			assertEquals("お名前に [ ] ( ) ; < > & \" 'は使用できません", ShadowToast.getTextOfLatestToast());
		}
		// After all the refusals nothing was started, no regist request was sent and the guest
		// screen is still open.
		assertNull(Host.next());
		assertFalse(server.requests().toString().contains("/service/member/regist"));
		assertFalse(guest.isFinishing());

		regist(guest, "一二三四五六七八九十一二三四五六七八九");
		assertEquals(Menu.class, Host.next().getClass());
		assertTrue(registSent("一二三四五六七八九十一二三四五六七八九"));
	}
}
