/*
 * Checks the other-apps list reached from the launcher menu, which compares each app's installed
 * version code with the served one and offers install, update or an "installed" mark, then follows
 * the market links. Each test must fill the server field before anything else, because the
 * after-hook stops it. A test that needs other installed versions registers them before it opens
 * the list, as the second test does.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Other apps and updates: installed and served version codes compared; the market redirectors. */
@RunWith(IgoRunner.class)
public class DownloadMenuTest {
	private GameServer server;

	/**
	 * Runs after every test, so a test that never assigns server makes this hook fail on null.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Launches the app, picks the other-apps entry from the launcher menu and checks which screen
	 * opened.
	 */
	private Activity downloadMenu() throws Exception {
		Host.launch();
		Activity downloadMenu = Lists.choose(Host.next(), R.id.menulist, "他のアプリ");
		assertEquals(DownloadMenu.class, downloadMenu.getClass());
		return downloadMenu;
	}

	@Test
	public void memberInstallsAnotherAppFromTheMarket() throws Exception {
		server = GameServer.start();
		Activity downloadMenu = downloadMenu();
		// With no extra packages registered, only the running app shows as installed with its
		// version, and the other two rows offer install, hence the count of two below.
		assertTrue(Host.texts(downloadMenu).containsAll(List.of("囲碁", "ver. 1.0", "インストール済", "将棋", "チェス")));
		assertEquals(2, Host.texts(downloadMenu).stream().filter("インストールする"::equals).count());

		Activity redirector = Lists.choose(downloadMenu, R.id.downloadmenulist, "将棋");
		assertEquals(ShogiMarketRedirector.class, redirector.getClass());
		// The redirector finishes at once; what it leaves behind is the market intent read on the
		// next line.
		assertTrue(redirector.isFinishing());
		assertEquals("market://details?id=jp.evravel.shogi", Screens.nextIntent().getDataString());

		downloadMenu.findViewById(R.id.googleplay).performClick();
		assertEquals(EvraVelMarketRedirector.class, Host.next().getClass());
		assertEquals("market://details?id=jp.evravel", Screens.nextIntent().getDataString());
	}

	@Test
	public void olderInstalledVersionOffersAnUpdate() throws Exception {
		server = GameServer.start();
		// Both packages are registered before the list opens; the expected result is one update
		// offer, two installed marks and no install offer.
		install("jp.evravel.shogi", "1.1", 11);
		install("jp.evravel.chess", "1.0", 3);
		List<String> texts = Host.texts(downloadMenu());
		assertTrue(texts.containsAll(List.of("ver. 1.1", "アップデートする")));
		assertEquals(2, texts.stream().filter("インストール済"::equals).count());
		assertTrue(!texts.contains("インストールする"));
	}

	/**
	 * Adds a fake installed package to the shadow package manager, setting only its name, version
	 * name and version code.
	 */
	private static void install(String packageName, String versionName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.versionCode = versionCode;
		shadowOf(Host.app().getPackageManager()).installPackage(info);
	}
}
