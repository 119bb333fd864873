/*
 * Opens the games-in-progress, recent and finished lists from the logged-in menu, checks which
 * list requests reach the server and what each list shows, and follows a row to the board. Native
 * graphics mode gives the board real drawing, so its size can be checked and a screenshot saved.
 * Changing a spinner or radio button sends a new list request, so the tests poll for the updated
 * headline before checking the request log.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Games in progress, finished and recent: the lists from the menu, and a game opening the board. */
@RunWith(IgoRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameListsTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void gamesInProgressOpenTheBoard() throws Exception {
		server = GameServer.start();
		Activity menu = SignIn.fromMenu();
		Activity playing = Lists.choose(menu, R.id.menulist, "対局中");
		assertEquals(Playing.class, playing.getClass());
		// The list first opens with turn=my, showing only the games where it is the member's turn.
		assertTrue(server.requests().contains("GET games.example /evravel/igo/playlist?member_id=1&turn=my"));
		assertTrue(Host.texts(playing).contains("現在、自分の手番は2局です"));
		assertTrue(Host.texts(playing).contains("佐藤花子"));
		((Spinner) playing.findViewById(R.id.fteban)).setSelection(0);
		assertTrue(Host.waitFor(() -> Host.texts(playing).contains("現在2局、対局中です")));
		// Spinner selection 0 requests the list with an empty turn, and the headline switches to
		// the count of all games in progress.
		assertTrue(server.requests().contains("GET games.example /evravel/igo/playlist?member_id=1&turn="));

		Activity igo = Lists.choose(playing, R.id.playinglist, "佐藤花子");
		assertEquals(Igo.class, igo.getClass());
		assertTrue(Host.waitFor(() -> Host.texts(igo).contains("●黒：山田太郎")));
		assertTrue(server.requests().contains("GET evravel.jp /evravel/igo/play?play_id=101"));
		assertTrue(Host.texts(igo).contains("手番：黒番"));
		View board = igo.findViewById(R.id.gobanView);
		// A zero size would mean the board was never laid out, and the screenshot would be empty.
		assertTrue("the board is laid out on screen", board.getWidth() > 0 && board.getHeight() > 0);
		Host.screenshot(igo, new File("target/screens/igo.png"));

		// The recent list is opened from the same menu activity kept from the start of the test,
		// not from the board.
		Activity recent = Lists.choose(menu, R.id.menulist, "最近の対局");
		assertEquals(Recent.class, recent.getClass());
		assertTrue(server.requests().contains("GET app.example /evravel/igo/playlist"));
		assertTrue(Host.texts(recent).containsAll(Arrays.asList("鈴木一郎", "佐藤花子")));
		assertEquals(Igo.class, Lists.choose(recent, R.id.recentlist, "鈴木一郎").getClass());
		assertTrue("no error reported: " + GameSteps.errors(), GameSteps.errors().isEmpty());
	}

	@Test
	public void finishedGamesTallyWinsAndLossesOnThePhone() throws Exception {
		server = GameServer.start();
		Activity played = Lists.choose(SignIn.fromMenu(), R.id.menulist, "終了した対局");
		assertEquals(Played.class, played.getClass());
		// Three finished games in the data, two won and one lost, give the 2勝1敗 tally, counted on
		// the phone; ○ and × mark each row.
		assertTrue(Host.waitFor(() -> Host.texts(played).contains("最近3局の対局を表示しています\n2勝1敗")));
		assertTrue(server.requests().contains("GET play.example /site/igo/playlist?end=1&member_id=1&limit=100"));
		assertTrue(Host.texts(played).containsAll(Arrays.asList("○", "×")));

		((RadioButton) played.findViewById(R.id.all)).setChecked(true);
		assertTrue(Host.waitFor(() -> Host.texts(played).contains("過去3局の対局を表示しています\n2勝1敗")));
		// Checking "all" raises the request limit from 100 to 99999 and changes the headline's
		// wording, while the tally stays the same for this data.
		assertTrue(server.requests().contains("GET play.example /site/igo/playlist?end=1&member_id=1&limit=99999"));

		assertEquals(Igo.class, Lists.choose(played, R.id.playedlist, "鈴木一郎").getClass());
	}

	@Test
	public void noFinishedGamesSaysSo() throws Exception {
		server = GameServer.start(new File("src/test/data/played-none"), GameServer.DATA);
		Activity played = Lists.choose(SignIn.fromMenu(), R.id.menulist, "終了した対局");
		// With no finished games in the data, the list shows the empty message instead of a tally.
		assertTrue(Host.waitFor(() -> Host.texts(played).contains("現在、終了した対局はありません")));
	}
}
