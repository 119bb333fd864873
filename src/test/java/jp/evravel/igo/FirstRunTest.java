/*
 * Checks the first-run screen shown for an unknown device. Its two links each open a page screen
 * whose WebView loads a static page with the default locale appended, and its guest button opens
 * Guest and finishes the first-run screen. loadedUrl reads the last address given to the page's
 * WebView.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** First run: an unknown device gets First, whose links open the pages and whose guest button opens Guest. */
@RunWith(IgoRunner.class)
public class FirstRunTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void firstRunLinksOpenThePagesAndTheGuestButtonOpensGuest() throws Exception {
		// The unknown-device data is what makes the launch open First instead of the menu.
		server = GameServer.start(new File("src/test/data/unknown-device"), GameServer.DATA);
		Host.launch();
		Activity first = Host.next();
		assertEquals(First.class, first.getClass());

		first.findViewById(R.id.regulation).performClick();
		// Locale.getDefault() is appended in its toString form, such as ja_JP, so the expected URL
		// follows the locale the test JVM runs under.
		assertEquals("http://app.example/evravel/igo/statics?tmp=regulation&locale=" + Locale.getDefault(),
				loadedUrl(Host.next()));
		first.findViewById(R.id.morelimit).performClick();
		assertEquals("http://app.example/evravel/igo/statics?tmp=limit&locale=" + Locale.getDefault(),
				loadedUrl(Host.next()));

		first.findViewById(R.id.guestuser).performClick();
		assertEquals(Guest.class, Host.next().getClass());
		assertTrue(first.isFinishing());
	}

	/** The address the page screen's WebView was given. */
	static String loadedUrl(Activity page) {
		// Takes the WebView as the first child of the content view; any other first child makes
		// the cast fail.
		ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}
}
