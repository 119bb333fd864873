/*
 * Checks the league cross-table screen against a GameServer started per test: each cell's mark,
 * each entrant's win-loss text, the hiding of unused rows and columns, and which cells open a
 * game. Views are found by resource name, where cells follow the pattern play<row><column> and
 * rows and columns count entrants in list order. The second test uses the league-noentrants data,
 * where the table stays empty and a toast says so.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** The league's cross-table, built on the phone from the league's entrants and games. */
@RunWith(IgoRunner.class)
public class LeagueCrossTableTest {
	/**
	 * Assigned at the start of each test.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Reads every cell of the 4 by 4 table and compares it with the expected marks.
	 */
	@Test
	public void eachGameIsMarkedFromBothSidesAndItsCellOpensIt() throws Exception {
		server = GameServer.start();
		Activity table = openLeaguePlay();
		// Entrants 2, 3, 4, 5 in list order: 2 beat 3 and 4, 3 beat 5, 4 and 5 are still playing.
		String[] marks = {
				"＼○○□",
				"●＼□○",
				"●□＼□",
				"□●□＼"};
		// Rows and columns both count entrants from 0, so cell (0,1) is entrant 2 against entrant
		// 3, shown ○ since 2 won, and (1,0) shows ● for the same game.
		for (int r = 0; r < 4; r++) {
			StringBuilder row = new StringBuilder();
			for (int c = 0; c < 4; c++) {
				row.append(cell(table, r, c).getText());
			}
			assertEquals(marks[r], row.toString());
		}
		// Entrant 2 won both of its finished games, giving 2 - 0; entrant 3 lost to 2 and beat 5,
		// giving 1 - 1.
		assertEquals("2 - 0", ((TextView) view(table, "winlost0")).getText().toString());
		assertEquals("1 - 1", ((TextView) view(table, "winlost1")).getText().toString());
		// With four entrants, the fifth row, its column header and its cells are hidden.
		assertEquals(View.GONE, view(table, "row4").getVisibility());
		assertEquals(View.GONE, view(table, "member_c4").getVisibility());
		assertEquals(View.GONE, cell(table, 0, 4).getVisibility());

		// Each cell with a game holds that game's play id as its tag; cell (1,0) is the game of
		// entrants 3 and 2.
		assertEquals("101", cell(table, 1, 0).getTag());
		// Cell (3,2) is the unfinished game of entrants 5 and 4, and a click still opens it on the
		// board.
		cell(table, 3, 2).performClick();
		Intent game = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals("104", game.getStringExtra("play_id"));
		assertEquals(Igo.class.getName(), Screens.target(game));
		cell(table, 0, 3).performClick();
		// Cell (0,3) shows □ as unfinished games do, but has no game, so the click starts nothing.
		assertNull("a pair with no game opens nothing", shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void aLeagueWithoutEntrantsShowsNoRows() throws Exception {
		// On the no-entrants data the table shows no rows and the first cell carries no game tag.
		server = GameServer.start(new File("src/test/data/league-noentrants"), GameServer.DATA);
		Activity table = openLeaguePlay();
		Dialogs.assertToast("参加メンバーはいません");
		assertEquals(View.GONE, view(table, "row0").getVisibility());
		assertNull(cell(table, 0, 1).getTag());
	}

	/**
	 * Opens league 11, whose list entry leads to the play screen rather than the apply screen.
	 */
	private static Activity openLeaguePlay() throws Exception {
		Host.launch();
		Activity league = LeaguesTest.openFromLeagueMenu(Host.next(), "リーグ戦一覧");
		Activity table = Lists.choose(league, R.id.leaguelist, "第11期 19路C級1組リーグ");
		assertEquals(LeaguePlay.class, table.getClass());
		return table;
	}

	/**
	 * Builds the view name by plain concatenation, so (3,2) looks up "play32".
	 */
	private static TextView cell(Activity table, int row, int column) {
		return (TextView) view(table, "play" + row + column);
	}

	/**
	 * Looks views up by resource name because the table's ids are numbered by position.
	 */
	private static View view(Activity activity, String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}
}
