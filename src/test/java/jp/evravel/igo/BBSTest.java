/*
 * Walks the talk and self-introduction boards from the main menu's board entry. It covers reading
 * the lists and posting through the screen that the first options-menu item opens. It also edits
 * and deletes the member's own talk post and applies to another member from the self-introduction
 * list. Posts go out as POST form requests after a confirmation dialog, and deletes go out as GET
 * requests. An accepted send finishes the writing screen with a toast. Each test starts the server
 * first because the @After step stops it.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import jp.evravel.app.DgMemberItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Talk and self-introduction boards: read, post, modify, delete, apply to the writer. */
@RunWith(IgoRunner.class)
public class BBSTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Signs in, opens the board menu, then opens the board with the given name.
	 */
	private Activity board(String name) throws Exception {
		return Lists.choose(Lists.choose(SignIn.fromMenu(), R.id.menulist, "掲示板"), R.id.bbsmenulist, name);
	}

	/**
	 * Opens the writing screen through the first options-menu item, fills the comment unless text
	 * is null, and presses send. The confirmation dialog is left for the caller to answer.
	 */
	private Activity post(Activity board, String text) throws Exception {
		shadowOf(board).clickMenuItem(0);
		Activity bbs = Host.next();
		if (text != null) {
			((EditText) bbs.findViewById(R.id.comment)).setText(text);
		}
		Screens.tap(bbs, "送信");
		return bbs;
	}

	@Test
	public void memberPostsOnTheTalkBoard() throws Exception {
		server = GameServer.start();
		Activity bbsMenu = Lists.choose(SignIn.fromMenu(), R.id.menulist, "掲示板");
		assertEquals(BBSMenu.class, bbsMenu.getClass());
		Activity talkList = Lists.choose(bbsMenu, R.id.bbsmenulist, "雑談掲示板");
		assertEquals(BBSTalkList.class, talkList.getClass());
		assertTrue(Host.texts(talkList).contains("今日は三局打ちました。どなたか19路でお相手ください。"));

		Activity talk = post(talkList, "よろしくお願いします");
		assertEquals(BBSTalk.class, talk.getClass());
		assertEquals("送信しますか？", Dialogs.message());
		// Nothing is sent until this dialog is answered yes.
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> talk.isFinishing()));
		assertTrue(server.requests().contains(
				"POST playhub.example /portal/igo/talkinput form{member_id=1, comment=よろしくお願いします}"));
		assertEquals("投稿しました", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPostWrittenAfterTheLogInItAskedForIsSent() throws Exception {
		server = GameServer.start();
		// Started through Host.launch instead of SignIn.fromMenu. After the options-menu tap, the
		// first screen is expected to finish by itself before the writing screen appears, and the
		// post still carries member_id=1.
		Host.launch();
		Activity talkList = Lists.choose(Lists.choose(Host.next(), R.id.menulist, "掲示板"), R.id.bbsmenulist, "雑談掲示板");
		shadowOf(talkList).clickMenuItem(0);
		Activity asking = Host.next();
		assertTrue(Host.waitFor(() -> asking.isFinishing()));
		Activity talk = Host.next();
		assertEquals(BBSTalk.class, talk.getClass());
		((EditText) talk.findViewById(R.id.comment)).setText("はじめまして");
		Screens.tap(talk, "送信");
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> talk.isFinishing()));
		assertTrue(server.requests().contains("POST playhub.example /portal/igo/talkinput form{member_id=1, comment=はじめまして}"));
		assertEquals("投稿しました", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyPostShowsTheMessageAndSendsNothing() throws Exception {
		server = GameServer.start();
		// A comment of only spaces counts as empty: a toast is shown, the screen stays open and no
		// POST is sent.
		Activity talk = post(board("雑談掲示板"), "   ");
		assertEquals("投稿内容を入力してください", ShadowToast.getTextOfLatestToast());
		assertFalse(talk.isFinishing());
		assertTrue(server.requests().stream().noneMatch(line -> line.startsWith("POST")));
	}

	@Test
	public void rowButtonsFollowTheWriter() throws Exception {
		server = GameServer.start();
		// Talk: only my own post can be modified or deleted; nobody is applied to from there.
		Activity bbsMenu = Lists.choose(SignIn.fromMenu(), R.id.menulist, "掲示板");
		List<String> talkTexts = Host.texts(Lists.choose(bbsMenu, R.id.bbsmenulist, "雑談掲示板"));
		// Exactly one modify and one delete button on the whole talk board means only a single row
		// offers them.
		assertEquals(1, talkTexts.stream().filter("修正"::equals).count());
		assertEquals(1, talkTexts.stream().filter("削除"::equals).count());
		assertFalse(talkTexts.contains("対局を申し込む"));

		// Self-introductions: another member's row offers an application to that member.
		Activity selfList = Lists.choose(bbsMenu, R.id.bbsmenulist, "自己紹介掲示板");
		assertEquals(1, Host.texts(selfList).stream().filter("対局を申し込む"::equals).count());
		// The apply button opens ApplyMember. The writer is passed as a serializable "member"
		// extra holding their id and name.
		Screens.tap(selfList, "対局を申し込む");
		Intent apply = Screens.nextIntent();
		assertEquals(ApplyMember.class.getName(), Screens.target(apply));
		DgMemberItem member = (DgMemberItem) apply.getSerializableExtra("member");
		assertEquals("2", member.member_id);
		assertEquals("鈴木花子", member.name);
	}

	@Test
	public void ownPostIsModifiedAndDeleted() throws Exception {
		server = GameServer.start();
		Activity talkList = board("雑談掲示板");
		Screens.tap(talkList, "修正");
		Activity talk = Host.next();
		EditText comment = (EditText) talk.findViewById(R.id.comment);
		assertEquals("初段になりました。よろしくお願いします。", comment.getText().toString());
		comment.setText("二段になりました。");
		Screens.tap(talk, "送信");
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> talk.isFinishing()));
		// A modify posts the post's id, 11, in place of the member id.
		assertTrue(server.requests().contains("POST playhub.example /portal/igo/talkmodify form{id=11, comment=二段になりました。}"));

		Screens.tap(talkList, "削除");
		assertEquals("投稿を削除しますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "投稿を削除しました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains("GET boardgames.example /boardgames/igo/talkdelete?id=11"));
		// The talk list is fetched twice in all, once on opening and once after the delete.
		assertTrue(Host.waitFor(() -> server.requests().stream().filter(
				line -> line.endsWith("/evravel/igo/talklist")).count() == 2));
	}

	@Test
	public void selfIntroductionIsReadAndRewritten() throws Exception {
		server = GameServer.start();
		Activity selfList = board("自己紹介掲示板");
		Activity selfContinue = Lists.choose(selfList, R.id.bbslist, "二段です。13路盤が好きです。置き碁も歓迎します。");
		assertEquals(BBSSelfContinue.class, selfContinue.getClass());
		assertTrue(Host.texts(selfContinue).containsAll(List.of("鈴木花子", "2014-01-05 18:40")));

		// Writing starts from my current self-introduction, fetched by my member id.
		shadowOf(selfList).clickMenuItem(0);
		Activity self = Host.next();
		assertEquals(BBSSelf.class, self.getClass());
		// Opening the writing screen fetches the member's current self-introduction by id and puts
		// it into the comment box for editing.
		assertTrue(server.requests().contains("GET boardgames.example /boardgames/igo/self?id=1"));
		EditText comment = (EditText) self.findViewById(R.id.comment);
		assertEquals("東京の初段です。夜に打っています。", comment.getText().toString());
		comment.setText("東京の二段です。");
		Screens.tap(self, "送信");
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> self.isFinishing()));
		assertTrue(server.requests().contains("POST playhub.example /portal/igo/selfinput form{member_id=1, comment=東京の二段です。}"));
	}

	@Test
	public void refusalsShowTheCodesMessages() throws Exception {
		// The bbs-ng data set refuses both the post and the delete, each with its own toast. The
		// writing screen stays open after a refused post.
		server = GameServer.start(new File("src/test/data/bbs-ng"), GameServer.DATA);
		Activity talkList = board("雑談掲示板");
		Activity talk = post(talkList, "こんにちは");
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "投稿に失敗しました".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(talk.isFinishing());

		Screens.tap(talkList, "削除");
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "投稿の削除に失敗しました".equals(ShadowToast.getTextOfLatestToast())));
	}
}
