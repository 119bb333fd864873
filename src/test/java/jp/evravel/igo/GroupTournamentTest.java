/*
 * Exercises the group tournament screens reached from group menu row 7: the recruiting list with
 * its apply and cancel buttons, the bracket drawn on the phone from groups and matches, the groups
 * and results lists, and the past winners. Each test starts the GameServer in server, either with
 * its default answers or with one of the grouptournament-entered, -bracket or -ended data folders,
 * and stopServer stops it afterwards. tournaments() opens menu row 0 and asks Lists.list for one
 * row. column() turns a bracket column into its texts, so the connector lines can be compared as
 * lists.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Group tournaments: the list, applying, the groups, the bracket, my results, the winners (the help page: HelpPageTest). */
@RunWith(IgoRunner.class)
public class GroupTournamentTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Group menu row 7 is the tournament menu; its rows 0, 1 and 2 open the list, the group's
	 * results and the winners.
	 */
	private Activity tournamentMenu() throws Exception {
		Activity menu = GroupSteps.groupMenu(SignIn.fromMenu(), 7);
		assertEquals(GroupTournamentMenu.class, menu.getClass());
		return menu;
	}

	private Activity tournaments() throws Exception {
		Activity list = Lists.choose(tournamentMenu(), R.id.grouptournamentmenulist, 0);
		assertEquals(GroupTournament.class, list.getClass());
		Lists.list(list, R.id.tournamentlist, 1);
		return list;
	}

	/** The texts of one bracket column, top to bottom ("" for a picture). */
	private static List<String> column(ViewGroup column) {
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < column.getChildCount(); i++) {
			View cell = column.getChildAt(i);
			// A picture or any other view that is not text counts as "", so the list keeps one
			// entry per cell.
			cells.add(cell instanceof TextView ? ((TextView) cell).getText().toString() : "");
		}
		return cells;
	}

	@Test
	public void memberAppliesForARecruitingTournament() throws Exception {
		server = GameServer.start();
		Activity list = tournaments();
		// The list is requested with type and ban_size both empty.
		assertTrue(server.requests().contains("GET go-tournament.example /evravel/igo/grouptournamentlist?type=&ban_size="));
		assertTrue(Host.waitFor(() -> Host.texts(list).containsAll(List.of("現在、トーナメント戦は1組開催されています",
				"第6回団体星取戦トーナメント", "参加受付中", "定員8/残6"))));
		Activity apply = Lists.choose(list, R.id.tournamentlist, 0);
		assertEquals(GroupTournamentApply.class, apply.getClass());
		// The test waits until the apply button becomes visible before tapping it.
		assertTrue(Host.waitFor(() -> apply.findViewById(R.id.apply).getVisibility() == View.VISIBLE));
		assertTrue(Host.texts(apply).containsAll(List.of("第6回団体星取戦トーナメント", "星取戦", "19路", "3人", "参加受付中")));
		apply.findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("トーナメント戦の申し込みを受け付けました")));
		// The apply request carries the tournament 6, the signed-in member 1 and the member's
		// group 5.
		assertTrue(server.requests().contains(
				"GET igo-service.example /app/igo/grouptournamentapply?tournament_id=6&member_id=1&group_id=5"));
	}

	@Test
	public void enteredGroupCancelsItsEntry() throws Exception {
		server = GameServer.start(new File("src/test/data/grouptournament-entered"), GameServer.DATA);
		Activity apply = Lists.choose(tournaments(), R.id.tournamentlist, 0);
		// For a group that has already entered, cancel is shown and apply is hidden.
		assertTrue(Host.waitFor(() -> apply.findViewById(R.id.cancel).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, apply.findViewById(R.id.apply).getVisibility());
		apply.findViewById(R.id.cancel).performClick();
		assertTrue(Host.waitFor(() -> "トーナメント戦の申し込みをキャンセルしました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains(
				"GET igo-service.example /app/igo/grouptournamentcancel?tournament_id=6&member_id=1&group_id=5"));
	}

	@Test
	public void bracketIsBuiltOnThePhoneFromTheGroupsAndMatches() throws Exception {
		server = GameServer.start(new File("src/test/data/grouptournament-bracket"), GameServer.DATA);
		Activity bracket = Lists.choose(tournaments(), R.id.tournamentlist, 1);
		assertEquals(GroupTournamentPlay.class, bracket.getClass());
		ViewGroup columns = (ViewGroup) bracket.findViewById(R.id.tournament);
		// 4 entries: the entries' column, then a connector column and a winners' column per level
		assertTrue(Host.waitFor(() -> columns.getChildCount() == 5));
		ViewGroup entries = (ViewGroup) columns.getChildAt(0);
		// Four entries at rows 0, 2, 4 and 6 with a spacer between each pair: 4 + 3 = 7 cells.
		assertEquals(7, entries.getChildCount());
		assertEquals("5", ((GroupTournamentGroupListItem) entries.getChildAt(0).getTag()).group_id);
		assertEquals(View.INVISIBLE, entries.getChildAt(4).getVisibility()); // the bye, group "0"

		ViewGroup level1 = (ViewGroup) columns.getChildAt(1);
		// Each first-round match is ┓ at the upper entry, ┣ at the middle row where its winner
		// goes, and ┛ at the lower entry; the blank row 3 separates the two matches.
		assertEquals(List.of("┓", "┣", "┛", "　", "┓", "┣", "┛"), column(level1));
		// 7 beat 5: the lower half of the first match is red, the upper half not
		assertNotEquals(Color.RED, ((TextView) level1.getChildAt(0)).getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) level1.getChildAt(2)).getCurrentTextColor());
		ViewGroup winners1 = (ViewGroup) columns.getChildAt(2);
		// Winners sit at the ┣ rows, 1 and 5; the second match, against the bye, gives 8.
		assertEquals("7", ((GroupTournamentPlayListItem) winners1.getChildAt(1).getTag()).winner_id);
		assertEquals("8", ((GroupTournamentPlayListItem) winners1.getChildAt(5).getTag()).winner_id);
		ViewGroup level2 = (ViewGroup) columns.getChildAt(3);
		// The final spans rows 1 to 5, the two winners' rows, with its ┣ at row 3.
		assertEquals(List.of("　", "┓", "┃", "┣", "┃", "┛", "　"), column(level2));
		// the final is not decided yet: no winner's picture, no red line
		assertTrue(((ViewGroup) columns.getChildAt(4)).getChildAt(3) instanceof TextView);
		assertNotEquals(Color.RED, ((TextView) level2.getChildAt(5)).getCurrentTextColor());

		// a match without a result id opens nothing; one with it opens the match by the tournament's kind
		level1.getChildAt(5).performClick();
		// Row 5 is the ┣ of the match against the bye; it is not clickable, and tapping it starts
		// nothing.
		assertFalse(level1.getChildAt(5).isClickable());
		assertNull(Host.next());
		// The final's ┣ opens GroupPlayScore with result id 53.
		level2.getChildAt(3).performClick();
		Activity match = Host.next();
		assertEquals(GroupPlayScore.class, match.getClass());
		assertEquals("53", match.getIntent().getStringExtra("groupplay_id"));

		// Switching to the groups list finishes the bracket screen.
		bracket.findViewById(R.id.tournamentgroup).performClick();
		assertTrue(bracket.isFinishing());
		Activity groups = Host.next();
		assertEquals(GroupTournamentGroup.class, groups.getClass());
		Lists.list(groups, R.id.tournamentgrouplist, 4);
		assertTrue(server.requests().contains(
				"GET go-tournament.example /evravel/igo/grouptournamentgrouplist?tournament_id=5&grouponly=1"));
		Activity results = Lists.choose(groups, R.id.tournamentgrouplist, 1);
		assertEquals(GroupTournamentResult.class, results.getClass());
		// Row 1 of the groups list is group 7, which opens that group's own results.
		assertEquals("7", results.getIntent().getStringExtra("group_id"));
		Lists.list(results, R.id.tournamentresultlist, 2);
		assertTrue(server.requests().contains(
				"GET board-games.example /evravel/igo/grouptournamentresultlist?group_id=7&type=&ban_size="));
		assertTrue(Host.texts(results).contains("青葉囲碁部は団体トーナメント戦にこれまで2戦参加しています"));
		// The play button on the groups screen leads back to the bracket.
		groups.findViewById(R.id.tournamentplay).performClick();
		assertEquals(GroupTournamentPlay.class, Host.next().getClass());
	}

	@Test
	public void myResultsAndThePastWinners() throws Exception {
		server = GameServer.start(new File("src/test/data/grouptournament-ended"), GameServer.DATA);
		Activity menu = tournamentMenu();
		// Menu row 1 shows the results of the signed-in member's group, 5, as the request shows.
		Activity results = Lists.choose(menu, R.id.grouptournamentmenulist, 1);
		assertEquals(GroupTournamentResult.class, results.getClass());
		ListView list = Lists.list(results, R.id.tournamentresultlist, 2);
		assertTrue(server.requests().contains(
				"GET board-games.example /evravel/igo/grouptournamentresultlist?group_id=5&type=&ban_size="));
		assertTrue(Host.texts(results).containsAll(List.of("団体トーナメント戦にこれまで2戦参加しています", "トナメ戦開催中",
				"参加4", "準優勝")));
		// Row 1 of the results shows a result picture.
		assertTrue(((ImageView) Lists.row(list, 1).findViewById(R.id.resultimage)).getDrawable() != null);
		assertEquals(GroupTournamentPlay.class, Lists.choose(results, R.id.tournamentresultlist, 0).getClass());

		Activity winners = Lists.choose(menu, R.id.grouptournamentmenulist, 2);
		assertEquals(GroupTournamentWinner.class, winners.getClass());
		Lists.list(winners, R.id.tournamentlist, 1);
		// The winners screen sends the same list request with status=4 added.
		assertTrue(server.requests().contains("GET evravel.jp /evravel/igo/grouptournamentlist?type=&ban_size=&status=4"));
		assertTrue(Host.texts(winners).containsAll(List.of("現在、トーナメント戦は1組終了しています", "青葉囲碁部")));
		Activity bracket = Lists.choose(winners, R.id.tournamentlist, 0);
		assertEquals(GroupTournamentPlay.class, bracket.getClass());
		// The bracket of the ended tournament is opened with its id, 4, as the id extra.
		assertEquals("4", bracket.getIntent().getStringExtra("id"));
	}
}
