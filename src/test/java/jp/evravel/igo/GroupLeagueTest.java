/*
 * Tests the group league screens reached from the group menu at index 6. The leagueMenu helper
 * opens GroupLeagueMenu. The leagues helper opens its row 0, GroupLeague, and expects two leagues.
 * Rows 1 and 2 of the same menu lead to my results and to the class list. Checks pair what each
 * screen shows with the exact request line the GameServer recorded. Data folders set up a group
 * that has already entered, refusals, and a league with played games. One test replaces the server
 * part way through, so that a second cancel fails.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Group leagues: the league list, applying, the groups, the cross-table, my results, the classes (the help page: HelpPageTest). */
@RunWith(IgoRunner.class)
public class GroupLeagueTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Reads the text of the TextView with the given id as a String.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Activity leagueMenu() throws Exception {
		Activity menu = GroupSteps.groupMenu(SignIn.fromMenu(), 6);
		assertEquals(GroupLeagueMenu.class, menu.getClass());
		return menu;
	}

	private Activity leagues() throws Exception {
		Activity leagues = Lists.choose(leagueMenu(), R.id.groupleaguemenulist, 0);
		assertEquals(GroupLeague.class, leagues.getClass());
		// Two rows are expected here, one recruiting league and one running.
		Lists.list(leagues, R.id.leaguelist, 2);
		return leagues;
	}

	@Test
	public void memberAppliesForARecruitingLeague() throws Exception {
		server = GameServer.start();
		Activity leagues = leagues();
		// The league list is first requested with both filters empty.
		assertTrue(server.requests().contains("GET igo.example /evravel/igo/groupleaguelist?league_rank=&ban_size="));
		// The header has one line per board size the group is ranked in; the rows carry each
		// league's state and counts.
		assertTrue(Host.waitFor(() -> Host.texts(leagues).containsAll(List.of(
				"あなたの団体は19路でC級1組です\nあなたの団体は13路でC級2組です", "現在、リーグ戦は1組開催されています",
				"参加受付中", "定員6/残4", "第3期C級1組リーグ", "リーグ戦開催中", "参加4"))));
		// The recruiting league opens GroupLeagueApply; the test waits for the apply button to
		// become visible before reading the details.
		Activity apply = Lists.choose(leagues, R.id.leaguelist, 0);
		assertEquals(GroupLeagueApply.class, apply.getClass());
		assertTrue(Host.waitFor(() -> apply.findViewById(R.id.apply).getVisibility() == View.VISIBLE));
		assertTrue(Host.texts(apply).containsAll(List.of("第3期C級1組リーグ", "C級1組", "19路", "3人", "参加受付中")));
		// Applying sends the league, member and group ids; the wait checks for null because
		// getTextOfLatestToast returns null while no toast has been shown.
		apply.findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("リーグ戦の申し込みを受け付けました")));
		assertTrue(server.requests().contains("GET game-server.example /app/igo/groupleagueapply?league_id=3&member_id=1&group_id=5"));
	}

	@Test
	public void entryIsCancelledAndRefusalsAreShown() throws Exception {
		// In this data the signed-in member's group is already entered in the first league.
		server = GameServer.start(new File("src/test/data/groupleague-entered"), GameServer.DATA);
		Activity apply = Lists.choose(leagues(), R.id.leaguelist, 0);
		// my group is among the league's groups: it can only cancel
		assertTrue(Host.waitFor(() -> apply.findViewById(R.id.cancel).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, apply.findViewById(R.id.apply).getVisibility());
		// Cancelling sends groupleaguecancel with the same three ids as an application.
		apply.findViewById(R.id.cancel).performClick();
		assertTrue(Host.waitFor(() -> "リーグ戦の申し込みをキャンセルしました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains("GET game-server.example /app/igo/groupleaguecancel?league_id=3&member_id=1&group_id=5"));

		server.stop();
		// The replacement server refuses the next cancel, which the screen reports with the
		// failure toast.
		server = GameServer.start(new File("src/test/data/groupleague-refused"), GameServer.DATA);
		apply.findViewById(R.id.cancel).performClick();
		assertTrue(Host.waitFor(() -> "リーグ戦の申し込みのキャンセルに失敗しました".equals(ShadowToast.getTextOfLatestToast())));
		// reloaded: my group is no longer listed, so it may apply; a reply other than OK/NG is shown as it is
		assertTrue(Host.waitFor(() -> apply.findViewById(R.id.apply).getVisibility() == View.VISIBLE));
		apply.findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> "受付は終了しました".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void crossTableIsBuiltOnThePhoneFromTheLeaguesGames() throws Exception {
		server = GameServer.start(new File("src/test/data/groupleague-table"), GameServer.DATA);
		// Row 1, a running league, opens the cross-table GroupLeaguePlay.
		Activity table = Lists.choose(leagues(), R.id.leaguelist, 1);
		assertEquals(GroupLeaguePlay.class, table.getClass());
		// One filled cell is the sign that the games have been placed in the table.
		assertTrue(Host.waitFor(() -> "○".equals(text(table, R.id.groupplay01))));
		assertTrue(server.requests().contains("GET igo.example /evravel/igo/groupleagueplaylist?league_id=2"));
		// groups in list order 5, 7, 8, 9; each cell is read from its row group's side
		int[][] ids = {
				{R.id.groupplay00, R.id.groupplay01, R.id.groupplay02, R.id.groupplay03},
				{R.id.groupplay10, R.id.groupplay11, R.id.groupplay12, R.id.groupplay13},
				{R.id.groupplay20, R.id.groupplay21, R.id.groupplay22, R.id.groupplay23},
				{R.id.groupplay30, R.id.groupplay31, R.id.groupplay32, R.id.groupplay33}};
		// Diagonal cells hold the backslash mark, each win at (r,c) is a loss at (c,r), and the
		// square marks a pairing with no game; the clicks below open nothing for (0,3) and a match
		// for (1,0).
		String[][] marks = {
				{"＼", "○", "●", "□"},
				{"●", "＼", "□", "□"},
				{"○", "□", "＼", "●"},
				{"□", "□", "○", "＼"}};
		// All 16 cells are checked, and a failure message names the cell by row then column.
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				assertEquals("cell " + r + c, marks[r][c], text(table, ids[r][c]));
			}
		}
		// Row 0 holds one win mark, one loss and one square, which gives "1 - 1".
		assertEquals("1 - 1", text(table, R.id.winlost0));
		// With four groups, row 3 shows while index 4 is hidden in the rows, cells and column
		// headers.
		assertEquals(View.VISIBLE, table.findViewById(R.id.row3).getVisibility());
		assertEquals(View.GONE, table.findViewById(R.id.row4).getVisibility());
		assertEquals(View.GONE, table.findViewById(R.id.groupplay04).getVisibility());
		assertEquals(View.GONE, table.findViewById(R.id.group_c4).getVisibility());

		// a pairing with no game opens nothing; a played one opens the match
		table.findViewById(R.id.groupplay03).performClick();
		assertNull(Host.next());
		// Cell (1,0) opens GroupPlayScore for match 41.
		table.findViewById(R.id.groupplay10).performClick();
		Activity match = Host.next();
		assertEquals(GroupPlayScore.class, match.getClass());
		assertEquals("41", match.getIntent().getStringExtra("groupplay_id"));

		// The groups button closes the table and opens GroupLeagueGroup; its leagueplay button
		// opens a new table.
		table.findViewById(R.id.leaguegroup).performClick();
		assertTrue(table.isFinishing());
		Activity groups = Host.next();
		assertEquals(GroupLeagueGroup.class, groups.getClass());
		Lists.list(groups, R.id.leaguegrouplist, 4);
		assertTrue(Host.texts(groups).containsAll(List.of("第2期C級1組リーグ", "4", "碁会所クラブ", "1勝1敗")));
		// Row 1 of the group list opens that group's GroupInfo page.
		assertEquals(GroupInfo.class, Lists.choose(groups, R.id.leaguegrouplist, 1).getClass());
		groups.findViewById(R.id.leagueplay).performClick();
		assertEquals(GroupLeaguePlay.class, Host.next().getClass());
	}

	@Test
	public void myResultsAndTheClassesList() throws Exception {
		server = GameServer.start();
		Activity menu = leagueMenu();
		Activity results = Lists.choose(menu, R.id.groupleaguemenulist, 1);
		assertEquals(GroupLeagueResult.class, results.getClass());
		// Two past leagues are listed for group 5, with the board size left empty.
		Lists.list(results, R.id.leagueresultlist, 2);
		assertTrue(server.requests().contains("GET games.example /evravel/igo/groupleagueresultlist?group_id=5&ban_size="));
		assertTrue(Host.texts(results).containsAll(List.of("リーグ戦にこれまで2戦参加しています", "第1期C級2組リーグ", "4")));
		// A result row opens that league's cross-table.
		assertEquals(GroupLeaguePlay.class, Lists.choose(results, R.id.leagueresultlist, 0).getClass());

		Activity classes = Lists.choose(menu, R.id.groupleaguemenulist, 2);
		// Row 2 of the league menu opens the class list, GroupLeaguekyu.
		assertEquals(GroupLeaguekyu.class, classes.getClass());
		Lists.list(classes, R.id.leaguekyulist, 2);
		// the class list opens at my group's 19-line class
		assertTrue(server.requests().contains("GET evravel.jp /evravel/igo/groupleaguekyulist?kyu=3&ban_size=19"));
		assertTrue(Host.texts(classes).containsAll(List.of("現在、19路C級1組は2団体あります", "北斗碁楽会")));
		((Spinner) classes.findViewById(R.id.fleague_rank)).setSelection(0);
		// Spinner position 0 reloads with kyu=7 and keeps the 19 board size.
		assertTrue(Host.waitFor(() -> server.requests().contains("GET evravel.jp /evravel/igo/groupleaguekyulist?kyu=7&ban_size=19")));
		// Row 1 of the class list opens GroupInfo and passes group_id 9 in the intent.
		Activity page = Lists.choose(classes, R.id.leaguekyulist, 1);
		assertEquals(GroupInfo.class, page.getClass());
		assertEquals("9", page.getIntent().getStringExtra("group_id"));
	}
}
