/*
 * Checks end-of-game counting on a game board opened through GameSteps. It runs with native
 * graphics on a fixed 320x533dp hdpi screen, where the board is tapped and a screenshot is saved.
 * The first test marks dead stones with a tap, reads the recomputed score line and sends the
 * marking. The second approves and then disputes a count that was received. Each test loads its
 * own data set and stops the server afterwards.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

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

/**
 * End-of-game counting on the board: dead stones are marked by tapping, the count is made on the
 * phone, and the marking, the approval and the dispute are sent.
 */
@RunWith(IgoRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class CountingTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The score and prompt text shown with the board. The tests compare it whole, including the
	 * CRLF separators.
	 */
	private static String message(Activity igo) {
		return ((TextView) igo.findViewById(R.id.text_message)).getText().toString();
	}

	@Test
	public void markingDeadStonesRecountsAndSendsThem() throws Exception {
		server = GameServer.start(new File("src/test/data/counting-mark"), GameServer.DATA);
		Activity igo = GameSteps.openGame("佐藤花子");
		assertTrue(Host.texts(igo).contains("終局計算"));
		assertEquals("黒:0目 白:27目 コミ:6目半\r\n白33目半勝ち\r\n終局しました。死石を指定して送信してください。", message(igo));

		// Marking the stones at 2,2 as dead changes black's count from 0 to 37. Against white's 27
		// plus 6.5 komi (33.5), black wins by 3.5, and the prompt line is dropped.
		GameSteps.tapBoard(igo, 2, 2);
		assertEquals("黒:37目 白:27目 コミ:6目半\r\n黒3目半勝ち", message(igo));
		assertEquals("marking plays no stone", 22, ((IgoBanView) igo.findViewById(R.id.gobanView)).getTesu());
		Host.screenshot(igo, new File("target/screens/counting.png"));

		assertFalse("no pass while counting", Screens.menuItem(igo, "パス").isEnabled());
		Screens.chooseMenu(igo, "送信");
		assertEquals("終局計算結果を送信しますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "送信しました".equals(ShadowToast.getTextOfLatestToast())));
		// The marking is sent in the death parameter for play 101. The GameSteps error list must
		// stay empty.
		assertTrue(server.requests().contains("GET boardplay.example /app/igo/playend?play_id=101&member_id=1&death=bb"));
		assertTrue("no error reported: " + GameSteps.errors(), GameSteps.errors().isEmpty());
	}

	@Test
	public void theOpponentApprovesOrDisputesTheCount() throws Exception {
		server = GameServer.start(new File("src/test/data/counting-approve"), GameServer.DATA);
		Activity playing = GameSteps.playing();
		Activity igo = Lists.choose(playing, R.id.playinglist, "佐藤花子");
		GameSteps.waitForGame(igo);
		assertEquals("黒:37目 白:27目 コミ:6目半\r\n黒3目半勝ち\r\n終局計算が正しければ承認してください。", message(igo));
		Screens.chooseMenu(igo, "承認");
		assertEquals("終局計算が正しければ承認してください。承認しますか？", Dialogs.message());
		Dialogs.answer(true);
		// Approval sends res=ok with result B3.5 and winner=1, matching the 3.5-point black win
		// shown.
		assertTrue(Host.waitFor(() -> server.requests()
				.contains("GET boardplay.example /app/igo/playend?play_id=101&member_id=1&res=ok&result=B3.5&winner=1")));

		Activity again = Lists.choose(playing, R.id.playinglist, "佐藤花子");
		GameSteps.waitForGame(again);
		// Reopening the game lets the same count be disputed. A dispute sends res=ng with no
		// result or winner.
		Screens.chooseMenu(again, "否認");
		assertEquals("否認するとサーバー管理者が終局計算を行います。否認しますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> server.requests()
				.contains("GET boardplay.example /app/igo/playend?play_id=101&member_id=1&res=ng")));
	}
}
