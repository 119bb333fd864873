/*
 * Checks push registration against GameServer. Launching the app reaches the main menu, which gets
 * a registration id through GCMRegistrar and sends it with member 1. Initialising from the
 * settings menu clears the id and the stored member_id. A later launch sends the kept id again.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Push registration: Menu registers through GCMRegistrar and sends the id; SettingInit unregisters. */
@RunWith(IgoRunner.class)
public class RegistrationTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * True once the registration request for member 1 with this id has been logged.
	 */
	private boolean sent(String regId) {
		return server.requests().contains("GET games.example /portal/member/registrationid?member_id=1&igo=" + regId);
	}

	@Test
	public void menuSendsTheRegistrationIdAndInitialisingUnregisters() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity menu = Host.next();
		String regId = GCMRegistrar.getRegistrationId(Host.app());
		// The id comes from GCMRegistrar; its prefix is checked here.
		assertTrue(regId, regId.startsWith("standin-"));
		assertTrue(server.requests().toString(), sent(regId));

		// Options menu item 2 opens SettingMenu.
		shadowOf(menu).clickMenuItem(2);
		Activity settings = Host.next();
		assertEquals(SettingMenu.class, settings.getClass());
		Activity init = Lists.choose(settings, R.id.settingmenulist, "初期化");
		assertEquals(SettingInit.class, init.getClass());
		init.findViewById(R.id.init).performClick();
		// Confirms the initialise question.
		Dialogs.answer(true);
		assertEquals("", GCMRegistrar.getRegistrationId(Host.app()));
		// Initialising also removes the stored member_id from the package preferences.
		assertNull(init.getSharedPreferences(init.getPackageName(), 0).getString("member_id", null));
		assertTrue(init.isFinishing());
	}

	@Test
	public void theNextStartSendsTheKeptIdAgain() throws Exception {
		server = GameServer.start();
		Host.launch();
		Host.next();
		String regId = GCMRegistrar.getRegistrationId(Host.app());
		// Only requests logged after the second launch are checked.
		int before = server.requests().size();
		Host.launch();
		Host.next();
		// The second launch keeps the same id instead of registering a new one.
		assertEquals(regId, GCMRegistrar.getRegistrationId(Host.app()));
		assertTrue(server.requests().subList(before, server.requests().size()).contains(
				"GET games.example /portal/member/registrationid?member_id=1&igo=" + regId));
	}
}
