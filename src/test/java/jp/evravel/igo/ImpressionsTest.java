/*
 * Walks the impression screens of a game under Robolectric against a GameServer that each test
 * starts itself, and checks both the screen texts and the exact request lines the server recorded.
 * Each test goes through menus, lists and buttons to reach a screen; impressionsOfGame is the
 * shared route from an opened game to its impression list. Requests are compared as whole strings,
 * so method, host, path, parameter order and the form map must match exactly. Polling through
 * Host.waitFor is used wherever a screen fills from a reply; direct reads are used where a click
 * has already settled.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Impressions of a game: the list per game, the board of games with impressions, posting and editing. */
@RunWith(IgoRunner.class)
public class ImpressionsTest {
	/**
	 * Assigned at the start of every test, and read by the assertions for its request log.
	 */
	private GameServer server;

	/**
	 * Runs after each test, whether it passed or failed, so a server started by one test is not
	 * left running into the next.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	/** From the board of a game through the greeting screen to the game's impressions. */
	private static Activity impressionsOfGame() throws Exception {
		// The game is picked by the name shown in the server's data; its impressions are later
		// fetched with play_id 101.
		Activity igo = GameSteps.openGame("佐藤花子");
		igo.findViewById(R.id.greeting).performClick();
		// The greeting screen sits between the board and the impressions, so its impress button
		// must be clicked before the list can be reached.
		Activity greeting = Host.next();
		greeting.findViewById(R.id.impress).performClick();
		Activity list = Host.next();
		// A wrong screen class fails here instead of at a later, less clear text check.
		assertEquals(IgoImpressList.class, list.getClass());
		return list;
	}

	@Test
	public void anImpressionOfTheGameIsPosted() throws Exception {
		server = GameServer.start();
		Activity list = impressionsOfGame();
		// The list fills from a server reply, so the check waits for the text rather than reading
		// the texts once.
		assertTrue(Host.waitFor(() -> Host.texts(list).contains("右辺の打ち込みが厳しかったです。")));
		// Checked after the text appears, by which point the fetch must already be in the log.
		assertTrue(server.requests().contains("GET server.example /evravel/igo/impresslist?play_id=101"));

		// The post entry of the options menu opens the writing screen.
		Screens.chooseMenu(list, "投稿");
		Activity post = Host.next();
		assertEquals(BBSImpress.class, post.getClass());
		assertTrue(Host.texts(post).contains("対局の感想をお書きください。"));
		// Sending with an empty comment is refused by the screen itself, and settling first lets
		// the toast be posted before it is read.
		post.findViewById(R.id.send).performClick();
		Host.settle();
		assertEquals("投稿内容を入力してください", ShadowToast.getTextOfLatestToast());

		((EditText) post.findViewById(R.id.comment)).setText("序盤で失敗しました。");
		post.findViewById(R.id.send).performClick();
		// With text entered, the send button asks for confirmation first, and nothing is posted
		// until the dialog is answered yes.
		assertEquals("送信しますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "投稿しました".equals(ShadowToast.getTextOfLatestToast())));
		// The form carries the play id taken from the list, the signed-in member's id 1 and the
		// typed text.
		assertTrue(server.requests().contains(
				"POST playhub.example /portal/igo/impressinput form{play_id=101, member_id=1, comment=序盤で失敗しました。}"));
	}

	@Test
	public void theBoardListsGamesWithImpressionsAndShowsThem() throws Exception {
		server = GameServer.start();
		// The board is reached from the signed-in main menu through the board menu.
		Activity bbs = Lists.choose(SignIn.fromMenu(), R.id.menulist, "掲示板");
		Activity games = Lists.choose(bbs, R.id.bbsmenulist, "対局の感想");
		assertEquals(BBSImpressPlayList.class, games.getClass());
		// The first load asks with an empty member_id, before any filter is chosen.
		assertTrue(Host.waitFor(() -> server.requests().contains("GET server.example /evravel/igo/impressplaylist?member_id=")));
		((RadioButton) games.findViewById(R.id.myplay)).setChecked(true);
		// Checking the own-games radio button reloads the list with the signed-in member's id 1.
		assertTrue(Host.waitFor(() -> server.requests().contains("GET server.example /evravel/igo/impressplaylist?member_id=1")));

		// Choosing a game by its opponent opens that game's impressions, fetched with play_id 91.
		Activity impressions = Lists.choose(games, R.id.bbsimpressplaylist, "佐藤花子");
		assertEquals(BBSImpressList.class, impressions.getClass());
		assertTrue(Host.waitFor(() -> Host.texts(impressions).contains("中盤の攻めがうまくいきました。")));
		assertTrue(server.requests().contains("GET server.example /evravel/igo/impresslist?play_id=91"));
		// The header shows the chosen game's result, its move count in parentheses and the
		// handicap setting.
		assertTrue(Host.texts(impressions).containsAll(Arrays.asList("黒中押し勝ち", "(143)", "互い先")));
		View mine = Lists.row(impressions, R.id.bbslist, "山田太郎");
		View theirs = Lists.row(impressions, R.id.bbslist, "佐藤花子");
		// Only the signed-in member's own row offers modify; another member's row hides both
		// modify and apply.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.modify).getVisibility());
		assertEquals(View.GONE, theirs.findViewById(R.id.modify).getVisibility());
		assertEquals(View.GONE, theirs.findViewById(R.id.apply).getVisibility());

		// Tapping an impression's text opens it alone, with its author and time.
		Activity one = Lists.choose(impressions, R.id.bbslist, "右辺の打ち込みが厳しかったです。");
		assertEquals(BBSImpressContinue.class, one.getClass());
		assertTrue(Host.texts(one).containsAll(Arrays.asList("佐藤花子", "2014-01-06 08:00", "右辺の打ち込みが厳しかったです。")));

		// The display button opens the game board itself and passes the play id as a string extra.
		impressions.findViewById(R.id.dispplay).performClick();
		Activity igo = Host.next();
		assertEquals(Igo.class, igo.getClass());
		assertEquals("91", igo.getIntent().getStringExtra("play_id"));
		// GameSteps.errors() is put in the message so a failure shows what was reported.
		assertTrue("no error reported: " + GameSteps.errors(), GameSteps.errors().isEmpty());
	}

	@Test
	public void theMembersOwnImpressionIsEditedAndDeleted() throws Exception {
		server = GameServer.start();
		Activity list = impressionsOfGame();
		// The row is found by the signed-in member's name, the only row whose modify button is
		// shown.
		Lists.row(list, R.id.bbslist, "山田太郎").findViewById(R.id.modify).performClick();
		Activity edit = Host.next();
		assertEquals(BBSImpress.class, edit.getClass());
		EditText comment = (EditText) edit.findViewById(R.id.comment);
		// The edit screen opens already holding the current comment.
		assertEquals("中盤の攻めがうまくいきました。", comment.getText().toString());
		comment.setText("中盤の攻めが決まりました。");
		edit.findViewById(R.id.send).performClick();
		// Confirms the send dialog; without a yes no modify request is made.
		Dialogs.answer(true);
		// An edit posts the impression's own id, 502, instead of the play id.
		assertTrue(Host.waitFor(() -> server.requests().contains(
				"POST playhub.example /portal/igo/impressmodify form{id=502, comment=中盤の攻めが決まりました。}")));

		// Deleting uses the same row and asks for confirmation before any request.
		Lists.row(list, R.id.bbslist, "山田太郎").findViewById(R.id.delete).performClick();
		assertEquals("投稿を削除しますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "投稿を削除しました".equals(ShadowToast.getTextOfLatestToast())));
		// The delete is a GET carrying only the impression id.
		assertTrue(server.requests().contains("GET boardgames.example /boardgames/igo/impressdelete?id=502"));
	}
}
