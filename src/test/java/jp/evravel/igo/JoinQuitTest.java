/*
 * Covers group join and quit requests and the representative's judging of them, all reached from
 * one group menu activity that each test keeps and reuses. Each step taps a list row or button,
 * answers a confirmation through Dialogs.yes, reads the toast and checks the exact request line
 * through asked. The default data yields success messages, while the groupjoin-refused data makes
 * the same steps show failure or specific refusal messages. Rows are found by group name, member
 * name or status text, and request ids such as 21, 22, 31 and 32 come from those rows.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Join and quit a group (GroupJoin, GroupQuit) and the representative's judging of both. */
@RunWith(IgoRunner.class)
public class JoinQuitTest {
	/**
	 * Toast shown when a join request, first or repeated, is accepted.
	 */
	private static final String JOINED = "団体入団申請を受け付けました\n団体代表者により承認されたら通知しますのでしばらくお待ちください";
	/**
	 * Toast shown when a quit request is accepted; it differs from JOINED only in the word for
	 * quitting.
	 */
	private static final String QUIT = "団体退団申請を受け付けました\n団体代表者により承認されたら通知しますのでしばらくお待ちください";
	/**
	 * Assigned at the start of each test.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The returned menu stays open, so later entries are chosen from it without signing in again.
	 */
	private Activity groupMenu() throws Exception {
		return Lists.choose(SignIn.fromMenu(), R.id.menulist, "団体");
	}

	/**
	 * Matches a whole request line exactly, so every parameter, including empty ones, must be
	 * present.
	 */
	private boolean asked(String request) {
		return server.requests().contains(request);
	}

	@Test
	public void joinAGroupAndTheRepresentativeApproves() throws Exception {
		server = GameServer.start();
		Activity groupMenu = groupMenu();
		Activity join = Lists.choose(groupMenu, R.id.groupmenulist, "入団申請");
		assertEquals(GroupJoin.class, join.getClass());
		// The member's own requests are listed with an empty group_id and an empty pendingonly.
		assertTrue(asked("GET server.example /evravel/igo/groupjoinlist?group_id=&member_id=1&pendingonly="));
		// The header counts the requests, and each row shows its group and status, pending or
		// denied.
		assertTrue(Host.texts(join).containsAll(List.of("現在、入団申請が2件あります", "石の音囲碁会", "申請中", "星の会", "否認")));

		((EditText) join.findViewById(R.id.groupname)).setText("石の音");
		// Searching sends the typed name with status=3 and an empty limit.
		join.findViewById(R.id.find).performClick();
		Host.settle();
		assertTrue(asked("GET igo-server.example /games/igo/grouplist?member_id=&name=石の音&status=3&limit=&all="));
		// Taps the select button on the found group's row, not on the row itself.
		Lists.tap(join, R.id.groupjoinapplylist, "石の音囲碁会", R.id.selectgroup);
		Dialogs.yes("石の音囲碁会に入団申請しますか？");
		assertEquals(JOINED, Dialogs.toast());
		// The join carries the chosen group's id, 7, and the member's id.
		assertTrue(asked("GET igo-server.example /games/igo/groupjoin?group_id=7&member_id=1"));

		Activity judge = Lists.choose(groupMenu, R.id.groupmenulist, "入団審査");
		assertEquals(GroupJoinJudge.class, judge.getClass());
		// The judge screen lists only pending requests of the representative's group 5, with an
		// empty member_id.
		assertTrue(asked("GET server.example /evravel/igo/groupjoinlist?group_id=5&member_id=&pendingonly=1"));
		assertTrue(Host.texts(judge).containsAll(List.of("現在、入団申請が2件あります", "伊藤五郎", "2級", "小林六郎")));
		Lists.tap(judge, R.id.groupjoinlist, "伊藤五郎", R.id.approve);
		Dialogs.yes("入団申請を承認しますか？");
		assertEquals("団体入団申請を承認しました", Dialogs.toast());
		// Approval sends the request id of the tapped row, 21, with res=yes.
		assertTrue(asked("GET server.example /evravel/igo/groupjoinres?id=21&res=yes"));
	}

	@Test
	public void quitTheGroupAndTheRepresentativeApproves() throws Exception {
		server = GameServer.start();
		Activity groupMenu = groupMenu();
		Activity quit = Lists.choose(groupMenu, R.id.groupmenulist, "退団申請");
		assertEquals(GroupQuit.class, quit.getClass());
		// The quit screen loads the member's quit requests and the picture of the group 5 they
		// belong to.
		assertTrue(asked("GET board.example /evravel/igo/groupquitlist?group_id=&member_id=1&pendingonly="));
		assertTrue(asked("GET play.example /portal/igo/grouppicture?id=5"));
		assertTrue(Host.texts(quit).containsAll(List.of("碁会所クラブ", "C級1組リーグ", "所属3人", "山田太郎", "現在、退団申請が2件あります")));
		// The quit button applies for the member's current group, named in the dialog.
		quit.findViewById(R.id.quit).performClick();
		Dialogs.yes("碁会所クラブに退団申請しますか？");
		assertEquals(QUIT, Dialogs.toast());
		// The quit request carries the group id 5 and the member id.
		assertTrue(asked("GET play.example /portal/igo/groupquit?group_id=5&member_id=1"));

		Activity judge = Lists.choose(groupMenu, R.id.groupmenulist, "退団審査");
		assertEquals(GroupQuitJudge.class, judge.getClass());
		// The quit judge lists pending requests for group 5, as the join judge does.
		assertTrue(asked("GET board.example /evravel/igo/groupquitlist?group_id=5&member_id=&pendingonly=1"));
		assertTrue(Host.texts(judge).containsAll(List.of("現在、退会申請が2件あります", "田中三郎", "高橋次郎")));
		Lists.tap(judge, R.id.groupquitlist, "田中三郎", R.id.approve);
		Dialogs.yes("退会申請を承認しますか？");
		assertEquals("団体退会申請を承認しました", Dialogs.toast());
		// Approval sends quit request id 31 with res=yes.
		assertTrue(asked("GET board.example /evravel/igo/groupquitres?id=31&res=yes"));
	}

	@Test
	public void pendingRequestsAreCancelledDeniedOnesAskedAgainAndRequestsDenied() throws Exception {
		server = GameServer.start();
		Activity groupMenu = groupMenu();
		Activity join = Lists.choose(groupMenu, R.id.groupmenulist, "入団申請");
		// A denied row keeps its cancel button hidden; isShown also fails if a parent is hidden.
		assertFalse("only a pending request can be cancelled",
				Lists.row(join, R.id.groupjoinlist, "星の会").findViewById(R.id.cancel).isShown());
		// Cancelling a pending request sends only that request's id, 21.
		Lists.tap(join, R.id.groupjoinlist, "石の音囲碁会", R.id.cancel);
		Dialogs.yes("入団申請を取り消しますか？");
		assertEquals("団体入団申請を取り消しました", Dialogs.toast());
		assertTrue(asked("GET igo-server.example /games/igo/groupjoincancel?id=21"));
		// A denied row offers apply again, which sends a new join for its group 8.
		Lists.tap(join, R.id.groupjoinlist, "星の会", R.id.apply);
		Dialogs.yes("星の会に入団再申請しますか？");
		assertEquals(JOINED, Dialogs.toast());
		assertTrue(asked("GET igo-server.example /games/igo/groupjoin?group_id=8&member_id=1"));
		// Searching with the name field left empty changes the query: limit=300 is sent instead of
		// an empty limit.
		join.findViewById(R.id.find).performClick();
		Host.settle();
		assertTrue("an empty name lists up to 300 groups",
				asked("GET igo-server.example /games/igo/grouplist?member_id=&name=&status=3&limit=300&all="));

		Activity joinJudge = Lists.choose(groupMenu, R.id.groupmenulist, "入団審査");
		// Denial uses the same result request as approval, with res=no for request 22.
		Lists.tap(joinJudge, R.id.groupjoinlist, "小林六郎", R.id.disapprove);
		Dialogs.yes("入団申請を否認しますか？");
		assertEquals("団体入団申請を否認しました", Dialogs.toast());
		assertTrue(asked("GET server.example /evravel/igo/groupjoinres?id=22&res=no"));

		Activity quit = Lists.choose(groupMenu, R.id.groupmenulist, "退団申請");
		// Quit rows are found by their status text; the denied one hides cancel.
		assertFalse(Lists.row(quit, R.id.groupquitlist, "否認").findViewById(R.id.cancel).isShown());
		// Cancels the pending quit request, id 31.
		Lists.tap(quit, R.id.groupquitlist, "申請中", R.id.cancel);
		Dialogs.yes("退団申請を取り消しますか？");
		assertEquals("団体退団申請を取り消しました", Dialogs.toast());
		assertTrue(asked("GET play.example /portal/igo/groupquitcancel?id=31"));

		Activity quitJudge = Lists.choose(groupMenu, R.id.groupmenulist, "退団審査");
		// Denies the quit request of the second member, id 32.
		Lists.tap(quitJudge, R.id.groupquitlist, "高橋次郎", R.id.disapprove);
		Dialogs.yes("退会申請を否認しますか？");
		assertEquals("団体退会申請を否認しました", Dialogs.toast());
		assertTrue(asked("GET board.example /evravel/igo/groupquitres?id=32&res=no"));
	}

	@Test
	public void refusalsShowTheFailureOrTheServersOwnMessage() throws Exception {
		// On this data every action is refused, and each refusal has its own toast.
		server = GameServer.start(new File("src/test/data/groupjoin-refused"), GameServer.DATA);
		Activity groupMenu = groupMenu();
		Activity join = Lists.choose(groupMenu, R.id.groupmenulist, "入団申請");
		Lists.tap(join, R.id.groupjoinlist, "星の会", R.id.apply);
		Dialogs.yes("星の会に入団再申請しますか？");
		// A refused re-application shows the generic join failure.
		assertEquals("団体入団申請に失敗しました", Dialogs.toast());
		Lists.tap(join, R.id.groupjoinlist, "石の音囲碁会", R.id.cancel);
		Dialogs.yes("入団申請を取り消しますか？");
		assertEquals("団体入団申請取り消しに失敗しました", Dialogs.toast());

		Activity joinJudge = Lists.choose(groupMenu, R.id.groupmenulist, "入団審査");
		Lists.tap(joinJudge, R.id.groupjoinlist, "伊藤五郎", R.id.approve);
		Dialogs.yes("入団申請を承認しますか？");
		// This approval is refused with a message that the request was already judged, not with
		// the generic failure.
		assertEquals("この申請はすでに審査済みです", Dialogs.toast());

		Activity quit = Lists.choose(groupMenu, R.id.groupmenulist, "退団申請");
		quit.findViewById(R.id.quit).performClick();
		Dialogs.yes("碁会所クラブに退団申請しますか？");
		// The quit is refused with a message that a group's representative cannot quit.
		assertEquals("団体の代表者は退団できません", Dialogs.toast());
		Lists.tap(quit, R.id.groupquitlist, "申請中", R.id.cancel);
		Dialogs.yes("退団申請を取り消しますか？");
		assertEquals("団体退団申請取り消しに失敗しました", Dialogs.toast());

		Activity quitJudge = Lists.choose(groupMenu, R.id.groupmenulist, "退団審査");
		Lists.tap(quitJudge, R.id.groupquitlist, "田中三郎", R.id.approve);
		Dialogs.yes("退会申請を承認しますか？");
		// The quit judging failure uses its own generic message.
		assertEquals("団体退会審査処理に失敗しました", Dialogs.toast());
	}
}
