/*
 * Drives the group ranking screens against a local game server. Each test signs in, opens group
 * menu row 5 and then the monthly menu through monthMenu, and checks what the ranking lists show
 * and what they request. The server field is set at the start of each test and stopped after it by
 * stopServer. The first test uses the server's default answers. The second loads the
 * groupranking-empty data set to check the rates, counts and medals worked out on the phone, and
 * how the buttons switch between the rate, win and play rankings.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Group rankings: the monthly menus, the rate, win and play rankings, a group's page (the help page: HelpPageTest). */
@RunWith(IgoRunner.class)
public class GroupRankingTest {
	private GameServer server;

	/**
	 * Reads server without a null check, so each test assigns it before anything else can fail.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Reads the text of the view with this id inside one list row; the cast fails if that view is
	 * not a TextView.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Shared path to the month menu: the main menu after sign-in, group menu row 5, then the
	 * ranking menu's first row. Each class check fails at once if a row position moves.
	 */
	private Activity monthMenu() throws Exception {
		Activity rankingMenu = GroupSteps.groupMenu(SignIn.fromMenu(), 5);
		assertEquals(GroupRankingMenu.class, rankingMenu.getClass());
		Activity months = Lists.choose(rankingMenu, R.id.grouprankingmenulist, 0);
		assertEquals(GroupRankingMonthMenu.class, months.getClass());
		return months;
	}

	@Test
	public void monthlyRateRankingOpensAGroupsPage() throws Exception {
		server = GameServer.start();
		// Row 0 is the current month's rate ranking; the request checked below asks for year 2014,
		// month 02.
		Activity rate = Lists.choose(monthMenu(), R.id.grouprankingmonthmenulist, 0);
		assertEquals(GroupRankingRate.class, rate.getClass());
		ListView list = Lists.list(rate, R.id.rankinglist, 4);
		assertTrue(server.requests().contains("GET board-server.example /evravel/igo/grouprankwinrate?year=2014&month=02"));
		// 6勝2敗 and 勝率75.0％ agree: 6 / (6 + 2) = 0.75, shown to one decimal.
		assertTrue(Host.texts(rate).containsAll(List.of("2014年02月度　勝率ランキング", "青葉囲碁部", "B級2組", "6勝2敗", "勝率75.0％")));
		// Tapping the first row opens GroupInfo with that row's group id as the group_id string
		// extra.
		Activity page = Lists.choose(rate, R.id.rankinglist, 0);
		assertEquals(GroupInfo.class, page.getClass());
		assertEquals("7", page.getIntent().getStringExtra("group_id"));
	}

	@Test
	public void rankingsCountOnThePhoneAndSwitchByTheirButtons() throws Exception {
		server = GameServer.start(new File("src/test/data/groupranking-empty"), GameServer.DATA);
		Activity months = monthMenu();
		Activity rate = Lists.choose(months, R.id.grouprankingmonthmenulist, 0);
		ListView list = Lists.list(rate, R.id.rankinglist, 4);
		// On the rate ranking the note is hidden and the rate button itself is disabled.
		assertEquals(View.GONE, rate.findViewById(R.id.note).getVisibility());
		assertFalse(rate.findViewById(R.id.rate).isEnabled());
		// the rate is won / played to one decimal, and left out when nothing was played
		assertEquals("勝率66.7％", text(Lists.row(list, 1), R.id.rate));
		assertEquals("0勝0敗", text(Lists.row(list, 3), R.id.coount));
		assertEquals("", text(Lists.row(list, 3), R.id.rate));
		// medals for the first three only
		assertNotNull(((ImageView) Lists.row(list, 2).findViewById(R.id.medal)).getDrawable());
		assertNull(((ImageView) Lists.row(list, 3).findViewById(R.id.medal)).getDrawable());

		// Switching rankings finishes the current screen, so Host.next returns the win ranking as
		// a new screen.
		rate.findViewById(R.id.win).performClick();
		assertTrue(rate.isFinishing());
		Activity win = Host.next();
		assertEquals(GroupRankingWin.class, win.getClass());
		Lists.list(win, R.id.rankinglist, 3);
		assertTrue(Host.texts(win).containsAll(List.of("2014年02月度　勝ち数ランキング", "6勝")));
		win.findViewById(R.id.play).performClick();
		Activity play = Host.next();
		assertEquals(GroupRankingPlay.class, play.getClass());
		// The empty-data message is waited for rather than checked at once.
		assertTrue(Host.waitFor(() -> Host.texts(play).contains("現在、成績・ランキングデータはありません")));

		// Row 2 of the same month menu is the all-time ranking, asked for with year 9999 and month
		// 99 instead of a real month.
		Activity total = Lists.choose(months, R.id.grouprankingmonthmenulist, 2);
		Lists.list(total, R.id.rankinglist, 4);
		assertTrue(Host.texts(total).contains("通算　勝率ランキング"));
		assertTrue(server.requests().contains("GET board-server.example /evravel/igo/grouprankwinrate?year=9999&month=99"));
	}
}
