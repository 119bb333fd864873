/*
 * Plays moves on an IgoBan directly to check captures, suicide, ko and counting, then reads SGF
 * records through IgoSgf and through an IgoBanView in a real Igo screen. play passes moves to
 * isiUtu in turn, black first, and returns the last code. The tests show 0 for an accepted move,
 * -1 for an occupied point, -2 for suicide and -3 for an immediate ko recapture, and a refused
 * move leaves the move count unchanged. walls builds the 9x9 position that both counting tests
 * use, and they call initRen after setting stones and before calcGameEnd.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.IgoRunner;

/** The board's rules: captures, suicide, ko, counting, and game records with handicap and passes. */
@RunWith(IgoRunner.class)
public class IgoRulesTest {

	/** Plays the moves in turn, each as {x, y}; returns the code of the last one. */
	private static int play(IgoBan ban, int[]... moves) {
		// Starts at 0, so a call with no moves returns 0.
		int code = 0;
		for (int[] move : moves) {
			code = ban.isiUtu(new Point(move[0], move[1]));
		}
		return code;
	}

	private static IgoBan board(int size) {
		IgoBan ban = new IgoBan();
		ban.setBanSize(size);
		return ban;
	}

	@Test
	public void capturesRemoveSingleStonesAndGroupsAndCountPrisoners() {
		IgoBan ban = board(9);
		// Black (2,1), white (1,1), black (1,2): the white corner stone has only those two
		// liberties, so it is taken and black has 1 prisoner.
		play(ban, new int[] {2, 1}, new int[] {1, 1}, new int[] {1, 2});
		assertEquals("a single stone in the corner is taken", IgoBan.KUU, ban.getStatus(1, 1));
		assertEquals(1, ban.getAgeHama(IgoBan.KURO));

		// White (5,5) and (5,6) are surrounded by black at (5,4), (4,5), (6,5), (4,6) and (6,6)
		// while white plays elsewhere at (9,9), (9,8) and (9,7). Black's (5,7) after white's (8,9)
		// then takes their last liberty.
		play(ban, new int[] {5, 5}, new int[] {5, 4}, new int[] {5, 6}, new int[] {4, 5}, new int[] {9, 9},
				new int[] {6, 5}, new int[] {9, 8}, new int[] {4, 6}, new int[] {9, 7}, new int[] {6, 6});
		assertEquals(IgoBan.SIRO, ban.getStatus(5, 5));
		assertEquals(0, play(ban, new int[] {8, 9}, new int[] {5, 7}));
		assertEquals("a group of two is taken", IgoBan.KUU, ban.getStatus(5, 5));
		assertEquals(IgoBan.KUU, ban.getStatus(5, 6));
		// 1 + 2 = 3 black prisoners.
		assertEquals(3, ban.getAgeHama(IgoBan.KURO));
		assertEquals(0, ban.getAgeHama(IgoBan.SIRO));
		// (5,7) now holds black, so the next move is refused and the count stays 3 + 10 + 2 = 15.
		assertEquals(-1, play(ban, new int[] {5, 7}));
		assertEquals("an occupied point is refused and nothing is played", 15, ban.getTesu());
	}

	@Test
	public void suicideIsRefused() {
		IgoBan ban = board(9);
		// Black (9,9), white (1,2), black (9,8), white (2,1): a black stone at the corner (1,1)
		// would have no liberty and would capture nothing.
		play(ban, new int[] {9, 9}, new int[] {1, 2}, new int[] {9, 8}, new int[] {2, 1});
		assertEquals(-2, play(ban, new int[] {1, 1}));
		assertEquals(IgoBan.KUU, ban.getStatus(1, 1));
		assertEquals(4, ban.getTesu());
	}

	@Test
	public void koRecaptureIsRefusedOnceAndAllowedAfterAnotherMove() {
		IgoBan ban = board(9);
		play(ban, new int[] {2, 1}, new int[] {3, 1}, new int[] {1, 2}, new int[] {4, 2}, new int[] {2, 3},
				new int[] {3, 3}, new int[] {9, 9}, new int[] {2, 2});
		// Black (3,2) takes white (2,2)'s last liberty and is itself left with one, at (2,2), the
		// shape of a ko.
		assertEquals(0, play(ban, new int[] {3, 2}));
		assertEquals("black takes the ko", IgoBan.KUU, ban.getStatus(2, 2));

		// Retaking at once would capture the single stone just played, so it is refused and the
		// count stays 8 + 1 = 9.
		assertEquals("white's immediate recapture is refused", -3, play(ban, new int[] {2, 2}));
		assertEquals(IgoBan.KURO, ban.getStatus(3, 2));
		assertEquals(9, ban.getTesu());

		// White (9,1) and black (8,8) are played elsewhere, so the recapture is no longer
		// immediate.
		assertEquals(0, play(ban, new int[] {9, 1}, new int[] {8, 8}));
		assertEquals("after a move elsewhere white may retake", 0, play(ban, new int[] {2, 2}));
		assertEquals(IgoBan.KUU, ban.getStatus(3, 2));
		// White's one prisoner is the black stone at (3,2).
		assertEquals(1, ban.getAgeHama(IgoBan.SIRO));

		IgoBan variation = board(9);
		// The variation mode is set before any move, and the same ko is still refused.
		variation.setHenkaMode(true);
		play(variation, new int[] {2, 1}, new int[] {3, 1}, new int[] {1, 2}, new int[] {4, 2}, new int[] {2, 3},
				new int[] {3, 3}, new int[] {9, 9}, new int[] {2, 2}, new int[] {3, 2});
		assertEquals("in a variation begun on an empty record too", -3, play(variation, new int[] {2, 2}));
	}

	/** Black wall on line 4, white wall on line 6, line 5 neutral: 27 points each. */
	private static IgoBan walls() {
		IgoBan ban = board(9);
		for (byte y = 1; y <= 9; y++) {
			ban.setStatus((byte) 4, y, IgoBan.KURO);
			ban.setStatus((byte) 6, y, IgoBan.SIRO);
		}
		return ban;
	}

	@Test
	public void countingWithoutHandicapGivesWhiteKomiOfSixAndAHalf() {
		IgoBan ban = walls();
		ban.initRen();
		// Column 4 is black and column 6 is white, so each owns 3 columns × 9 = 27 points. With
		// white's komi of 6.5, white wins by 6.5, W6.5.
		assertEquals("黒:27目 白:27目 コミ:6目半\r\n白6目半勝ち", ban.calcGameEnd());
		assertEquals("W6.5", ban.getResultEng());
		assertEquals(IgoBan.SIRO, ban.getWinner());

		// A white stone left inside black's area: marked dead it counts twice for black.
		ban = walls();
		// While counted alive, the white stone at (2,2) leaves black with 0 points, so white wins
		// by 27 + 6.5 = 33.5.
		ban.setStatus((byte) 2, (byte) 2, IgoBan.SIRO);
		ban.initRen();
		assertEquals("黒:0目 白:27目 コミ:6目半\r\n白33目半勝ち", ban.calcGameEnd());
		// Marked dead it gives black 28, so white wins by 27 + 6.5 − 28 = 5.5.
		ban.changeDeath(new Point(2, 2));
		assertEquals("黒:28目 白:27目 コミ:6目半\r\n白5目半勝ち", ban.calcGameEnd());

		// Equal after komi: white wins by half a point.
		ban = walls();
		// White stones on column 7, rows 1 to 6, take 6 points from white, leaving 21. Black leads
		// by 27 − 21 = 6, half a point less than the komi.
		for (byte y = 1; y <= 6; y++) {
			ban.setStatus((byte) 7, y, IgoBan.SIRO);
		}
		ban.initRen();
		assertEquals("黒:27目 白:21目 コミ:6目半\r\n白半目勝ち", ban.calcGameEnd());
		assertEquals("W0.5", ban.getResultEng());
	}

	@Test
	public void countingWithHandicapHasNoKomiAndATieIsADraw() {
		IgoBan ban = walls();
		// With two handicap stones set there is no komi, so 27 against 27 is a draw, D.
		ban.setOkiIsi(2);
		ban.initRen();
		assertEquals("黒:27目 白:27目\r\nジゴ：引き分け", ban.calcGameEnd());
		assertEquals("D", ban.getResultEng());

		ban = walls();
		ban.setOkiIsi(2);
		ban.setStatus((byte) 2, (byte) 2, IgoBan.SIRO);
		ban.initRen();
		ban.changeDeath(new Point(2, 2));
		// With the dead stone black has 28 against 27 and wins by 1, B1.
		assertEquals("黒:28目 白:27目\r\n黒1目勝ち", ban.calcGameEnd());
		assertEquals("B1", ban.getResultEng());
		assertEquals(IgoBan.KURO, ban.getWinner());
	}

	@Test
	public void gameRecordWithHandicapAndPassesIsReplayed() {
		// Size 9 and handicap 3, then white (e,e), a black pass tt, white (c,c) and another black
		// pass: 4 moves.
		String kifu = "(;GM[1]SZ[9]HA[3];W[ee];B[tt];W[cc];B[tt])";
		IgoSgf sgf = new IgoSgf(kifu);
		// The size is already known from the text before read(); read() supplies the handicap and
		// the move count.
		assertEquals(9, sgf.getBanSize());
		sgf.read();
		assertEquals(3, sgf.getHandicap());
		assertEquals(4, sgf.getTesu());

		Igo igo = Robolectric.buildActivity(Igo.class).setup().get();
		IgoBanView view = (IgoBanView) igo.findViewById(R.id.gobanView);
		// Loads the record into the board view and draws it; the board is then read through its
		// gbn field.
		view.readKifu(kifu, 0);
		view.displayActivity();
		IgoBan ban = view.gbn;
		// The three handicap stones on 9x9 are at (7,3), (3,7) and (7,7).
		assertEquals(IgoBan.KURO, ban.getStatus(7, 3));
		assertEquals(IgoBan.KURO, ban.getStatus(3, 7));
		assertEquals(IgoBan.KURO, ban.getStatus(7, 7));
		assertEquals("with a handicap white plays first", IgoBan.SIRO, ban.getStatus(5, 5));
		assertEquals(IgoBan.SIRO, ban.getStatus(3, 3));
		assertEquals(4, view.getTesu());
		// The last move was a pass, so the current position is (0,0).
		assertEquals(new Point(0, 0), view.getNowLocate());
		assertEquals("white is next", IgoBan.SIRO, ban.getNextIsiIro());
		// Black's pass mark shows after black's last pass, while white's stays invisible.
		assertEquals(View.VISIBLE, igo.findViewById(R.id.text_kuropass).getVisibility());
		assertEquals(View.INVISIBLE, igo.findViewById(R.id.text_siropass).getVisibility());

		view.readKifu("(;GM[1]SZ[13]HA[5])", 0);
		int[][] five = {{10, 4}, {4, 10}, {10, 10}, {4, 4}, {7, 7}};
		for (int[] p : five) {
			assertEquals(IgoBan.KURO, view.gbn.getStatus(p[0], p[1]));
		}
		view.readKifu("(;GM[1]SZ[19]HA[9])", 0);
		int stones = 0;
		for (int x = 1; x <= 19; x++) {
			for (int y = 1; y <= 19; y++) {
				if (view.gbn.getStatus(x, y) == IgoBan.KURO) {
					stones++;
					assertEquals("star points only", 0, (x - 4) % 6 + (y - 4) % 6);
				}
			}
		}
		// Exactly nine handicap stones are placed.
		assertEquals(9, stones);
	}
}
