/*
 * Walks the ranking screens against GameServer, starting from the signed-in main menu through
 * rankingMenu, and checks the request URLs, the texts shown and the screen opened next. A monthly
 * ranking asks with the year and month shown on the screen, and the all-time ranking asks with
 * year 9999 and month 99. The buttons on a ranking screen open another ranking and finish the
 * current one, and the current ranking's own button is disabled.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Monthly rankings: RankingMenu -> RankingMonthMenu -> RankingRate / RankingWin / RankingPlay; RankingHelp. */
@RunWith(IgoRunner.class)
public class RankingTest {
	/**
	 * Each test assigns it, and stopServer stops it after each test.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Signs in, then picks the ranking row from the main menu list.
	 */
	private static Activity rankingMenu() throws Exception {
		return Lists.choose(SignIn.fromMenu(), R.id.menulist, "ランキング");
	}

	@Test
	public void aMonthsRankingsSwitchByButtonAndARowOpensTheMember() throws Exception {
		server = GameServer.start();
		Activity months = Lists.choose(rankingMenu(), R.id.rankingmenulist, "月間ランキング");
		assertEquals(RankingMonthMenu.class, months.getClass());
		// Row 0 of the month menu is the win-rate ranking.
		Activity rate = Lists.choose(months, R.id.rankingmonthmenulist, 0);
		assertEquals(RankingRate.class, rate.getClass());
		assertTrue(server.requests().contains("GET games.example /evravel/igo/rankwinrate?year=2014&month=03"));
		List<String> texts = Host.texts(rate);
		assertTrue(texts.toString(), texts.containsAll(List.of("2014年03月度　勝率ランキング", "高橋次郎", "9勝1敗", "勝率90.0％",
				"山田太郎", "勝率70.0％")));
		// The button for the ranking being shown is disabled.
		assertFalse(rate.findViewById(R.id.rate).isEnabled());

		rate.findViewById(R.id.win).performClick();
		Activity win = Host.next();
		assertEquals(RankingWin.class, win.getClass());
		// Switching rankings replaces the screen instead of stacking on top of it.
		assertTrue(rate.isFinishing());
		assertTrue(server.requests().contains("GET games.example /evravel/igo/rankwincount?year=2014&month=03"));
		assertTrue(Host.texts(win).containsAll(List.of("2014年03月度　勝ち数ランキング", "佐藤花子", "12勝")));

		// Row 1 of the win list is member 4; the tap opens MemberInfo with that member_id.
		Lists.tap(win, R.id.rankinglist, 1);
		Intent info = Screens.nextIntent();
		assertEquals("jp.evravel.igo.MemberInfo", Screens.target(info));
		assertEquals("4", info.getStringExtra("member_id"));
	}

	@Test
	public void allTimeIs999999AndAnEmptyRankingSaysSo() throws Exception {
		server = GameServer.start(new File("src/test/data/ranking-none"), GameServer.DATA);
		Activity rate = Lists.choose(rankingMenu(), R.id.rankingmenulist, "通算ランキング");
		// All-time is requested as year 9999 and month 99.
		assertTrue(server.requests().contains("GET games.example /evravel/igo/rankwinrate?year=9999&month=99"));
		assertTrue(Host.texts(rate).contains("通算　勝率ランキング"));
		// The note stays hidden even when the ranking is empty.
		assertFalse(rate.findViewById(R.id.note).isShown());

		rate.findViewById(R.id.play).performClick();
		Activity play = Host.next();
		assertTrue(server.requests().contains("GET games.example /evravel/igo/rankplaycount?year=9999&month=99"));
		// An empty ranking shows a "no data" line in place of rows.
		assertTrue(Host.texts(play).containsAll(List.of("通算　対局数ランキング", "現在、成績・ランキングデータはありません")));
	}

	@Test
	public void aRowWhoseScreenIsMissingOpensItsSecondPathWithItsOwnParameters() throws Exception {
		server = GameServer.start(new File("src/test/data/menu-fallback"), GameServer.DATA);
		// This menu row names a screen that is not there, yet it still reaches RankingRate with
		// all-time parameters.
		Activity rate = Lists.choose(rankingMenu(), R.id.rankingmenulist, "新しいランキング");
		assertEquals(RankingRate.class, rate.getClass());
		assertTrue(server.requests().contains("GET games.example /evravel/igo/rankwinrate?year=9999&month=99"));
	}

	@Test
	public void helpOpensTheRankingPage() throws Exception {
		server = GameServer.start();
		Activity help = Lists.choose(rankingMenu(), R.id.rankingmenulist, "ランキングについて");
		// The help screen's first content child is a WebView loading a statics page chosen by tmp,
		// with locale appended.
		WebView page = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://app.example/evravel/igo/statics?tmp=rankinghelp&locale="));
	}
}
