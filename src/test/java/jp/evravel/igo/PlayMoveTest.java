/*
 * Plays moves on the game board through the game screen: taps are turned into points, checked and
 * shown, and the menu sends a move, a pass or a resignation as a move request. A fixed screen size
 * and density and native graphics make board taps land on the intended points. Some tests read the
 * board model behind the view to check which colour lies on a point, and the operation popup's
 * items are reached by their position in its content view. Data directories change the game's
 * state or the server's reply.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Playing a move on the board: the record is replayed, a tap is checked and the move is sent. */
@RunWith(IgoRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class PlayMoveTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aCheckedMoveIsSent() throws Exception {
		server = GameServer.start();
		Activity igo = GameSteps.openGame("佐藤花子");
		assertTrue(Host.texts(igo).contains("手番：黒番"));
		// The move counter shows the record's last move, 4, with black to play.
		assertTrue(Host.texts(igo).contains("(4)"));

		GameSteps.tapBoard(igo, 3, 3);
		// A tap on a point that already holds a stone leaves the counter at 4.
		assertTrue("an occupied point is refused", Host.texts(igo).contains("(4)"));
		GameSteps.tapBoard(igo, 5, 5);
		assertTrue(Host.texts(igo).contains("(5)"));
		Host.screenshot(igo, new File("target/screens/move.png"));

		Screens.chooseMenu(igo, "送信");
		assertEquals("送信しますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "送信しました".equals(ShadowToast.getTextOfLatestToast())));
		// The move goes out as move number 5 with the tapped point's x and y.
		assertTrue(server.requests().contains("GET boardplay.example /app/igo/move?play_id=101&member_id=1&tesu=5&x=5&y=5"));
		// After sending, the app broadcasts a removal for this game, id 101.
		Intent removed = lastBroadcast(igo.getString(R.string.appwidget_play_remove));
		assertEquals("101", removed.getStringExtra("play_id"));
		assertFalse("sent once", Screens.menuItem(igo, "送信").isEnabled());
		GameSteps.tapBoard(igo, 5, 5);
		// A tap after the send reloads the game; with the player to move again, send is enabled.
		assertTrue("reloaded on the player's turn, the next move can be sent", Screens.menuItem(igo, "送信").isEnabled());
		assertTrue("no error reported: " + GameSteps.errors(), GameSteps.errors().isEmpty());
	}

	/**
	 * Pass sends only the move number; resign sends x=-1 and no y. The game is opened again from
	 * the playing list for the resignation.
	 */
	@Test
	public void passSendsTheMoveNumberOnlyAndResignSendsXMinusOne() throws Exception {
		server = GameServer.start();
		Activity playing = GameSteps.playing();
		Activity igo = Lists.choose(playing, R.id.playinglist, "佐藤花子");
		GameSteps.waitForGame(igo);
		Screens.chooseMenu(igo, "パス");
		assertEquals("パスしますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> server.requests().contains("GET boardplay.example /app/igo/move?play_id=101&member_id=1&tesu=5")));

		Activity igo2 = Lists.choose(playing, R.id.playinglist, "佐藤花子");
		GameSteps.waitForGame(igo2);
		Screens.chooseMenu(igo2, "投了");
		assertEquals("投了しますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "投了しました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains("GET boardplay.example /app/igo/move?play_id=101&member_id=1&tesu=5&x=-1"));
	}

	@Test
	public void anotherReplyIsShownAsItComesAndTheMoveStaysUnsent() throws Exception {
		server = GameServer.start(new File("src/test/data/move-refused"), GameServer.DATA);
		Activity igo = GameSteps.openGame("佐藤花子");
		GameSteps.tapBoard(igo, 5, 5);
		Screens.chooseMenu(igo, "送信");
		Dialogs.answer(true);
		// The server's reply text is shown as the toast, and the send item keeps its label.
		Host.waitFor(() -> "相手の手番です".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("相手の手番です", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.menuItem(igo, "送信済"));
		GameSteps.tapBoard(igo, 5, 5);
		// The move stays unsent, so after another tap it can be sent again.
		assertTrue("the move can be sent again", Screens.menuItem(igo, "送信").isEnabled());
	}

	@Test
	public void onTheOpponentsTurnNothingCanBeSent() throws Exception {
		server = GameServer.start(new File("src/test/data/igo-waiting"), GameServer.DATA);
		Activity igo = GameSteps.openGame("佐藤花子");
		// White is to play here, and the tests treat that as the opponent's turn.
		assertTrue(Host.texts(igo).contains("手番：白番"));
		GameSteps.tapBoard(igo, 7, 5);
		for (String entry : new String[] {"送信", "取消", "パス", "投了"}) {
			assertFalse(entry, Screens.menuItem(igo, entry).isEnabled());
		}
		// Only the details item stays enabled.
		assertTrue(Screens.menuItem(igo, "詳細").isEnabled());
	}

	@Test
	public void aTapOnAnEarlierMoveStartsAVariation() throws Exception {
		server = GameServer.start();
		Activity igo = GameSteps.openGame("佐藤花子");
		IgoBan ban = ((IgoBanView) igo.findViewById(R.id.gobanView)).gbn;
		igo.findViewById(R.id.operation).performClick();
		((ViewGroup) latestPopup().getContentView()).getChildAt(2).performClick();
		assertTrue(Host.texts(igo).contains("(3)"));
		assertEquals("white's 4th move is taken back", IgoBan.KUU, ban.getStatus(7, 3));

		GameSteps.tapBoard(igo, 5, 5);
		// Tapping during a replay first enters a variation without placing a stone; the second tap
		// plays it.
		assertEquals("the first tap only enters the variation", IgoBan.KUU, ban.getStatus(5, 5));
		GameSteps.tapBoard(igo, 5, 5);
		assertEquals("white plays the variation's first move", IgoBan.SIRO, ban.getStatus(5, 5));
		assertTrue(Host.texts(igo).contains("(1)"));
		// The variation counts from 1 while the game's record keeps its four moves, and it cannot
		// be sent.
		assertEquals("the game's record is kept", 4, ban.tjn.getKirokuTesu());
		assertFalse("a variation is not sent", Screens.menuItem(igo, "送信").isEnabled());
	}

	@Test
	public void handicapStonesBrowsingAndTapToZoomOnNineteen() throws Exception {
		server = GameServer.start(new File("src/test/data/igo-19"), GameServer.DATA);
		Activity igo = GameSteps.openGame("鈴木一郎");
		IgoBan ban = ((IgoBanView) igo.findViewById(R.id.gobanView)).gbn;
		// Two handicap stones are black before any move.
		assertEquals(IgoBan.KURO, ban.getStatus(16, 4));
		assertEquals(IgoBan.KURO, ban.getStatus(4, 16));
		assertTrue(Host.texts(igo).contains("2子局"));
		assertTrue("white, the member, is to play", Host.texts(igo).contains("手番：白番"));

		// Browsing back one move and forward again through the operation popup.
		igo.findViewById(R.id.operation).performClick();
		ViewGroup items = (ViewGroup) latestPopup().getContentView();
		// Item 2 of the popup steps back one move and item 3 steps forward, as the counter and the
		// stone at 4,17 show.
		items.getChildAt(2).performClick();
		assertTrue(Host.texts(igo).contains("(3)"));
		assertEquals(IgoBan.KUU, ban.getStatus(4, 17));
		items.getChildAt(3).performClick();
		assertTrue(Host.texts(igo).contains("(4)"));
		assertEquals(IgoBan.KURO, ban.getStatus(4, 17));

		// On 19 lines the first tap only zooms in; the next tap plays.
		GameSteps.tapBoard(igo, 10, 10);
		assertEquals(IgoBan.KUU, ban.getStatus(10, 10));
		GameSteps.tapBoard(igo, 10, 10);
		assertEquals(IgoBan.SIRO, ban.getStatus(10, 10));
		assertTrue(Host.texts(igo).contains("(5)"));
	}

	private static PopupWindow latestPopup() {
		return shadowOf(Host.app()).getLatestPopupWindow();
	}

	/**
	 * Scans every broadcast the app sent, keeps the last one with the action, and fails if none
	 * was sent.
	 */
	private static Intent lastBroadcast(String action) {
		Intent found = null;
		for (Intent intent : shadowOf(Host.app()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found = intent;
			}
		}
		assertTrue(action + " broadcast", found != null);
		return found;
	}
}
