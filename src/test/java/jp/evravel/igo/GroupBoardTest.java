/*
 * Tests the group bulletin board, opened from the main menu's group entry and then the board item
 * of the group menu. The board helper opens GroupBBSTalkList. The write helper fills the comment,
 * taps send and answers yes to the confirmation. The lists helper counts how often the exact list
 * request was recorded, which shows whether the list was loaded again. The last helper returns the
 * latest request containing a path. The tests post, open, edit and delete through the list rows
 * and check both the toast and the request. The refusal test swaps the server data to check
 * failures and an empty board.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** The group board: GroupBBSTalkList, posting and editing in GroupBBSTalk, GroupBBSTalkContinue, delete. */
@RunWith(IgoRunner.class)
public class GroupBoardTest {
	/**
	 * Whole request line for loading the list of group 5; lists compares full lines, so a load
	 * with other parameters is not counted.
	 */
	private static final String LIST = "GET boardgames.example /games/igo/grouptalklist?group_id=5";
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	private Activity board() throws Exception {
		Activity board = Lists.choose(Lists.choose(SignIn.fromMenu(), R.id.menulist, "団体"), R.id.groupmenulist, "団体の掲示板");
		assertEquals(GroupBBSTalkList.class, board.getClass());
		return board;
	}

	/**
	 * Returns the same activity so calls can be chained; the caller reads the toast that follows
	 * the confirmation.
	 */
	private static Activity write(Activity talk, String comment) throws Exception {
		((EditText) talk.findViewById(R.id.comment)).setText(comment);
		talk.findViewById(R.id.send).performClick();
		Dialogs.yes("送信しますか？");
		return talk;
	}

	private long lists() {
		return server.requests().stream().filter(LIST::equals).count();
	}

	/**
	 * Takes the most recent match, so a path requested twice yields the second request; with no
	 * match get(-1) throws IndexOutOfBoundsException.
	 */
	private String last(String path) {
		List<String> found = server.requests().stream().filter(r -> r.contains(path)).collect(Collectors.toList());
		return found.get(found.size() - 1);
	}

	@Test
	public void postReadEditAndDeleteOnTheGroupBoard() throws Exception {
		server = GameServer.start();
		Activity board = board();
		// Opening the board loads the list once.
		assertEquals(1, lists());
		assertTrue(Host.texts(board).containsAll(List.of("山田太郎", "今週末の例会は午後1時からです。", "高橋次郎")));

		// Menu item 0 of the board opens a form for a new post.
		shadowOf(board).clickMenuItem(0);
		Activity talk = Host.next();
		assertEquals(GroupBBSTalk.class, talk.getClass());
		assertEquals(talk.getString(R.string.grouptalk), ((TextView) talk.findViewById(R.id.note)).getText().toString());
		// The trailing space is trimmed before sending: the form carries the comment without it.
		write(talk, "来週は団体戦です。 ");
		assertEquals("投稿しました", Dialogs.toast());
		assertEquals("POST boardgames.example /games/igo/grouptalkinput form{group_id=5, member_id=1, comment=来週は団体戦です。}",
				last("/grouptalkinput"));
		assertTrue(Host.waitFor(talk::isFinishing));

		// Tapping a row itself, rather than a button in it, opens the whole post in
		// GroupBBSTalkContinue.
		Activity post = Lists.choose(board, R.id.bbslist, "高橋次郎");
		assertEquals(GroupBBSTalkContinue.class, post.getClass());
		assertTrue(Host.texts(post).get(Host.texts(post).size() - 1).endsWith("時間のある方は棋譜を見ておいてください。"));

		// The modify button opens a form prefilled with the post; saving it goes to
		// grouptalkmodify with post id 41 instead of grouptalkinput.
		Lists.tap(board, R.id.bbslist, "山田太郎", R.id.modify);
		Activity edit = Host.next();
		assertEquals("今週末の例会は午後1時からです。", ((EditText) edit.findViewById(R.id.comment)).getText().toString());
		write(edit, "今週末の例会は午後2時からです。");
		assertEquals("投稿しました", Dialogs.toast());
		assertEquals("POST boardgames.example /games/igo/grouptalkmodify form{id=41, comment=今週末の例会は午後2時からです。}",
				last("/grouptalkmodify"));

		// A confirmed delete sends grouptalkdelete for id 41 and then reloads the list, which
		// brings the count to two.
		Lists.tap(board, R.id.bbslist, "山田太郎", R.id.delete);
		Dialogs.yes("投稿を削除しますか？");
		assertEquals("投稿を削除しました", Dialogs.toast());
		assertTrue(server.requests().contains("GET boardgames.example /games/igo/grouptalkdelete?id=41"));
		assertTrue("the list is loaded again", Host.waitFor(() -> lists() == 2));
	}

	@Test
	public void ownPostsOnlyCanBeChangedAndLongPostsAreCut() throws Exception {
		server = GameServer.start();
		Activity board = board();
		// Only the row of the signed-in member's own post shows modify and delete.
		View mine = Lists.row(board, R.id.bbslist, "山田太郎");
		assertTrue(mine.findViewById(R.id.modify).isShown() && mine.findViewById(R.id.delete).isShown());
		View theirs = Lists.row(board, R.id.bbslist, "高橋次郎");
		assertFalse(theirs.findViewById(R.id.modify).isShown() || theirs.findViewById(R.id.delete).isShown());
		String cut = ((TextView) theirs.findViewById(R.id.comment)).getText().toString();
		// Long comments are cut to 99 characters followed by the ellipsis and continuation marker,
		// so the shown length is 99 plus the marker's length.
		assertEquals(99 + "...\n（続く）".length(), cut.length());
		assertTrue(cut, cut.startsWith("先週の団体戦の棋譜を並べてみました。") && cut.endsWith("...\n（続く）"));
	}

	@Test
	public void emptyPostsRefusalsAndAnEmptyBoard() throws Exception {
		// This data lets the list load but makes posting, editing and deleting fail.
		server = GameServer.start(new File("src/test/data/grouptalk-refused"), GameServer.DATA);
		Activity board = board();
		shadowOf(board).clickMenuItem(0);
		Activity talk = Host.next();
		((EditText) talk.findViewById(R.id.comment)).setText("  ");
		// A comment of only spaces counts as empty and is refused before any request.
		assertEquals("投稿内容を入力してださい", Dialogs.toastAfterTapping(talk.findViewById(R.id.send)));
		assertFalse(server.requests().toString().contains("/grouptalkinput"));
		write(talk, "団体戦の結果です。");
		assertEquals("投稿に失敗しました", Dialogs.toast());
		// A failed post leaves the form open for another try.
		assertFalse(talk.isFinishing());

		Lists.tap(board, R.id.bbslist, "山田太郎", R.id.modify);
		write(Host.next(), "訂正します。");
		assertEquals("この投稿は編集できません", Dialogs.toast());
		Lists.tap(board, R.id.bbslist, "山田太郎", R.id.delete);
		Dialogs.yes("投稿を削除しますか？");
		assertEquals("投稿の削除に失敗しました", Dialogs.toast());
		// Neither the failed edit nor the failed delete reloads the list: it is still loaded only
		// once.
		assertEquals(1, lists());

		server.stop();
		// With this data the delete succeeds and the reload finds no posts, so the board shows its
		// empty text.
		server = GameServer.start(new File("src/test/data/grouptalk-empty"), GameServer.DATA);
		Lists.tap(board, R.id.bbslist, "山田太郎", R.id.delete);
		Dialogs.yes("投稿を削除しますか？");
		assertTrue(Host.waitFor(() -> Host.texts(board).contains("現在、投稿はありません")));
	}
}
