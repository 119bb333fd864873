/*
 * Opens the invite-friends menu after a menu login and checks both ways to invite. The Facebook
 * path fetches the friend list from the Graph API, and tapping a row opens a feed dialog that is
 * answered through Dialogs. The mail path finishes at once and hands a send-to intent to a mail
 * app. The last test swaps the server partway through to see how a failed friend fetch is
 * reported.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Invite friends: a post on a Facebook friend's feed, or a mail. */
@RunWith(IgoRunner.class)
public class FriendTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Logs in first, because the invite menu is reached from the logged-in menu.
	 */
	private Activity friendMenu() throws Exception {
		Activity friendMenu = Lists.choose(SignIn.fromMenu(), R.id.menulist, "友達を招待");
		assertEquals(FriendMenu.class, friendMenu.getClass());
		return friendMenu;
	}

	@Test
	public void memberInvitesAFacebookFriend() throws Exception {
		server = GameServer.start();
		Activity friends = Lists.choose(friendMenu(), R.id.friendmenulist, "Facebookの友達を招待");
		assertEquals(FriendFacebook.class, friends.getClass());
		assertTrue(server.requests().stream().anyMatch(
				line -> line.startsWith("GET graph.facebook.com /me/friends?fields=id,name")));
		assertTrue(Host.texts(friends).containsAll(List.of("facebook友達が3人います", "鈴木花子", "高橋次郎", "田中三郎")));

		Lists.tap(friends, R.id.friendfacebooklist, "高橋次郎");
		// The dialog message starts with the friend's id and then the post's fields; only its
		// start is fixed.
		assertTrue(Dialogs.message().startsWith("To: 100003\nName: 囲碁\nCaption: スマートフォンで囲碁の対局"));
		// Answering yes posts to the feed; the toast is read right after, without waiting.
		Dialogs.answer(true);
		assertEquals("投稿しました", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mailInvitationComesFromTheResources() throws Exception {
		server = GameServer.start();
		Activity mail = Lists.choose(friendMenu(), R.id.friendmenulist, "メールで招待");
		assertEquals(FriendMail.class, mail.getClass());
		assertTrue(mail.isFinishing());
		Intent send = Screens.nextIntent();
		assertEquals(Intent.ACTION_SENDTO, send.getAction());
		assertEquals("mailto:", send.getDataString());
		assertEquals("囲碁アプリのご紹介", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("スマートフォンで囲碁の対局ができるアプリです。一緒に打ちましょう。 http://app.example/igo/",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void cancelledFeedShowsNothingAndGraphFailureIsReported() throws Exception {
		server = GameServer.start();
		Activity friendMenu = friendMenu();
		Activity friends = Lists.choose(friendMenu, R.id.friendmenulist, "Facebookの友達を招待");
		Lists.tap(friends, R.id.friendfacebooklist, "鈴木花子");
		// Counts toasts before cancelling, because a cancel must add none, and comparing texts
		// would miss a repeat of an older toast.
		int toasts = ShadowToast.shownToastCount();
		Dialogs.answer(false);
		assertEquals("a cancelled feed shows nothing", toasts, ShadowToast.shownToastCount());
		// Stops the first server before starting one with error data; the after-hook stops only
		// the server assigned last.
		server.stop();

		server = GameServer.start(new File("src/test/data/friends-error"), GameServer.DATA);
		// Reopens the friend list from the same menu so that its fetch reaches the new server and
		// gets the error answer.
		Lists.choose(friendMenu, R.id.friendmenulist, "Facebookの友達を招待");
		assertEquals("Facebook友達の取得に失敗しました", ShadowToast.getTextOfLatestToast());
	}
}
