/*
 * Exercises the tournament screens from the main menu's tournament entry against the test game
 * server. openFromTournamentMenu goes from Menu through TournamentMenu to one of its entries, and
 * is also used by the bracket tests; from the list a tournament opens either its entry screen or
 * its play screen. Each test starts a server, often on its own data directory, and then checks
 * screen texts, toasts, started screens and the server's request log. Applying, cancelling,
 * refusals, missing profile data, kept filters, the entrant list, results and winners are each
 * covered by a test.
 */
package jp.evravel.igo;

import static jp.evravel.igo.LeaguesTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Tournaments: from the main menu to the tournament list, a tournament's entry screen and the other tournament screens. */
@RunWith(IgoRunner.class)
public class TournamentsTest {
	/**
	 * The apply request for tournament 21 by member 1. One test checks for it right after the
	 * toast; another waits for it with Host.waitFor.
	 */
	private static final String APPLY = "GET igo-server.example /games/igo/tournamentapply?tournament_id=21&member_id=1";
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void memberAppliesForAnAgeTournamentFromTheMenu() throws Exception {
		server = GameServer.start();
		Activity tournaments = openFromTournamentMenu(SignIn.fromMenu(), "トーナメント一覧");
		assertEquals(Tournament.class, tournaments.getClass());
		// The default data has exactly one tournament open, which the header text reports.
		assertTrue(Host.texts(tournaments).contains("現在、トーナメント戦は1組開催されています"));

		Activity apply = Lists.choose(tournaments, R.id.tournamentlist, "第3回 年齢別トーナメント");
		assertEquals(TournamentApply.class, apply.getClass());
		assertTrue(Host.texts(apply).contains("年齢別"));
		apply.findViewById(R.id.apply).performClick();
		Dialogs.assertToast("トーナメント戦の申し込みを受け付けました\nトーナメント戦が開始されたら通知しますのでしばらくお待ちください");
		assertTrue(server.requests().contains(APPLY));
	}

	/**
	 * The unregistered data lacks the birth date and the area. Each of these two tournaments asks
	 * to fill the missing one in, and answering yes opens the Member screen, so no apply request
	 * may ever reach the server.
	 */
	@Test
	public void ageAndAreaTournamentsAskForTheMissingProfileFirst() throws Exception {
		server = GameServer.start(new File("src/test/data/tournament-unregistered"), GameServer.DATA);
		Activity tournaments = openFromTournamentMenu(SignIn.fromMenu(), "トーナメント一覧");
		String[][] cases = {
				{"第3回 年齢別トーナメント", "生年月日が登録されていません。\n会員情報画面で生年月日を登録しますか？"},
				{"第2回 関東地域トーナメント", "お住まいの地域が登録されていません。\n会員情報画面でお住まいの地域を登録しますか？"}};
		for (String[] c : cases) {
			Lists.choose(tournaments, R.id.tournamentlist, c[0]).findViewById(R.id.apply).performClick();
			// The dialog appears only after the screen's own check completes, so the test polls
			// for it before reading the message.
			assertTrue(Host.waitFor(() -> Dialogs.shown() != null));
			assertEquals(c[1], Dialogs.message());
			Dialogs.answer(true);
			Intent profile = shadowOf(Host.app()).getNextStartedActivity();
			assertEquals(Member.class.getName(), Screens.target(profile));
		}
		assertFalse(server.requests().stream().anyMatch(r -> r.contains("/games/igo/tournamentapply")));
	}

	/**
	 * Each data directory makes the server answer the apply with that code, and the screen turns
	 * each code into its own toast. The same apply screen is reused, with the server restarted on
	 * new data before every click.
	 */
	@Test
	public void eachRefusalShowsItsMessage() throws Exception {
		server = GameServer.start();
		Activity tournaments = openFromTournamentMenu(SignIn.fromMenu(), "トーナメント一覧");
		Activity apply = Lists.choose(tournaments, R.id.tournamentlist, "第3回 年齢別トーナメント");
		String[][] replies = {
				{"NG", "トーナメント戦対局の申し込みに失敗しました"},
				{"NG2", "参加資格がありません"},
				{"NG3", "段級位が設定されていません"},
				{"NG4", "生年月日が設定されていません"},
				{"NG5", "住所が設定されていません"},
				{"NG6", "リーグ戦に1回以上参加している必要があります"},
				{"NG7", "すでに申し込まれています"},
				{"NG8", "別の組ですでに申し込まれています"},
				{"NG9", "すでに定員オーバーしています"}};
		for (String[] reply : replies) {
			server.stop();
			server = GameServer.start(new File("src/test/data/tournament-replies/" + reply[0]), GameServer.DATA);
			apply.findViewById(R.id.apply).performClick();
			Dialogs.assertToast(reply[1]);
		}
	}

	@Test
	public void anEntrantSeesCancelInsteadOfApplyAndCancels() throws Exception {
		server = GameServer.start(new File("src/test/data/tournament-entered"), GameServer.DATA);
		Activity tournaments = openFromTournamentMenu(SignIn.fromMenu(), "トーナメント一覧");
		Activity apply = Lists.choose(tournaments, R.id.tournamentlist, "第3回 年齢別トーナメント");
		// For an entrant the apply button is GONE and cancel takes its place.
		assertEquals(View.GONE, apply.findViewById(R.id.apply).getVisibility());
		apply.findViewById(R.id.cancel).performClick();
		Dialogs.assertToast("トーナメント戦の申し込みをキャンセルしました");
		assertTrue(server.requests().contains("GET igo-server.example /games/igo/tournamentcancel?tournament_id=21&member_id=1"));
	}

	@Test
	public void filtersAreSentAndKeptForTheNextVisit() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity menu = Host.next();
		Activity tournaments = openFromTournamentMenu(menu, "トーナメント一覧");
		// Spinner positions 6 and 2 must produce a list request with ban_size=13 and type=9, and
		// the header text then names the filtered kind.
		select(tournaments, R.id.ftype, 6);
		select(tournaments, R.id.fban_size, 2);
		String filtered = "GET games.example /games/igo/tournamentlist?ban_size=13&type=9";
		assertTrue(server.requests().contains(filtered));
		assertTrue(Host.texts(tournaments).contains("現在、13路その他トーナメント戦は1組開催されています"));

		// Counts the filtered requests before reopening. A larger count afterwards proves that the
		// new list screen restored both spinner positions and also sent the kept filter again.
		long sent = server.requests().stream().filter(filtered::equals).count();
		Activity again = openFromTournamentMenu(menu, "トーナメント一覧");
		assertEquals(6, ((Spinner) again.findViewById(R.id.ftype)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) again.findViewById(R.id.fban_size)).getSelectedItemPosition());
		assertTrue(server.requests().stream().filter(filtered::equals).count() > sent);
	}

	@Test
	public void playScreenLeadsToTheEntrantsWithTheirResults() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity tournaments = openFromTournamentMenu(Host.next(), "トーナメント一覧");
		Activity play = Lists.choose(tournaments, R.id.tournamentlist, "第8回 無差別トーナメント");
		assertEquals(TournamentPlay.class, play.getClass());
		// The entrant list asks for tournament 20 with memberonly=1 and shows the entrant count
		// and each entrant's result.
		play.findViewById(R.id.tournamentmember).performClick();
		Activity members = Host.next();
		assertEquals(TournamentMember.class, members.getClass());
		assertTrue(server.requests().contains("GET games.example /games/igo/tournamentmemberlist?tournament_id=20&memberonly=1"));
		assertTrue(Host.texts(members).contains("4人"));
		assertTrue(Host.texts(members).contains("1回戦敗退"));
	}

	@Test
	public void anOpenTournamentInTheResultsCanBeEnteredFromThere() throws Exception {
		server = GameServer.start();
		// The results screen reports two tournaments played, and an open one listed there leads to
		// the same apply screen; the request is sent after the click, so the test waits for it.
		Activity results = openFromTournamentMenu(SignIn.fromMenu(), "トーナメントの成績");
		assertEquals(TournamentResult.class, results.getClass());
		assertTrue(Host.texts(results).contains("トーナメント戦にこれまで2戦参加しています"));
		Activity apply = Lists.choose(results, R.id.tournamentresultlist, "第3回 年齢別トーナメント");
		assertEquals(TournamentApply.class, apply.getClass());
		apply.findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> server.requests().contains(APPLY)));
	}

	@Test
	public void winnersListTheFinishedTournaments() throws Exception {
		server = GameServer.start();
		Host.launch();
		Activity winners = openFromTournamentMenu(Host.next(), "歴代の優勝者");
		assertEquals(TournamentWinner.class, winners.getClass());
		// The winners list asks for finished tournaments (status=4) with empty filters, and a row
		// opens TournamentPlay with that tournament's id extra.
		assertTrue(server.requests().contains("GET boardplay.example /boardplay/igo/tournamentlist?status=4&type=&ban_size="));
		assertTrue(Host.texts(winners).contains("現在、トーナメント戦は2組終了しています"));
		Activity play = Lists.choose(winners, R.id.tournamentlist, "第7回 無差別トーナメント");
		assertEquals(TournamentPlay.class, play.getClass());
		assertEquals("19", play.getIntent().getStringExtra("id"));
	}

	/** From the main menu through the tournament menu to one of its entries. */
	static Activity openFromTournamentMenu(Activity menu, String entry) throws Exception {
		// Each step chooses a row by its visible text and returns the screen it opens.
		Activity tournamentMenu = Lists.choose(menu, R.id.menulist, "トーナメント");
		assertEquals(TournamentMenu.class, tournamentMenu.getClass());
		return Lists.choose(tournamentMenu, R.id.tournamentmenulist, entry);
	}
}
