/*
 * Walks the rating screens from the signed-in main menu against GameServer, checking requests,
 * texts, and the GraphView series the app builds itself. The graph screen loads up to 300 rating
 * records, and its list button swaps it for RateList. RateMember asks for one band of 100 rating
 * points, starting at the member's own band and reloading whenever the Spinner changes. A member
 * with no rating or history hides the graph controls and falls back to the 1500 to 1599 band.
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
import android.widget.Spinner;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Rating: RateMenu -> RateGraph (the graph drawn on the phone) and RateList, RateMember, RateHelp. */
@RunWith(IgoRunner.class)
public class RateTest {
	/**
	 * Each test assigns it, and stopServer stops it after each test.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	private static Activity rateMenu() throws Exception {
		return Lists.choose(SignIn.fromMenu(), R.id.menulist, "レーティング");
	}

	@Test
	public void graphShowsTheRecentGamesOldestFirstWithMaximumAndMinimum() throws Exception {
		server = GameServer.start();
		Activity graph = Lists.choose(rateMenu(), R.id.ratemenulist, "レーティングの推移");
		assertEquals(RateGraph.class, graph.getClass());
		// The history is requested with limit=300.
		assertTrue(server.requests().contains("GET igo-server.example /evravel/igo/rate?member_id=1&limit=300"));
		List<String> texts = Host.texts(graph);
		assertTrue(texts.toString(), texts.containsAll(List.of("あなたは現在、R1520です", "直近3局", "最高：R1530", "最低：R1508")));
		GraphView view = (GraphView) graph.findViewById(R.id.rategraph);
		assertTrue(view.isShown());
		List<Double> rates = new ArrayList<Double>();
		// Points with x from 0 to 2 cover the three recent games.
		Iterator<DataPoint> points = ((LineGraphSeries<DataPoint>) view.getSeries().get(0)).getValues(0, 2);
		while (points.hasNext()) {
			rates.add(points.next().getY());
		}
		// Oldest first: the last point, 1520, matches the current rating, and the maximum 1530 and
		// minimum 1508 are both among the three.
		assertEquals(List.of(1530.0, 1508.0, 1520.0), rates);

		graph.findViewById(R.id.list).performClick();
		Activity list = Host.next();
		assertEquals(RateList.class, list.getClass());
		// The list button finishes the graph rather than stacking on top of it.
		assertTrue(graph.isFinishing());
		texts = Host.texts(list);
		assertTrue(texts.toString(), texts.containsAll(List.of("○", "佐藤花子", "R1508", "R1520", "×", "鈴木一郎")));
		// Row 1 is game 288; tapping it opens the Igo board.
		Lists.tap(list, R.id.ratelist, 1);
		Intent game = Screens.nextIntent();
		assertEquals("jp.evravel.igo.Igo", Screens.target(game));
		assertEquals("288", game.getStringExtra("play_id"));
	}

	@Test
	public void aMemberWithoutRatingOrHistoryGetsNoGraphAndTheMiddleBand() throws Exception {
		server = GameServer.start(new File("src/test/data/rate-none"), GameServer.DATA);
		Activity rateMenu = rateMenu();
		Activity graph = Lists.choose(rateMenu, R.id.ratemenulist, "レーティングの推移");
		assertTrue(Host.texts(graph).contains("あなたはレーティング履歴がありません"));
		assertFalse(graph.findViewById(R.id.rategraph).isShown());
		assertFalse(graph.findViewById(R.id.list).isShown());
		// With no history, the graph, the list button and the play count are all hidden.
		assertFalse(graph.findViewById(R.id.play_count).isShown());

		Activity members = Lists.choose(rateMenu, R.id.ratemenulist, "レーティング別会員");
		assertTrue(Host.texts(members).contains("あなたはまだレーティングがありません"));
		// With no rating, the member list falls back to the 1500 to 1599 band.
		assertTrue(server.requests().contains("GET app.example /evravel/member/memberigoratelist?rate_s=1500&rate_e=1599"));
	}

	@Test
	public void rateMemberStartsAtTheOwnBandAndReloadsForAnotherBand() throws Exception {
		server = GameServer.start();
		Activity members = Lists.choose(rateMenu(), R.id.ratemenulist, "レーティング別会員");
		Spinner band = (Spinner) members.findViewById(R.id.frate);
		// The own rating of 1520 selects band R1500〜1599.
		assertEquals("R1500〜1599", band.getSelectedItem());
		assertTrue(server.requests().contains("GET app.example /evravel/member/memberigoratelist?rate_s=1500&rate_e=1599"));
		assertTrue(Host.texts(members).containsAll(List.of("3人", "高橋次郎", "R1580")));

		band.setSelection(0);
		Host.texts(members);
		// The reload after a selection happens asynchronously, so it is drained before checking
		// the log.
		Host.settle();
		// Position 0 is the open top band, from 2500 to 9999.
		assertTrue(server.requests().contains("GET app.example /evravel/member/memberigoratelist?rate_s=2500&rate_e=9999"));
		band.setSelection(21);
		Host.texts(members);
		Host.settle();
		// Position 21 is the bottom band, from 0 to 499.
		assertTrue(server.requests().contains("GET app.example /evravel/member/memberigoratelist?rate_s=0&rate_e=499"));

		// Row 1 of the band list is member 4.
		Lists.tap(members, R.id.ratememberlist, 1);
		Intent info = Screens.nextIntent();
		assertEquals("jp.evravel.igo.MemberInfo", Screens.target(info));
		assertEquals("4", info.getStringExtra("member_id"));
	}

	@Test
	public void helpOpensTheRatingPage() throws Exception {
		server = GameServer.start();
		Activity help = Lists.choose(rateMenu(), R.id.ratemenulist, "レーティングについて");
		WebView page = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		// Help loads the statics page with tmp=ratehelp.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://app.example/evravel/igo/statics?tmp=ratehelp&locale="));
	}
}
