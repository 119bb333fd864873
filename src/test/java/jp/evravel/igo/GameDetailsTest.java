/*
 * Opens a game's details from the board's menu. Opening it sends two status checks that enable or
 * disable the timeout and void buttons. The tests then exercise the actions behind those buttons,
 * the SGF export of the game record and the results link. External storage state is set by hand
 * before each export: mounted gives the share intent, removed gives an error toast. The second
 * test uses data in which voiding fails and the timeout win succeeds.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Game details: timeout win and void checks, the game record handed on as an SGF file, results. */
@RunWith(IgoRunner.class)
public class GameDetailsTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Goes through login, the games list and the board before choosing details, so every test here
	 * also depends on those screens.
	 */
	private static Activity details() throws Exception {
		Activity igo = GameSteps.openGame("佐藤花子");
		Screens.chooseMenu(igo, "詳細");
		Activity info = Host.next();
		assertEquals(IgoInfo.class, info.getClass());
		return info;
	}

	@Test
	public void detailsCheckTheButtonsAndHandOnTheRecord() throws Exception {
		server = GameServer.start();
		Activity info = details();
		// Waits for the void-check request; the timeout-check request is then expected to be
		// logged already.
		assertTrue(Host.waitFor(() -> server.requests().contains("GET play.example /site/igo/playvoidcheck?play_id=101&member_id=1")));
		assertTrue(server.requests().contains("GET play.example /site/igo/timeoutcheck?play_id=101&member_id=1"));
		assertTrue(Host.texts(info).containsAll(java.util.Arrays.asList("101", "一般対局", "互い先", "山田太郎", "佐藤花子",
				"黒番", "2014-01-12 20:15")));
		// With the default data the timeout check answers yes and the void check no, so only the
		// timeout button is enabled.
		assertTrue("timeoutcheck YES", info.findViewById(R.id.timeout).isEnabled());
		assertFalse("playvoidcheck NO", info.findViewById(R.id.playvoid).isEnabled());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		info.findViewById(R.id.kifu).performClick();
		// The share intent is started after the click returns, so the test polls the app's
		// started-activity queue before taking it.
		assertTrue(Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null));
		Intent send = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File sgf = new File(stream.getPath());
		// The file name joins the black player, the white player and the play id with underscores,
		// followed by .sgf.
		assertEquals("山田太郎_佐藤花子_101.sgf", sgf.getName());
		assertEquals("(;GM[1]SZ[9]HA[0];B[cc];W[gg];B[cg];W[gc])",
				new String(Files.readAllBytes(sgf.toPath()), StandardCharsets.UTF_8));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("黒番：山田太郎"));

		info.findViewById(R.id.playresult).performClick();
		Activity result = Host.next();
		assertEquals(PlayResult.class, result.getClass());
		assertEquals("1", result.getIntent().getStringExtra("player1_id"));
		assertEquals("2", result.getIntent().getStringExtra("player2_id"));
		// Errors are read from the app's log tag, so a failure logged anywhere in this flow still
		// fails the test.
		assertTrue("no error reported: " + GameSteps.errors(), GameSteps.errors().isEmpty());
	}

	@Test
	public void timeoutWinVoidAndRecordWithoutACard() throws Exception {
		server = GameServer.start(new File("src/test/data/details-void"), GameServer.DATA);
		Activity info = details();
		// The void button is enabled only once its check has answered, so the test polls before
		// clicking.
		assertTrue(Host.waitFor(() -> info.findViewById(R.id.playvoid).isEnabled()));

		info.findViewById(R.id.playvoid).performClick();
		assertEquals("対局を無効にしますか？", Dialogs.message());
		Dialogs.answer(true);
		// With this data the void request fails; the line after it still checks that the request
		// went out.
		assertTrue(Host.waitFor(() -> "対局の無効に失敗しました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains("GET play.example /site/igo/playvoid?play_id=101&member_id=1"));

		info.findViewById(R.id.timeout).performClick();
		assertEquals("時間切れ勝ち宣言しますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "時間切れ勝ち宣言しました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains("GET play.example /site/igo/timeout?play_id=101&member_id=1"));
		// After a successful timeout win, both buttons are disabled.
		assertFalse(info.findViewById(R.id.timeout).isEnabled());
		assertFalse(info.findViewById(R.id.playvoid).isEnabled());

		// With storage reported as removed, the record button shows an error toast and no share
		// intent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		info.findViewById(R.id.kifu).performClick();
		Host.settle();
		assertEquals("SDカードが見つかりません\n棋譜の取得にはSDカードが必要です", ShadowToast.getTextOfLatestToast());
	}
}
