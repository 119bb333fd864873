/*
 * Covers finding a member by name, that member's profile, the screen comparing the signed-in
 * member with that member, and the popup behind a member avatar. Most tests start the server on a
 * data directory that changes its replies, such as a deleted member or no hits. Screens.nextIntent
 * reads the intent a tap started, and Host.next gives the screen it opened. A test may replace the
 * server halfway while keeping its screens, since the field is what @After stops.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMemberView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Find a member, view the profile, me versus that member, and the avatar's quick actions. */
@RunWith(IgoRunner.class)
public class MemberFindTest {
	/**
	 * Set by each test and replaced when a test needs other replies; stopServer stops only the
	 * instance it holds last.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Opens the search screen from the given menu, types the name and taps find, then waits for
	 * the app to settle; it returns the search screen whether or not rows came back, so callers
	 * check the rows or a toast. The menu stays open, so a test can search from it again.
	 */
	private Activity find(Activity menu, String name) throws Exception {
		Activity find = Lists.choose(menu, R.id.menulist, "会員検索");
		((EditText) find.findViewById(R.id.player)).setText(name);
		find.findViewById(R.id.find).performClick();
		Host.settle();
		return find;
	}

	@Test
	public void memberFindsAnotherAndViewsTheProfile() throws Exception {
		// member/info answers with member 2; the signed-in member stays 1 (member/id).
		server = GameServer.start(new File("src/test/data/member-2"), GameServer.DATA);
		Activity find = find(SignIn.fromMenu(), "鈴木");
		// The search sends the game, the name as typed and a maximum of 300 hits.
		assertTrue(server.requests().contains("GET igo-server.example /evravel/member/memberlist?game=igo&name=鈴木&max=300"));
		assertTrue(Host.texts(find).containsAll(List.of("鈴木花子", "二段", "鈴木一郎", "5級")));

		Activity info = Lists.choose(find, R.id.playerlist, "鈴木花子");
		assertEquals(MemberInfo.class, info.getClass());
		assertTrue(server.requests().contains("GET service.example /games/member/info?member_id=2"));
		// The profile screen asks member/info for the member chosen in the list, id 2.
		assertTrue(Host.texts(info).containsAll(List.of("鈴木花子", "二段", "一般会員", "2013-09-01", "R1610",
				"B級1組", "S級", "（未在籍）", "碁会所クラブ", "二段です。13路盤が好きです。置き碁も歓迎します。")));

		Screens.tap(info, "申し込む");
		Intent apply = Screens.nextIntent();
		// Apply starts ApplyMember with the viewed member as a serialized member item, whose id
		// and name are checked below.
		assertEquals(ApplyMember.class.getName(), Screens.target(apply));
		DgMemberItem member = (DgMemberItem) apply.getSerializableExtra("member");
		assertEquals("2", member.member_id);
		assertEquals("鈴木花子", member.name);

		// Me versus this member.
		Screens.tap(info, "対局情報");
		Activity play = Host.next();
		assertEquals(MemberPlay.class, play.getClass());
		// Opening the comparison finishes the profile screen.
		assertTrue(info.isFinishing());
		// member_id2 is the signed-in member, 1, and member_id the one viewed, 2.
		assertTrue(server.requests().contains("GET igo-server.example /evravel/igo/memberplaymenu?member_id2=1&member_id=2"));
		assertTrue(Host.texts(play).containsAll(List.of("鈴木花子", "対戦成績", "3勝2敗")));
		Lists.tap(play, R.id.memberplaylist, "対戦成績");
		Intent result = Screens.nextIntent();
		assertEquals(PlayResult.class.getName(), Screens.target(result));
		// The record row starts the results screen with the other member's id as player2_id.
		assertEquals("2", result.getStringExtra("player2_id"));
	}

	@Test
	public void searchNeedsANameAndReportsNoHits() throws Exception {
		server = GameServer.start(new File("src/test/data/member-none"), GameServer.DATA);
		Host.launch();
		// Search with an empty name, reached from the launched app's first screen: it is refused
		// by a toast and no search request goes out.
		Activity find = find(Host.next(), "");
		assertEquals("名前を入力してください", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests().stream().noneMatch(line -> line.contains("/memberlist")));

		((EditText) find.findViewById(R.id.player)).setText("碁石");
		find.findViewById(R.id.find).performClick();
		Host.settle();
		assertTrue(server.requests().contains("GET igo-server.example /evravel/member/memberlist?game=igo&name=碁石&max=300"));
		// With a name that finds nobody the request is sent and the empty answer is reported by a
		// toast.
		assertEquals("指定された名前のユーザーは見つかりませんでした", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The second avatar on the talk board belongs to the signed-in member, whose own profile
	 * disables apply and greeting. After the server is swapped, a member who has left shows a
	 * notice and apply stays disabled.
	 */
	@Test
	public void applicationIsOfferedOnlyToAnotherActiveMember() throws Exception {
		// My own profile, reached from my avatar on the talk board.
		server = GameServer.start();
		Activity menu = SignIn.fromMenu();
		Activity talkList = Lists.choose(Lists.choose(menu, R.id.menulist, "掲示板"), R.id.bbsmenulist, "雑談掲示板");
		List<DgMemberView> avatars = Screens.shown(talkList, DgMemberView.class);
		avatars.get(1).performClick();
		Host.settle();
		Screens.tapPopup("会員情報");
		Activity mine = Host.next();
		assertEquals(MemberInfo.class, mine.getClass());
		assertTrue(Host.texts(mine).containsAll(List.of("山田太郎", "試用会員")));
		assertFalse(mine.findViewById(R.id.apply).isEnabled());
		assertFalse(mine.findViewById(R.id.greeting).isEnabled());
		server.stop();

		// A member who has left.
		server = GameServer.start(new File("src/test/data/member-deleted"), GameServer.DATA);
		// The menu from before the swap is reused for the second search.
		Activity left = Lists.choose(find(menu, "鈴木"), R.id.playerlist, "鈴木花子");
		assertTrue(Host.texts(left).contains("この会員は退会しました"));
		assertFalse(left.findViewById(R.id.apply).isEnabled());
	}

	@Test
	public void avatarsQuickActionsOpenTheMembersScreens() throws Exception {
		server = GameServer.start();
		Activity menu = SignIn.fromMenu();
		Activity find = find(menu, "鈴木");
		// A row's avatar knows its member: "対局情報" opens me versus that member.
		Screens.shown(find, DgMemberView.class).get(0).performClick();
		Host.settle();
		Screens.tapPopup("対局情報");
		Intent play = Screens.nextIntent();
		assertEquals(MemberPlay.class.getName(), Screens.target(play));
		assertEquals("2", play.getStringExtra("member_id"));

		// A Facebook friend's avatar has no member id: the tap asks the server for it.
		Activity friends = Lists.choose(Lists.choose(menu, R.id.menulist, "友達を招待"), R.id.friendmenulist, "Facebookの友達を招待");
		Screens.shown(friends, DgMemberView.class).get(0).performClick();
		Host.settle();
		// The friend's avatar has only a Facebook id, so the tap asks the server for the member
		// id, and the intent carries the id the server answers, 1.
		assertTrue(server.requests().contains("GET app.example /app/member/id?facebook_id=100002"));
		Screens.tapPopup("会員情報");
		Intent info = Screens.nextIntent();
		assertEquals(MemberInfo.class.getName(), Screens.target(info));
		assertEquals("1", info.getStringExtra("member_id"));
		server.stop();

		// A friend the server does not know ("0"): no popup opens.
		server = GameServer.start(new File("src/test/data/member-unknown"), GameServer.DATA);
		Screens.shown(friends, DgMemberView.class).get(1).performClick();
		Host.settle();
		assertTrue(server.requests().contains("GET app.example /app/member/id?facebook_id=100003"));
		// When the server answers with no member, the latest popup is not showing and no screen is
		// started.
		assertFalse(shadowOf(Host.app()).getLatestPopupWindow().isShowing());
		assertNull(Screens.nextIntent());
	}
}
