/*
 * Each test starts a GameServer over the push data, sets the notify preferences directly, hands a
 * message to the app through Push.send, and then checks three things: which requests GameServer
 * logged, what the shadow NotificationManager holds, and which activity the app started next.
 * Notification ids follow one rule, type times ten million plus the record id, with 0 when there
 * is no id. Every test assigns the server field before anything else, and stopServer stops it
 * after each test. The tests cover the bar, dialog and screen modes, the screen chosen per type,
 * the timeleft and info switches, the ping result, and unknown types or missing records.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.util.List;

import jp.evravel.app.DgBBSListItem;
import jp.evravel.app.DgInfoListItem;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/**
 * A push message opens its screen: GCMIntentService fetches the record, posts a notification and,
 * by the notify setting, asks in NotifyDialog, opens the screen at once, or stops at the bar. The
 * settings are written as SettingNotify writes them ("notify" 0 bar, 1 dialog, 2 screen; "info",
 * "timeleft"), a screen of the settings job.
 */
@RunWith(IgoRunner.class)
public class PushTest {
	/**
	 * The push data directory is the first source in most tests; one test lists another directory
	 * ahead of it.
	 */
	private static final File PUSH = new File("src/test/data/push");
	/**
	 * Reassigned by each test, so stopServer only ever sees the server that test started last.
	 */
	private GameServer server;

	/**
	 * Runs after every test; a test that replaces its server has to stop the old one itself first.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * getNotification(id) finds a posted notification by its id, and size() counts every
	 * notification still posted.
	 */
	private static ShadowNotificationManager bar() {
		return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * The notification's body line; a missing notification or text throws here instead of failing
	 * as a mismatch.
	 */
	private static String text(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/**
	 * The package-named preferences file where the tests write "notify", "info" and "timeleft"
	 * before each push.
	 */
	private static SharedPreferences settings() {
		return Host.app().getSharedPreferences(Host.app().getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * No notify value is written here, yet the dialog still appears, so an unset setting behaves
	 * like dialog mode.
	 */
	@Test
	public void aTurnIsPostedAskedAboutAndOpensTheBoard() throws Exception {
		server = GameServer.start(PUSH, GameServer.DATA);
		Host.launch();
		// The first screen is consumed so that the dialog is the next activity Host.next returns.
		Host.next();
		// Type 3 for play 103 makes the service fetch that play from board.example before posting.
		Push.send("3", "103");
		assertTrue(server.requests().contains("GET board.example /evravel/igo/play?play_id=103"));
		// Id 30000103 is 3 × 10000000 + 103.
		Notification posted = bar().getNotification(30000103);
		assertEquals("あなたの手番です（対佐藤花子戦）", posted.tickerText);
		assertEquals("対局手番通知", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("佐藤花子さんが第7手目を打ちました", text(posted));
		// Tapping the notification itself leads to the Igo board, whatever the notify mode.
		assertEquals("jp.evravel.igo.Igo", Screens.target(shadowOf(posted.contentIntent).getSavedIntent()));

		Activity dialog = Host.next();
		assertEquals(NotifyDialog.class, dialog.getClass());
		// Dialog texts: the title, the message followed by the question, the "don't ask again"
		// box, then yes and no.
		assertEquals(List.of("対局手番通知", "佐藤花子さんが第7手目を打ちました\n対局画面を表示しますか？", "今後は確認しない", "はい", "いいえ"),
				Host.texts(dialog));
		dialog.findViewById(R.id.yes).performClick();
		// The board is started asynchronously after the click, so pending work is drained before
		// looking for it.
		Host.settle();
		Intent board = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals("jp.evravel.igo.Igo", Screens.target(board));
		// The board is opened with the push's record id as play_id.
		assertEquals("103", board.getStringExtra("play_id"));
		assertTrue(dialog.isFinishing());
	}

	/**
	 * Notify mode 2 opens each screen straight away, so every case can be checked without a
	 * dialog.
	 */
	@Test
	public void eachTypeNamesItsRecordAndOpensItsScreen() throws Exception {
		server = GameServer.start(PUSH, GameServer.DATA);
		settings().edit().putInt("notify", 2).commit();
		// Each row is type, id, ext1, ext2, screen and message; null ext values are still sent as
		// ext1 and ext2 extras with null. Type 76 appears three times with ext1 1, 2 and 3, and
		// each maps to a different screen.
		String[][] cases = {
				// type, id, ext1, ext2, screen, message
				{"1", "31", null, null, "Applied", "佐藤花子さんから対局の申込がありました"},
				{"2", "103", "1", null, "Igo", "佐藤花子さんとのリーグ戦対局が組まれました"},
				{"4", "103", null, null, "Igo", "佐藤花子さんが投了しました。あなたの勝ちです"},
				{"6", "103", null, null, "Igo", "時間切れです。あなたの負けです"},
				{"7", "103", null, null, "Igo", "佐藤花子さんがパスしました"},
				{"8", "103", null, null, "Igo", "佐藤花子さんが終局計算しました"},
				{"9", "103", null, null, "Igo", "佐藤花子さんが終局計算を承認しました"},
				{"10", "103", null, null, "Igo", "佐藤花子さんが終局計算を否認しました"},
				{"11", "103", null, null, "Igo", "管理者が終局計算しました\n黒の勝ちです"},
				{"30", "103", null, null, "Igo", "佐藤花子さんが対局を無効にしました"},
				{"40", "41", null, null, "BBSTalkContinue", "鈴木一郎さんから挨拶がありました"},
				{"41", "51", null, null, "BBSImpressContinue", "佐藤花子さんが感想を投稿しました"},
				{"50", "21", "6", "19", "League", "19路A級リーグ戦の受付を開始しました"},
				{"51", "21", "6", "19", "LeaguePlay", "19路A級リーグ戦が開始されました"},
				{"52", "21", "7", "9", "LeaguePlay", "9路S級リーグ戦が終了しました"},
				{"60", "22", "1", "13", "Tournament", "13路無差別トーナメント戦の受付を開始しました"},
				{"61", "22", "2", "19", "TournamentPlay", "19路段級位別トーナメント戦が開始されました"},
				{"62", "22", "9", "19", "TournamentPlay", "19路その他トーナメント戦が終了しました"},
				{"71", "71", null, null, "GroupJoinJudge", "田中三郎さんから入団の申請がありました"},
				{"72", "72", "1", null, "GroupJoin", "入団申請が承認されました"},
				{"73", "73", null, null, "GroupQuitJudge", "鈴木一郎さんから退団の申請がありました"},
				{"74", "73", "2", null, "GroupQuit", "退団申請が否認されました"},
				{"75", "75", null, null, "GroupApplied", "青葉囲碁部から団体戦の申込がありました"},
				{"76", "12", "1", "5", "GroupPlayScore", "青葉囲碁部と団体戦対局が組まれました"},
				{"76", "12", "2", "5", "GroupPlayTournamentMember", "青葉囲碁部と団体戦対局が組まれました"},
				{"76", "12", "3", "5", "GroupPlayRelay", "青葉囲碁部と団体戦対局が組まれました"},
				{"77", "12", "2", "7", "GroupPlayTournamentPlay", "碁会所クラブとの団体戦が終了しました"},
				{"78", "78", null, null, "GroupBBSTalkContinue", "鈴木一郎さんが作戦会議室に投稿しました"},
				{"79", "103", "1", null, "Igo", "山田太郎さんが第7手目を打ちました"},
				{"80", "23", "5", "19", "GroupLeague", "19路B級1組団体リーグ戦の受付を開始しました"},
				{"81", "23", "5", "19", "GroupLeaguePlay", "19路B級1組団体リーグ戦が開始されました"},
				{"84", "23", "5", "19", "GroupLeaguePlay", "19路B級1組団体リーグ戦が終了しました"},
				{"82", "24", "3", "9", "GroupTournament", "9路連碁団体トーナメント戦の受付を開始しました"},
				{"83", "24", "1", "9", "GroupTournamentPlay", "9路無差別団体トーナメント戦が開始されました"},
				{"85", "24", "5", "9", "GroupTournamentPlay", "9路リーグ級別団体トーナメント戦が終了しました"},
				{"90", "61", null, null, "InfoContinue", "メンテナンスのお知らせ"},
				{"91", "103", "5", null, "Igo", "残り時間は5時間です"},
				{"98", null, null, null, "PingDialog", "通信テストが終了しました"}};
		for (String[] c : cases) {
			// The label names the failing row in every assertion message.
			String what = "type " + c[0] + " ext1 " + c[2];
			Push.send(c[0], c[1], c[2], c[3]);
			// getNextStartedActivity removes the intent it returns, so each case sees only the
			// screen its own push opened.
			Intent opened = shadowOf(Host.app()).getNextStartedActivity();
			assertNotNull(what, opened);
			assertEquals(what, "jp.evravel.igo." + c[4], Screens.target(opened));
			// For example, type 50 with id 21 gives 500000021; type 98, which has no id, gives 0.
			int id = c[1] == null ? 0 : Integer.parseInt(c[0]) * 10000000 + Integer.parseInt(c[1]);
			assertEquals(what, c[5], text(bar().getNotification(id)));
		}
		// containsAll checks only that each request happened, not how often or in what order.
		assertTrue(server.requests().containsAll(List.of("GET playhub.example /portal/igo/applyinfo?apply_id=31",
				"GET boardgames.example /boardgames/igo/talk?id=41", "GET playhub.example /portal/igo/impress?id=51",
				"GET board.example /evravel/igo/play?play_id=101", "GET boardclub.example /evravel/igo/groupjoininfo?id=71",
				"GET boardclub.example /evravel/igo/groupquitinfo?id=73", "GET boardclub.example /evravel/igo/groupapplyinfo?id=75",
				"GET boardclub.example /evravel/igo/groupplay?id=12", "GET boardclub.example /evravel/igo/grouptalk?id=78",
				"GET service.example /games/member/info?member_id=1", "GET boardplay.example /app/information/info?id=61")));
	}

	@Test
	public void screensGetTheIdsAndRecordsTheyRead() throws Exception {
		server = GameServer.start(PUSH, GameServer.DATA);
		settings().edit().putInt("notify", 2).commit();
		// For type 40 the screen receives the fetched talk record as a serialized DgBBSListItem,
		// not just its id.
		Push.send("40", "41");
		assertEquals("はじめまして、よろしくお願いします。",
				((DgBBSListItem) shadowOf(Host.app()).getNextStartedActivity().getSerializableExtra("item")).comment);
		Push.send("50", "21", "6", "19");
		Intent league = shadowOf(Host.app()).getNextStartedActivity();
		// The league screen takes id from the push id, league_rank from ext1 and ban_size from
		// ext2.
		assertEquals(List.of("21", "6", "19"), List.of(league.getStringExtra("id"),
				league.getStringExtra("league_rank"), league.getStringExtra("ban_size")));
		Push.send("60", "22", "1", "13");
		Intent tournament = shadowOf(Host.app()).getNextStartedActivity();
		// The tournament screen takes its type from ext1.
		assertEquals(List.of("22", "1", "13"), List.of(tournament.getStringExtra("id"),
				tournament.getStringExtra("type"), tournament.getStringExtra("ban_size")));
		Push.send("71", "71");
		// The group_id of 5 is not in the push, so it must come from the fetched join record.
		assertEquals("5", shadowOf(Host.app()).getNextStartedActivity().getStringExtra("group_id"));
		Push.send("75", "75");
		assertEquals("5", shadowOf(Host.app()).getNextStartedActivity().getStringExtra("group_id"));
		Push.send("76", "12", "3", "5");
		// The group play screen is given the push id as groupplay_id.
		assertEquals("12", shadowOf(Host.app()).getNextStartedActivity().getStringExtra("groupplay_id"));
		Push.send("90", "61");
		assertEquals("1月20日2時から4時までサーバーのメンテナンスを行います。",
				((DgInfoListItem) shadowOf(Host.app()).getNextStartedActivity().getSerializableExtra("item")).comment);
	}

	@Test
	public void theBarSettingOnlyPostsAndTheDialogCanBeDeclinedOrTurnedOff() throws Exception {
		server = GameServer.start(PUSH, GameServer.DATA);
		// Mode 0 posts the notification only.
		settings().edit().putInt("notify", 0).commit();
		Push.send("1", "31");
		// Id 10000031 is 1 × 10000000 + 31.
		assertNotNull(bar().getNotification(10000031));
		Host.settle();
		// Pending work is drained first, so an activity started late would still be found here.
		assertNull(shadowOf(Host.app()).getNextStartedActivity());

		settings().edit().putInt("notify", 1).commit();
		Push.send("30", "103");
		Activity dialog = Host.next();
		// Declining finishes the dialog without starting any screen.
		dialog.findViewById(R.id.no).performClick();
		Host.settle();
		assertTrue(dialog.isFinishing());
		assertNull(shadowOf(Host.app()).getNextStartedActivity());

		Push.send("7", "103");
		dialog = Host.next();
		dialog.findViewById(R.id.nomoredisp).performClick();
		// The default of 1 passed to getInt proves that the checkbox actually stored 0.
		assertEquals(0, settings().getInt("notify", 1));
		// With notify now 0, the same turn push that opened a dialog before only reaches the bar.
		Push.send("3", "103");
		assertNotNull(bar().getNotification(30000103));
		Host.settle();
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void timeLeftAndInfoSettingsDropTheirMessages() throws Exception {
		server = GameServer.start(PUSH, GameServer.DATA);
		// Bar mode, with both the time-left and information switches off.
		settings().edit().putInt("notify", 0).putBoolean("timeleft", false).putBoolean("info", false).commit();
		Push.send("91", "103", "5");
		// With timeleft off, a type 91 push is dropped before any play is fetched.
		assertTrue(server.requests().stream().noneMatch(r -> r.contains("/play?")));
		Push.send("90", "61");
		// With info off, the information record is still fetched, but nothing is posted.
		assertTrue(server.requests().contains("GET boardplay.example /app/information/info?id=61"));
		assertEquals(0, bar().size());
		// The first server is stopped here because the field is about to be replaced.
		server.stop();

		// The info-urgent directory comes before the push data, and record 62 is posted even
		// though info stays false.
		server = GameServer.start(new File("src/test/data/info-urgent"), PUSH, GameServer.DATA);
		Push.send("90", "62");
		// Id 900000062 is 90 × 10000000 + 62.
		assertEquals("緊急メンテナンスのお知らせ", text(bar().getNotification(900000062)));
		settings().edit().putBoolean("timeleft", true).commit();
		Push.send("91", "103", "0");
		// With timeleft on, an ext1 of "0" gives a different message from the hours text; id
		// 910000103.
		assertEquals("残り時間がなくなりました", text(bar().getNotification(910000103)));
	}

	@Test
	public void thePingResultShowsInPingDialog() throws Exception {
		server = GameServer.start(PUSH, GameServer.DATA);
		// A null id gives notification id 0.
		Push.send("98", null);
		assertEquals("通信テスト結果通知", bar().getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Notify is unset here, so the ping result also goes through NotifyDialog first.
		Activity dialog = Host.next();
		assertTrue(Host.texts(dialog).contains("通信テストが終了しました\n通信テスト結果を表示しますか？"));
		dialog.findViewById(R.id.yes).performClick();
		Activity ping = Host.next();
		assertEquals(PingDialog.class, ping.getClass());
		assertEquals(List.of("通信テスト結果", "通信テストは正常終了しました", "OK"), Host.texts(ping));
		ping.findViewById(R.id.OK).performClick();
		// Pressing OK in PingDialog cancels notification 0.
		assertNull(bar().getNotification(0));
		assertTrue(ping.isFinishing());
	}

	@Test
	public void anUnknownTypeOrAMissingRecordShowsNothing() throws Exception {
		// This directory holds no records, so every fetch finds nothing.
		server = GameServer.start(new File("target/no-records"));
		// Type 99 matches no case and must post nothing.
		Push.send("99", "1");
		Push.send("1", "31");
		// The apply record is still requested before the empty answer is dropped.
		assertTrue(server.requests().contains("GET playhub.example /portal/igo/applyinfo?apply_id=31"));
		Push.send("3", "103");
		// Neither the unknown type nor the missing records leave a notification.
		assertEquals(0, bar().size());
		Host.settle();
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}
}
