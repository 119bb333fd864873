/*
 * Checks the two home-screen widgets through the Launcher shadow registered with @Config. Tests
 * place both widgets, sign in or send pushes, then poll the texts the launcher reads from each
 * widget, because the updates arrive after background requests. The shared fields hold the server,
 * the launcher shadow and the two widget ids that place assigns.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/**
 * The home-screen widgets: the games waiting on my move (playlist, turn=my), kept up to date by the
 * play add/remove/refresh broadcasts of pushes, log-in and log-out; a tap opens Playing.
 */
@RunWith(IgoRunner.class)
@Config(shadows = Launcher.class)
public class WidgetTest {
	/**
	 * Data with two games waiting on member 1's move, whose counts the pushes below change.
	 */
	private static final File PUSH = new File("src/test/data/push");
	private GameServer server;
	private Launcher launcher;
	/**
	 * Widget ids handed out by the launcher in place; they are zero until place runs.
	 */
	private int normal;
	private int simple;

	@Before
	public void homeScreen() {
		// AppWidgetManager is shadowed by Launcher, so extracting the shadow gives the home screen
		// the test places widgets on.
		launcher = Shadow.extract(AppWidgetManager.getInstance(Host.app()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The launcher places both widgets on the home screen. */
	private void place() throws Exception {
		normal = launcher.createWidget(AppWidgetNormalProvider.class, R.layout.widgetnormal);
		simple = launcher.createWidget(AppWidgetSimpleProvider.class, R.layout.widgetsimple);
		Host.settle();
	}

	/**
	 * Both widgets must show the count, and the check polls because each widget refreshes on its
	 * own.
	 */
	private boolean shows(String count) throws Exception {
		return Host.waitFor(() -> launcher.texts(simple).contains(count) && launcher.texts(normal).contains(count));
	}

	@Test
	public void afterLogInTheWidgetsShowMyTurnsAndATapOpensPlaying() throws Exception {
		server = GameServer.start(PUSH, GameServer.DATA);
		place();
		// Before sign-in both widgets show a dash, and the normal one also says no one is logged
		// in.
		assertEquals(List.of("手番", "-", "ログインしていません"), launcher.texts(normal));
		assertEquals(List.of("手番の対局", "-"), launcher.texts(simple));

		SignIn.fromMenu();
		assertTrue(shows("2"));
		assertTrue(server.requests().contains("GET board.example /evravel/igo/playlist?limit=&member_id=1&end=&turn=my"));
		assertEquals(List.of("手番", "2", "鈴木一郎", "(0)", "3子局", "13路", "2014-01-11 09:30"), launcher.texts(normal));
		assertTrue(Host.waitFor(() -> server.requests().contains("GET playhub.example /portal/img/ic_guest_hdpi.png")));
		assertNotNull(((ImageView) launcher.getViewFor(normal).findViewById(R.id.picture)).getDrawable());

		// Empties the queue of screens started so far, so the next started intent is the one from
		// the widget tap.
		while (shadowOf(Host.app()).getNextStartedActivity() != null) {
			// the screens the start opened
		}
		launcher.getViewFor(normal).performClick();
		Intent tap = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals("jp.evravel.igo.Playing", Screens.target(tap));
	}

	/**
	 * Send calls here change the count: 3 with play 103 raises it to 3, 6 with 103 lowers it to 2,
	 * and 30 with 101 lowers it to 1. The 2 and 7 sends leave it as it was, checked after
	 * Host.settle. Choosing options item 1 logs out and returns both widgets to the dash.
	 */
	@Test
	public void pushesAddAndRemoveGamesAndLogOutEmptiesTheWidgets() throws Exception {
		server = GameServer.start(PUSH, GameServer.DATA);
		Activity menu = SignIn.fromMenu();
		place();
		assertTrue(shows("2"));

		Push.send("2", "103");
		Host.settle();
		assertTrue(shows("2"));
		Push.send("3", "103");
		assertTrue(shows("3"));
		assertEquals(List.of("手番", "3", "佐藤花子", "(7)", "先", "2014-01-12 22:40"), launcher.texts(normal));
		Push.send("7", "103");
		Host.settle();
		assertTrue(shows("3"));
		Push.send("6", "103");
		assertTrue(shows("2"));
		assertTrue(launcher.texts(normal).contains("鈴木一郎"));
		Push.send("30", "101");
		assertTrue(shows("1"));

		shadowOf(menu).clickMenuItem(1);
		assertTrue(shows("-"));
		assertEquals(List.of("手番", "-", "ログインしていません"), launcher.texts(normal));
	}

	/**
	 * With no game waiting, the count is 0 and the normal widget shows the empty panel's text.
	 */
	@Test
	public void noGameWaitingShowsTheEmptyPanel() throws Exception {
		server = GameServer.start(new File("src/test/data/widget-empty"), GameServer.DATA);
		SignIn.fromMenu();
		place();
		assertTrue(shows("0"));
		assertEquals(List.of("手番", "0", "あなたの手番の対局はありません"), launcher.texts(normal));
	}
}
