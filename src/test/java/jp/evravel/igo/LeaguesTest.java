/*
 * Tests the league screens reached through the main menu's league menu: the league list with its
 * filters, applying for and cancelling an entry, the refusal messages, the play and entrants
 * screens, past results, the class list and the permanent masters. openFromLeagueMenu is the
 * shared route and is also used by LeagueCrossTableTest. Refusals are produced by restarting the
 * server on one data directory per reply code while the same apply screen stays open. select sets
 * a spinner and settles, so a test can read the request log straight away.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Leagues: from the main menu to the league list, a league's entry screen and the other league screens. */
@RunWith(IgoRunner.class)
public class LeaguesTest {
	/**
	 * Assigned at the start of each test, and replaced within a test when the refusal test
	 * restarts it.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void memberAppliesForAnOpenLeagueFromTheMenu() throws Exception {
		server = GameServer.start();
		Activity league = openFromLeagueMenu(SignIn.fromMenu(), "リーグ戦一覧");
		assertEquals(League.class, league.getClass());
		// The list shows the member's class for each board size as one text.
		assertTrue(Host.texts(league).contains("あなたは19路でC級1組です\nあなたは13路でC級2組です\nあなたは9路でC級3組です"));
		assertTrue(Host.texts(league).contains("現在、リーグ戦は1組開催されています"));

		// League 12 is open for entries, so its row opens the apply screen.
		Activity apply = Lists.choose(league, R.id.leaguelist, "第12期 19路C級1組リーグ");
		assertEquals(LeagueApply.class, apply.getClass());
		assertTrue(Host.texts(apply).contains("参加受付中"));
		apply.findViewById(R.id.apply).performClick();
		// A successful apply shows the accepted message and a note that the member will be told
		// when the league starts.
		Dialogs.assertToast("リーグ戦の申し込みを受け付けました\nリーグ戦が開始されたら通知しますのでしばらくお待ちください");
		// The apply request carries the league id 12 and the member id.
		assertTrue(server.requests().contains("GET igo-server.example /app/igo/leagueapply?league_id=12&member_id=1"));
	}

	@Test
	public void eachRefusalShowsItsMessage() throws Exception {
		server = GameServer.start();
		Activity apply = openApply(SignIn.fromMenu());
		// Each pair is a data directory name and the toast its reply must produce.
		String[][] replies = {
				{"NG", "リーグ戦対局の申し込みに失敗しました"},
				{"NG2", "下の級には申し込みできません"},
				{"NG3", "参加資格がありません"},
				{"NG4", "すでに申し込まれています"},
				{"NG5", "別の組ですでに申し込まれています"},
				{"NG6", "リーグ戦対局中のため申し込みできません"},
				{"NG7", "すでに定員オーバーしています"}};
		// The server is restarted before each click, so the same apply screen sends each request
		// to the server holding the next reply.
		for (String[] reply : replies) {
			server.stop();
			server = GameServer.start(new File("src/test/data/league-replies/" + reply[0]), GameServer.DATA);
			apply.findViewById(R.id.apply).performClick();
			Dialogs.assertToast(reply[1]);
		}
	}

	@Test
	public void anEntrantSeesCancelInsteadOfApplyAndCancels() throws Exception {
		// On the league-entered data the member already has an entry, so apply is hidden and
		// cancel is shown.
		server = GameServer.start(new File("src/test/data/league-entered"), GameServer.DATA);
		Activity apply = openApply(SignIn.fromMenu());
		assertEquals(View.GONE, apply.findViewById(R.id.apply).getVisibility());
		assertEquals(View.VISIBLE, apply.findViewById(R.id.cancel).getVisibility());
		apply.findViewById(R.id.cancel).performClick();
		Dialogs.assertToast("リーグ戦の申し込みをキャンセルしました");
		// Cancelling sends the same league and member ids as applying.
		assertTrue(server.requests().contains("GET igo-server.example /app/igo/leaguecancel?league_id=12&member_id=1"));
	}

	@Test
	public void filtersAreSentAndKeptForTheNextVisit() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity menu = Host.next();
		Activity league = openFromLeagueMenu(menu, "リーグ戦一覧");
		// Class position 6 and size position 3 are sent as league_rank=3 and ban_size=19.
		select(league, R.id.fleague_rank, 6);
		select(league, R.id.fban_size, 3);
		String filtered = "GET igo-server.example /app/igo/leaguelist?ban_size=19&league_rank=3";
		assertTrue(server.requests().contains(filtered));
		assertTrue(Host.texts(league).contains("現在、19路C級1組リーグ戦は1組開催されています"));

		// Counts the filtered requests so far, since reopening the list must send another one.
		long sent = server.requests().stream().filter(filtered::equals).count();
		// Reopening from the same main menu restores both spinner positions and reloads with the
		// same filters.
		Activity again = openFromLeagueMenu(menu, "リーグ戦一覧");
		assertEquals(6, ((Spinner) again.findViewById(R.id.fleague_rank)).getSelectedItemPosition());
		assertEquals(3, ((Spinner) again.findViewById(R.id.fban_size)).getSelectedItemPosition());
		assertTrue(server.requests().stream().filter(filtered::equals).count() > sent);
	}

	@Test
	public void playScreenLeadsToTheEntrantsWithTheirRecords() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity league = openFromLeagueMenu(Host.next(), "リーグ戦一覧");
		Activity play = Lists.choose(league, R.id.leaguelist, "第11期 19路C級1組リーグ");
		assertEquals(LeaguePlay.class, play.getClass());
		// Opening the entrants closes the play screen.
		play.findViewById(R.id.leaguemember).performClick();
		Activity members = Host.next();
		assertEquals(LeagueMember.class, members.getClass());
		assertTrue(play.isFinishing());
		// The entrants are fetched for league 11.
		assertTrue(server.requests().contains("GET league-server.example /evravel/igo/leaguememberlist?league_id=11"));
		// The entrant count and each entrant's record are shown.
		assertTrue(Host.texts(members).contains("4人"));
		assertTrue(Host.texts(members).contains("2勝0敗"));
	}

	@Test
	public void resultsCountTheMembersLeaguesAndOpenThem() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity results = openFromLeagueMenu(Host.next(), "リーグ戦の成績");
		assertEquals(LeagueResult.class, results.getClass());
		// Results are fetched for the member with an empty ban_size, covering every board size.
		assertTrue(server.requests().contains("GET boardgames.example /boardgames/igo/leagueresultlist?ban_size=&member_id=1"));
		assertTrue(Host.texts(results).contains("リーグ戦にこれまで2戦参加しています"));
		// Choosing a past league opens its play screen with the league id as the "id" extra.
		Activity play = Lists.choose(results, R.id.leagueresultlist, "第10期 19路C級1組リーグ");
		assertEquals(LeaguePlay.class, play.getClass());
		assertEquals("10", play.getIntent().getStringExtra("id"));
	}

	@Test
	public void classListStartsAtTheMembersOwnClass() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity kyu = openFromLeagueMenu(Host.next(), "リーグ級");
		assertEquals(Leaguekyu.class, kyu.getClass());
		// The class list opens at spinner position 4 and asks for kyu=3 on the 19 board.
		assertEquals(4, ((Spinner) kyu.findViewById(R.id.fleague_rank)).getSelectedItemPosition());
		assertTrue(server.requests().contains("GET evravel.jp /evravel/igo/leaguekyulist?ban_size=19&kyu=3"));
		assertTrue(Host.texts(kyu).contains("現在、19路C級1組は3人います"));
	}

	@Test
	public void permanentMastersLeadToTheirMasterLeagues() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity masters = openFromLeagueMenu(Host.next(), "永世名人");
		assertEquals(PermanentMaster.class, masters.getClass());
		assertTrue(Host.texts(masters).contains("現在、19路永世名人は2人います"));
		// Choosing a master opens that member's master leagues, fetched with member_id=2.
		Activity leagues = Lists.choose(masters, R.id.permanentmasterlist, "佐藤花子");
		assertEquals(LeagueMaster.class, leagues.getClass());
		assertTrue(server.requests().contains("GET league-server.example /evravel/igo/leaguemasterlist?ban_size=19&member_id=2"));
		assertTrue(Host.texts(leagues).contains("これまで19路で2期、名人になっています"));

		// Tapping a league row opens its play screen with id 5.
		Lists.tap(leagues, R.id.leaguemasterlist, "第5期 19路名人リーグ");
		assertEquals("5", Host.next().getIntent().getStringExtra("id"));
		// The tournament button in the first row starts an intent whose data path leads to the
		// tournament screen, with id 20.
		Lists.tap(leagues, R.id.leaguemasterlist, 0, R.id.tournament);
		Intent tournament = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals("/igo/tournamentplay", tournament.getData().getPath());
		assertEquals("20", tournament.getStringExtra("id"));
	}

	/** From the main menu through the league menu to one of its entries. */
	static Activity openFromLeagueMenu(Activity menu, String entry) throws Exception {
		// A wrong screen class fails here, before the caller's own checks.
		Activity leagueMenu = Lists.choose(menu, R.id.menulist, "リーグ戦");
		assertEquals(LeagueMenu.class, leagueMenu.getClass());
		return Lists.choose(leagueMenu, R.id.leaguemenulist, entry);
	}

	/**
	 * Opens league 12, the one open for entries, from the league list.
	 */
	private static Activity openApply(Activity menu) throws Exception {
		Activity league = openFromLeagueMenu(menu, "リーグ戦一覧");
		return Lists.choose(league, R.id.leaguelist, "第12期 19路C級1組リーグ");
	}

	/** Chooses a spinner entry as a user does, and lets the screen reload. */
	static void select(Activity activity, int spinnerId, int position) throws Exception {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		// The texts are read and the screen settled, so a reload started by the selection has
		// finished before the caller checks the request log.
		Host.texts(activity);
		Host.settle();
	}
}
