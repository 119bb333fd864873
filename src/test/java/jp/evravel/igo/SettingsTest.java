/*
 * Drives the settings screens end to end under Robolectric against the test game server. Each test
 * launches the app, opens SettingMenu through Menu's options, picks a row, clicks that screen's
 * controls, then checks what landed in the app's package-named preferences, the cache directory,
 * toasts and the server's request log. Whenever a screen opens on top of another, the lower one is
 * covered (paused and stopped), so that Screens.uncover and Screens.returnResult can later replay
 * the calls Android makes when the upper screen closes. The server field is assigned by each test
 * and stopped by the @After hook.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Settings: SettingMenu from Menu's options, then display, notify, play and init. */
@RunWith(IgoRunner.class)
public class SettingsTest {
	/**
	 * Assigned by every test; some tests stop it partway and replace it with a server reading a
	 * different data directory, and stopServer stops whichever one is current.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Mode 0 is MODE_PRIVATE. The tests read with a default that differs from the expected value
	 * (for example getInt("theme", 0) when 1 is expected, or -1 when 0 is expected), so a key that
	 * was never written fails the check instead of passing on its default.
	 */
	private static SharedPreferences prefs() {
		return Host.app().getSharedPreferences(Host.app().getPackageName(), 0);
	}

	/**
	 * The cast means the id must name a checkbox, radio button or other CompoundButton in the
	 * activity's current layout.
	 */
	private static boolean checked(Activity activity, int id) {
		return ((CompoundButton) activity.findViewById(id)).isChecked();
	}

	/** Opens Settings from Menu's options. */
	private static Activity openSettings(Activity menu) throws Exception {
		// Options item 2 opens SettingMenu; Menu is then covered so its pause and stop have run,
		// as they would on a device, before Settings is used.
		shadowOf(menu).clickMenuItem(2);
		Activity settings = Host.next();
		assertEquals(SettingMenu.class, settings.getClass());
		Screens.cover(menu);
		return settings;
	}

	/**
	 * Shortcut for tests that need only one settings screen: default server data, a fresh launch,
	 * then the settings row chosen by its visible text.
	 */
	private Activity open(String row) throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity settings = openSettings(Host.next());
		return Lists.choose(settings, R.id.settingmenulist, row);
	}

	@Test
	public void aThemeChosenInDisplaySettingsIsAppliedOnReturn() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity settings = openSettings(Host.next());
		// All five rows of the settings list must be shown.
		assertTrue(Host.texts(settings).containsAll(Arrays.asList("会員情報", "表示設定", "通知設定", "対局設定", "初期化")));
		Activity display = Lists.choose(settings, R.id.settingmenulist, "表示設定");
		assertEquals(SettingDisplay.class, display.getClass());
		Screens.cover(settings);
		// Light is the default theme, checked before anything is chosen.
		assertTrue(checked(display, R.id.light));

		// Choosing black stores theme 1 and finishes the display screen, and the screen is then
		// started again, so Host.next returns a new instance that already carries the black style.
		display.findViewById(R.id.black).performClick();
		assertEquals(1, prefs().getInt("theme", 0));
		assertTrue(display.isFinishing());
		display = Host.next();
		assertEquals(SettingDisplay.class, display.getClass());
		assertTrue(checked(display, R.id.black));
		assertEquals(jp.evravel.R.style.DgTheme_Black, display.getThemeResId());

		// Finishing the display screen and uncovering Settings replays what Android does on back;
		// Settings reacts to the changed theme by finishing and starting itself again with the
		// same style.
		display.finish();
		Screens.uncover(settings);
		assertTrue(settings.isFinishing());
		Activity again = Host.next();
		assertEquals(SettingMenu.class, again.getClass());
		assertEquals(jp.evravel.R.style.DgTheme_Black, again.getThemeResId());
	}

	@Test
	public void displaySettingsClearTheImageCacheAndResetTheTheme() throws Exception {
		Activity display = open("表示設定");
		// Any file in the cache directory stands for a cached picture; confirming the clear dialog
		// must delete it and raise the toast.
		File cached = new File(display.getCacheDir(), "picture");
		assertTrue(cached.createNewFile());
		display.findViewById(R.id.clear).performClick();
		Dialogs.answer(true);
		assertFalse(cached.exists());
		assertEquals("画像キャッシュをクリアしました", ShadowToast.getTextOfLatestToast());

		// Wallpaper stores theme 2 and recreates the screen, so the reset is clicked on the new
		// instance from Host.next, not on the old one.
		display.findViewById(R.id.wallpaper).performClick();
		assertEquals(2, prefs().getInt("theme", 0));
		display = Host.next();
		display.findViewById(R.id.reset).performClick();
		Dialogs.answer(true);
		assertEquals(0, prefs().getInt("theme", -1));
		assertTrue(checked(Host.next(), R.id.light));
	}

	@Test
	public void notifySettingsAreKeptAndThePingIsSent() throws Exception {
		Activity notify = open("通知設定");
		assertTrue(checked(notify, R.id.dialog));
		notify.findViewById(R.id.activity).performClick();
		notify.findViewById(R.id.enablevibration).performClick();
		notify.findViewById(R.id.enableinfo).performClick();
		notify.findViewById(R.id.enabletimeleft).performClick();
		// Default 1 is the stored value before any change, so 2 proves that the activity choice
		// was written.
		assertEquals(2, prefs().getInt("notify", 1));
		assertFalse(prefs().getBoolean("vibration", true));
		assertFalse(prefs().getBoolean("info", true));
		assertFalse(prefs().getBoolean("timeleft", true));

		// With the default data the ping request carries member 1 and success raises no toast. The
		// server is then restarted on data that makes the ping fail; that toast comes from a
		// background request, so the check polls with Host.waitFor.
		notify.findViewById(R.id.ping).performClick();
		Dialogs.answer(true);
		assertTrue(server.requests().contains("GET evravel.example /evravel/member/ping?member_id=1&game=igo"));
		assertNull(ShadowToast.getTextOfLatestToast());
		server.stop();
		server = GameServer.start(new File("src/test/data/ping-ng"), GameServer.DATA);
		notify.findViewById(R.id.ping).performClick();
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "通信テストに失敗しました".equals(ShadowToast.getTextOfLatestToast())));

		// Reset restores notify 1 and all three flags to true, and refreshes the controls on the
		// same screen without recreating it, which is why the checks use the old notify activity.
		notify.findViewById(R.id.reset).performClick();
		Dialogs.answer(true);
		assertEquals(1, prefs().getInt("notify", -1));
		assertTrue(prefs().getBoolean("vibration", false) && prefs().getBoolean("info", false)
				&& prefs().getBoolean("timeleft", false));
		assertTrue(checked(notify, R.id.dialog) && checked(notify, R.id.enablevibration));
	}

	@Test
	public void playSettingsKeepOneBoardAndReset() throws Exception {
		Activity play = open("対局設定");
		assertTrue(checked(play, R.id.ban7));
		// Board sizes act as one radio group: clicking ban3 stores 3 and unchecks ban7.
		play.findViewById(R.id.ban3).performClick();
		assertEquals(3, prefs().getInt("ban", 7));
		assertFalse(checked(play, R.id.ban7));
		// Together these four clicks must store chakushu 1, dispmode 1, touch false and close
		// true.
		play.findViewById(R.id.circle).performClick();
		play.findViewById(R.id.manual).performClick();
		play.findViewById(R.id.touchon).performClick();
		play.findViewById(R.id.closeactivity).performClick();
		assertEquals(1, prefs().getInt("chakushu", 0));
		assertEquals(1, prefs().getInt("dispmode", 0));
		assertFalse(prefs().getBoolean("touch", true));
		assertTrue(prefs().getBoolean("close", false));

		// After reset the board is 7, every other key is back at its default, and the controls on
		// this screen show ban7 and rect checked again.
		play.findViewById(R.id.reset).performClick();
		Dialogs.answer(true);
		assertEquals(7, prefs().getInt("ban", -1));
		assertEquals(0, prefs().getInt("chakushu", -1));
		assertEquals(0, prefs().getInt("dispmode", -1));
		assertTrue(prefs().getBoolean("touch", false));
		assertFalse(prefs().getBoolean("close", true));
		assertTrue(checked(play, R.id.ban7) && !checked(play, R.id.ban3) && checked(play, R.id.rect));
	}

	/**
	 * Signs in first, so that there is a GCM registration id and an open Facebook session for init
	 * to clear.
	 */
	@Test
	public void initClearsEverythingLogsOutAndRestartsTheMenu() throws Exception {
		server = GameServer.start();
		Activity menu = SignIn.fromMenu();
		Activity settings = openSettings(menu);
		Activity init = Lists.choose(settings, R.id.settingmenulist, "初期化");
		assertEquals(SettingInit.class, init.getClass());
		Screens.cover(settings);
		assertFalse(GCMRegistrar.getRegistrationId(init).isEmpty());
		File cached = new File(init.getCacheDir(), "picture");
		assertTrue(cached.createNewFile());

		// Confirming init must empty all preferences, delete the cached file, clear the GCM id,
		// close the session and finish with RESTART set to "1" in the result.
		init.findViewById(R.id.init).performClick();
		Dialogs.answer(true);
		assertTrue(prefs().getAll().isEmpty());
		assertFalse(cached.exists());
		assertTrue(GCMRegistrar.getRegistrationId(init).isEmpty());
		assertTrue(Session.getActiveSession().isClosed());
		assertTrue(init.isFinishing());
		assertEquals("1", shadowOf(init).getResultIntent().getStringExtra("RESTART"));

		// The result chains back: Settings receives init's result and finishes, then Menu receives
		// Settings' result, finishes, and starts a new Menu. Because the preferences were emptied,
		// its menu request carries an empty member_id.
		Screens.returnResult(init, settings);
		assertTrue(settings.isFinishing());
		Screens.returnResult(settings, menu);
		assertTrue(menu.isFinishing());
		Activity again = Host.next();
		assertEquals(Menu.class, again.getClass());
		assertTrue(server.requests().contains("GET igo-server.example /evravel/igo/menu?member_id="));
	}
}
