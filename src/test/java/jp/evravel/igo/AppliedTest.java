/*
 * Drives the received-applications screen against a local game server. Each test opens Applied
 * from the apply menu, taps yes or no on a list row and checks the toast, the requests the server
 * logged, the PLAY_ADD broadcasts and whether the dialog offering the board is up. answerFrom
 * swaps the server's replies between taps, so its order relative to Lists.tap decides which reply
 * each tap gets.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.List;

import jp.evravel.app.DgPlayItemIgo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Answering applications received: ApplyMenu -> Applied. */
@RunWith(IgoRunner.class)
public class AppliedTest {
	/**
	 * Broadcast action whose playitem extra carries the game just made.
	 */
	private static final String PLAY_ADD = "jp.evravel.igo.appwidget.action_APPWIDGET_PLAY_ADD";
	private GameServer server;

	@After
	public void stopServer() {
		// Stops whichever server answerFrom left running last.
		server.stop();
	}

	/**
	 * Stops the current server before starting one that serves the named file under src/test/data.
	 */
	private void answerFrom(String name) throws Exception {
		server.stop();
		server = GameServer.start(new File("src/test/data/" + name), GameServer.DATA);
	}

	/**
	 * Filters every broadcast the app has sent so far, so the count is cumulative within one test.
	 */
	private static List<Intent> playAdds(Activity applied) {
		return shadowOf(applied.getApplication()).getBroadcastIntents().stream()
				.filter(i -> PLAY_ADD.equals(i.getAction())).toList();
	}

	/** Whether the dialog offering to open the board is up. */
	private static boolean askedToPlay() {
		return "あなたの手番です。\n対局画面を表示しますか？".equals(Dialogs.message());
	}

	@Test
	public void acceptsAnApplicationAndTheNewGameIsShown() throws Exception {
		server = GameServer.start();
		Activity applied = ApplyMenuPath.open("受けた申し込み");
		assertEquals(Applied.class, applied.getClass());
		// Row 0 is the application from 佐藤花子 and row 1 the one from 鈴木一郎, as the toasts after
		// tapping those rows show.
		assertTrue(Host.texts(applied).containsAll(List.of("現在2局、申し込まれています", "佐藤花子", "互い先", "鈴木一郎", "9路", "2子局")));

		Lists.tap(applied, R.id.appliedlist, 0, R.id.yes);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("佐藤花子さんとの対局が組まれました\nあなたは黒番です\n対局を開始してください")));
		// Accepting application 51 sends applyres with res=yes, then fetches game 101 twice.
		assertTrue(server.requests().containsAll(List.of("GET game-server.example /games/igo/applyres?id=51&res=yes",
				"GET evravel.jp /evravel/igo/play?play_id=101", "GET boardplay.example /boardplay/igo/play?play_id=101")));
		// The broadcast comes after the background replies, so it is polled for.
		assertTrue(Host.waitFor(() -> playAdds(applied).size() == 1));
		assertEquals("101", ((DgPlayItemIgo) playAdds(applied).get(0).getSerializableExtra("playitem")).play_id);
		assertTrue(askedToPlay());
		assertTrue(Host.texts(applied).containsAll(List.of("○", "(0)")));
	}

	@Test
	public void tellsWhoPlaysBlack() throws Exception {
		server = GameServer.start();
		Activity applied = ApplyMenuPath.open("受けた申し込み");

		// Playing white in an even game: the toast lacks the start line, no dialog opens and no
		// game is broadcast.
		answerFrom("applied-white-even");
		Lists.tap(applied, R.id.appliedlist, 0, R.id.yes);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("佐藤花子さんとの対局が組まれました\nあなたは白番です")));
		// Only waited on, not asserted, so the checks below run after the list has been asked for
		// again.
		Host.waitFor(() -> server.requests().contains("GET game-server.example /games/igo/appliedlist?member_id=1"));
		assertFalse(askedToPlay());
		assertTrue(playAdds(applied).isEmpty());

		// Playing white in a handicap game still asks to play and broadcasts one game.
		answerFrom("applied-white-handicap");
		Lists.tap(applied, R.id.appliedlist, 1, R.id.yes);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("鈴木一郎さんとの対局が組まれました\nあなたは白番です\n対局を開始してください")));
		assertTrue(Host.waitFor(() -> playAdds(applied).size() == 1));
		assertTrue(askedToPlay());
		assertTrue(server.requests().contains("GET game-server.example /games/igo/applyres?id=52&res=yes"));
	}

	@Test
	public void declinesAndOtherReplies() throws Exception {
		server = GameServer.start();
		Activity applied = ApplyMenuPath.open("受けた申し込み");

		// Declining row 1 shows the plain toast and sends PLAY_REFRESH instead of a new game.
		answerFrom("applyres-ok");
		Lists.tap(applied, R.id.appliedlist, 1, R.id.no);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("対局を断りました")));
		assertTrue(server.requests().contains("GET game-server.example /games/igo/applyres?id=52&res=no"));
		assertTrue(shadowOf(applied.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "jp.evravel.igo.appwidget.action_APPWIDGET_PLAY_REFRESH".equals(i.getAction())));

		// A failing reply shows the error toast, fetches no game and broadcasts nothing.
		answerFrom("applyres-ng");
		Lists.tap(applied, R.id.appliedlist, 0, R.id.yes);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("処理に失敗しました")));
		assertFalse(server.requests().stream().anyMatch(r -> r.contains("/play?")));
		assertTrue(playAdds(applied).isEmpty());

		// With no applications left the screen shows the empty-list message.
		answerFrom("apply-none");
		Lists.tap(applied, R.id.appliedlist, 0, R.id.no);
		assertTrue(Host.waitFor(() -> Host.texts(applied).contains("現在、申し込まれている対局はありません")));
	}
}
