/*
 * Checks that the help and rule screens load a server template into their WebView. The URL is a
 * statics path with tmp set to the page and locale set to Locale.getDefault(). fetch reads that
 * URL over HTTP to prove the server answers it with HTML, and loaded reads the last URL given to
 * the screen's first WebView. Pages are reached from the main menu or by an evravel-igo view
 * intent. The last test hands a package download to the WebView's download listener and checks the
 * installer intent and the saved file.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Help and rule pages: each loads its template page from the server into a WebView. */
@RunWith(IgoRunner.class)
public class HelpPageTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Takes the first WebView on the screen; a screen with none makes get(0) fail.
	 */
	private static String loaded(Activity page) {
		return shadowOf(Screens.shown(page, WebView.class).get(0)).getLastLoadedUrl();
	}

	/** What the server answers at the URL, as a WebView would fetch it. */
	private static String fetch(String url) throws Exception {
		// Fetches the URL directly, outside the app, and requires status 200 and an HTML content
		// type before reading.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, connection.getResponseCode());
		assertTrue(connection.getContentType().startsWith("text/html"));
		try (InputStream in = connection.getInputStream()) {
			// The body is decoded as UTF-8 whatever charset the content type names.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void memberReadsTheRulesOfGo() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity rule = Lists.choose(Host.next(), R.id.menulist, "囲碁のルール");
		assertEquals(Rule.class, rule.getClass());
		// The locale comes from the test JVM's default, so the expected URL follows the locale of
		// the run.
		String url = "http://app.example/evravel/igo/statics?tmp=rule&locale=" + Locale.getDefault();
		assertEquals(url, loaded(rule));
		assertTrue(fetch(url).contains("<html"));

		// Menu item 1 of the rule screen hands the same URL to a browser as an ACTION_VIEW intent.
		shadowOf(rule).clickMenuItem(1);
		Intent browser = Screens.nextIntent();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());
	}

	@Test
	public void everyHelpPageAsksForItsOwnTemplate() throws Exception {
		server = GameServer.start();
		// Each row is the deep-link name, the statics path that page is served from, and its tmp
		// value. grouphelp and tournamenthelp use /games, leaguehelp uses /app and graderegulation
		// uses /service.
		String[][] pages = {
			{"rule", "/evravel/igo/statics", "rule"},
			{"regulation", "/evravel/igo/statics", "regulation"},
			{"limit", "/evravel/igo/statics", "limit"},
			{"qa", "/evravel/igo/statics", "qa"},
			{"operation", "/evravel/igo/statics", "operation"},
			{"lecture", "/evravel/igo/statics", "lecture"},
			{"target", "/evravel/igo/statics", "target"},
			{"introduction", "/evravel/igo/statics", "introduction"},
			{"grouphelp", "/games/igo/statics", "grouphelp"},
			{"groupleaguehelp", "/evravel/igo/statics", "groupleaguehelp"},
			{"grouprankinghelp", "/evravel/igo/statics", "grouprankinghelp"},
			{"grouptournamenthelp", "/evravel/igo/statics", "grouptournamenthelp"},
			{"leaguehelp", "/app/igo/statics", "leaguehelp"},
			{"rankinghelp", "/evravel/igo/statics", "rankinghelp"},
			{"ratehelp", "/evravel/igo/statics", "ratehelp"},
			{"tournamenthelp", "/games/igo/statics", "tournamenthelp"},
			{"graderegulation", "/service/igo/statics", "graderegulation"},
		};
		Host.launch();
		// The first screen is taken off once, before the deep links are started one by one.
		Host.next();
		for (String[] page : pages) {
			Activity activity = Host.start(new Intent(Intent.ACTION_VIEW,
					Uri.parse("evravel-igo://jp.evravel.igo/igo/" + page[0])));
			String url = "http://app.example" + page[1] + "?tmp=" + page[2] + "&locale=" + Locale.getDefault();
			assertEquals(url, loaded(activity));
			assertTrue(fetch(url).contains("<html"));
		}
	}

	@Test
	public void aPackageDownloadedFromAPageIsHandedToTheInstaller() throws Exception {
		server = GameServer.start(new File("src/test/data/download"), GameServer.DATA);
		Host.launch();
		Activity rule = Lists.choose(Host.next(), R.id.menulist, "囲碁のルール");
		// Calls the listener as a WebView would, with an .apk URL, empty user agent and
		// disposition, the package MIME type and a length of 9.
		shadowOf(Screens.shown(rule, WebView.class).get(0)).getDownloadListener().onDownloadStart(
				"http://app.example/apk/igo.apk", "", "", "application/vnd.android.package-archive", 9);
		// Waits until some activity has been started, then takes its intent.
		assertTrue(Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null));
		Intent install = Screens.nextIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(server.requests().contains("GET app.example /apk/igo.apk"));
		// saved where the installer can read it, not in the app's private cache
		File apk = new File(install.getData().getPath());
		assertEquals(new File(rule.getExternalCacheDir(), "apdroid/igo.apk"), apk);
		// The saved file holds exactly the bytes the server sent for the .apk.
		assertEquals("PK package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}
}
