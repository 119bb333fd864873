/*
 * Exercises the record search screen against GameServer. A typed name is first turned into a
 * member through a member search and a pick from that list, which puts the name in the field and
 * the member id in its tag. The search then sends those ids with the spinners and done box. The
 * head-to-head test reaches its screen from a game's detail page and checks the win counts and the
 * rows shown.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Searching game records by player, and the head-to-head record of two players. */
@RunWith(IgoRunner.class)
public class RecordSearchTest {
	/**
	 * Each test assigns it, and stopServer stops it after each test.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Signs in, opens the search screen from the main menu, and checks that it is Find.
	 */
	private static Activity find() throws Exception {
		Activity find = Lists.choose(SignIn.fromMenu(), R.id.menulist, "棋譜検索");
		assertEquals(Find.class, find.getClass());
		return find;
	}

	@Test
	public void aPlayerIsPickedAndTheirGamesAreFound() throws Exception {
		server = GameServer.start();
		Activity find = find();
		EditText player1 = (EditText) find.findViewById(R.id.player1);
		player1.setText("佐藤");
		find.findViewById(R.id.find1).performClick();
		assertTrue(Host.waitFor(() -> "ユーザーを選択してください".equals(ShadowToast.getTextOfLatestToast())));
		// The member search sends the name as typed and max=300.
		assertTrue(server.requests().contains("GET boardgames.example /evravel/member/memberlist?game=igo&name=佐藤&max=300"));
		// Tapping the selectmember view in row 0 copies that member's name into the field and the
		// member id "2" into its tag.
		Lists.tap(find, R.id.playerlist1, 0, R.id.selectmember);
		assertEquals("鈴木花子", player1.getText().toString());
		assertEquals("2", player1.getTag());

		((Spinner) find.findViewById(R.id.ban_size)).setSelection(3);
		((Spinner) find.findViewById(R.id.handicap)).setSelection(1);
		((CheckBox) find.findViewById(R.id.done)).setChecked(true);
		find.findViewById(R.id.find).performClick();
		Activity found = Host.next();
		assertEquals(FindList.class, found.getClass());
		assertTrue(Host.waitFor(() -> Host.texts(found).contains("2局見つかりました")));
		assertTrue(server.requests().contains(
				"GET boardgames.example /evravel/igo/find?player1_id=2&player2_id=&done=1&handicap=0&ban_size=19"));
		assertEquals(Igo.class, Lists.choose(found, R.id.findlist, "佐藤花子").getClass());

		// Reopened in a new process, the stored log-in restarts the screen with the same search.
		Host.freshProcess();
		Host.start(found.getIntent());
		Activity again = Host.next();
		assertEquals(FindList.class, again.getClass());
		assertTrue(Host.waitFor(() -> Host.texts(again).contains("2局見つかりました")));
		// GameSteps.errors() collects error reports, and restarting the saved intent must add
		// none.
		assertTrue("no error reported: " + GameSteps.errors(), GameSteps.errors().isEmpty());
	}

	@Test
	public void namesMustBeGivenAndResolvedBeforeSearching() throws Exception {
		server = GameServer.start();
		Activity find = find();
		// With both names empty, searching only shows a toast.
		find.findViewById(R.id.find).performClick();
		Host.settle();
		assertEquals("名前を入力してください", ShadowToast.getTextOfLatestToast());
		find.findViewById(R.id.find2).performClick();
		Host.settle();
		assertEquals("名前を入力してください", ShadowToast.getTextOfLatestToast());

		((EditText) find.findViewById(R.id.player2)).setText("佐藤");
		find.findViewById(R.id.find).performClick();
		// A typed name without a picked member sends a member search instead of a record search,
		// so no screen starts.
		assertTrue("an unresolved name searches members instead",
				Host.waitFor(() -> "ユーザーを選択してください".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(Host.app()).peekNextStartedActivity());
		Lists.tap(find, R.id.playerlist2, 0, R.id.selectmember);
		find.findViewById(R.id.find).performClick();
		Activity found = Host.next();
		// When only the second name is set, its id is sent as player1_id and player2_id stays
		// empty.
		assertEquals("the second name alone goes first", "2", found.getIntent().getStringExtra("player1_id"));
		assertEquals("", found.getIntent().getStringExtra("player2_id"));
	}

	@Test
	public void headToHeadCountsGamesAndWinsOfEachSide() throws Exception {
		server = GameServer.start();
		Activity igo = GameSteps.openGame("佐藤花子");
		Screens.chooseMenu(igo, "詳細");
		Activity info = Host.next();
		info.findViewById(R.id.playresult).performClick();
		Activity result = Host.next();
		// Win counts arrive asynchronously, so the check waits for player1_win to show 2.
		assertTrue(Host.waitFor(() -> "2勝".equals(((TextView) result.findViewById(R.id.player1_win)).getText().toString())));
		assertEquals("1勝", ((TextView) result.findViewById(R.id.player2_win)).getText().toString());
		// Head-to-head asks for finished games between member 1 and member 2, leaving handicap and
		// ban_size empty.
		assertTrue(server.requests().contains("GET play.example /site/igo/find?done=1&player1_id=1&player2_id=2&handicap=&ban_size="));
		assertTrue(Host.texts(result).containsAll(Arrays.asList("○", "●", "(黒)", "(白)")));
		assertEquals(Igo.class, Lists.choose(result, R.id.playresultlist, "黒中押し勝ち").getClass());
	}
}
