/*
 * Checks the tournament bracket that TournamentPlay draws into R.id.tournament. Column 0 holds the
 * entrants; each round then adds a column of line-drawing TextViews followed by a column of that
 * round's winners. The column, text and lines helpers index into these children and join their
 * texts, so a whole column can be compared as one string. A second test checks that empty entrant
 * data draws nothing and raises a toast.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import jp.evravel.app.DgMemberView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** The tournament bracket, drawn on the phone from the entrants and the games' level and seat numbers. */
@RunWith(IgoRunner.class)
public class TournamentBracketTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Four slots (three entrants and a bye) give 1 entrant column plus 2 columns for each of 2
	 * rounds, which makes 5 children.
	 */
	@Test
	public void bracketHasTwoColumnsPerRoundAndMarksEachWinnersSide() throws Exception {
		// Entrants 2, 3, 4 and a bye (0): round 1 is 3 beating 2 and 4 passing the bye, round 2 is 3 against 4.
		server = GameServer.start(new File("src/test/data/tournament-bracket"), GameServer.DATA);
		ViewGroup bracket = (ViewGroup) openTournamentPlay().findViewById(R.id.tournament);
		assertEquals("entrants, then log2(4) = 2 rounds of two columns", 5, bracket.getChildCount());

		ViewGroup entrants = column(bracket, 0);
		assertEquals("4 entrants with a spacer between each", 7, entrants.getChildCount());
		assertTrue(entrants.getChildAt(0) instanceof DgMemberView);
		assertEquals(View.VISIBLE, entrants.getChildAt(0).getVisibility());
		assertEquals("the bye is not shown", View.INVISIBLE, entrants.getChildAt(6).getVisibility());

		ViewGroup round1 = column(bracket, 1);
		// Round 1 has seven rows: game 1 fills rows 0 to 2, row 3 is a full-width space, and game
		// 2 fills rows 4 to 6. Rows 0 and 2 are game 1's upper and lower sides, rows 4 and 6 are
		// game 2's, and red marks the winner's side.
		assertEquals("┓┣┛　┓┣┛", lines(round1));
		assertEquals("the lower player won game 1", Color.RED, text(round1, 2).getCurrentTextColor());
		assertTrue(text(round1, 0).getCurrentTextColor() != Color.RED);
		assertEquals("the upper player won game 2", Color.RED, text(round1, 4).getCurrentTextColor());
		assertTrue(text(round1, 6).getCurrentTextColor() != Color.RED);
		// The middle connector of each game is the tap target; a game whose data has no play_id
		// gets no tag and so opens nothing.
		assertTrue(text(round1, 1).isClickable());
		assertNull("a game without a play_id opens nothing", text(round1, 5).getTag());
		// Column 2 holds the winners, aligned with the connector rows, so child 1 sits beside game
		// 1's connector.
		assertTrue("the winner of game 1 has a picture", column(bracket, 2).getChildAt(1) instanceof DgMemberView);

		ViewGroup round2 = column(bracket, 3);
		// The final spans rows 1 to 5 of the same seven-row grid; neither side is red while it is
		// undecided, and the last winner column still keeps 7 rows.
		assertEquals("　┓┃┣┃┛　", lines(round2));
		assertTrue(text(round2, 3).getCurrentTextColor() != Color.RED);
		assertEquals(7, column(bracket, 4).getChildCount());

		// Tapping the final's connector starts a game screen for play 203, checked through the
		// manifest by Screens.target.
		text(round2, 3).performClick();
		Intent game = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals("203", game.getStringExtra("play_id"));
		assertEquals(Igo.class.getName(), Screens.target(game));
	}

	@Test
	public void aTournamentWithoutEntrantsDrawsNothing() throws Exception {
		server = GameServer.start(new File("src/test/data/tournament-noentrants"), GameServer.DATA);
		ViewGroup bracket = (ViewGroup) openTournamentPlay().findViewById(R.id.tournament);
		Dialogs.assertToast("トーナメント戦参加メンバーの取得に失敗しました");
		assertEquals(0, bracket.getChildCount());
	}

	private static Activity openTournamentPlay() throws Exception {
		Host.launch();
		Activity tournaments = TournamentsTest.openFromTournamentMenu(Host.next(), "トーナメント一覧");
		Activity play = Lists.choose(tournaments, R.id.tournamentlist, "第8回 無差別トーナメント");
		assertEquals(TournamentPlay.class, play.getClass());
		return play;
	}

	/**
	 * These helpers cast without checking, so a child of another type raises ClassCastException.
	 */
	private static ViewGroup column(ViewGroup bracket, int index) {
		return (ViewGroup) bracket.getChildAt(index);
	}

	private static TextView text(ViewGroup column, int index) {
		return (TextView) column.getChildAt(index);
	}

	/**
	 * Appends every child's text in order, so every child of the column must be a TextView.
	 */
	private static String lines(ViewGroup column) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < column.getChildCount(); i++) {
			sb.append(text(column, i).getText());
		}
		return sb.toString();
	}
}
