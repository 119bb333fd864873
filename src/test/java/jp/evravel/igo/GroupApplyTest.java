/*
 * Tests the group match application screens reached through SignIn.fromMenu and
 * GroupSteps.groupMenu at index 0. Each screen is opened by its row in groupapplymenulist: 0 is
 * the waiting room form, 1 my entries, 2 the open list, 3 group nomination and 4 applications
 * received. Each test checks what the screen shows and also the exact request line the GameServer
 * recorded, so the order of query parameters and the presence of empty ones both matter. Tests
 * that need other replies start the server on a data folder. One test stops the server part way
 * through and starts another, so later taps meet the new replies.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Group match applications: the waiting room, my entries, the open list, nominating a group, replies. */
@RunWith(IgoRunner.class)
public class GroupApplyTest {
	/**
	 * Assigned by each test; stopServer stops whichever server is current, so a test that swaps
	 * servers must store the replacement here.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void memberEntersTheWaitingRoom() throws Exception {
		server = GameServer.start();
		Activity applyMenu = GroupSteps.groupMenu(SignIn.fromMenu(), 0);
		assertEquals(GroupApplyMenu.class, applyMenu.getClass());
		Activity free = Lists.choose(applyMenu, R.id.groupapplymenulist, 0);
		assertEquals(GroupApplyFree.class, free.getClass());
		((RadioButton) free.findViewById(R.id.typetournament)).setChecked(true);
		((RadioButton) free.findViewById(R.id.ban13)).setChecked(true);
		((RadioButton) free.findViewById(R.id.member_count3)).setChecked(true);
		((EditText) free.findViewById(R.id.message)).setText("夜に打ちます");
		// The radio choices become query values: tournament gives type=2, the 13 button
		// ban_size=13 and three members member_count=3, while matching=0 is sent without being set
		// here.
		free.findViewById(R.id.apply).performClick();
		// An accepted entry closes the form; only the opening of the toast is checked.
		assertTrue(Host.waitFor(free::isFinishing));
		assertTrue(server.requests().contains("GET app.example /play/igo/groupapply?group_id=5&type=2&ban_size=13"
				+ "&member_count=3&message=夜に打ちます&matching=0"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("団体戦待合室に入室しました"));
	}

	@Test
	public void waitingRoomRejectsLongOrSpecialMessagesAndShowsTheServersRefusal() throws Exception {
		// With this data folder the server refuses the entry, so the last apply below leaves the
		// form open.
		server = GameServer.start(new File("src/test/data/groupapply-refused"), GameServer.DATA);
		Activity free = Lists.choose(GroupSteps.groupMenu(SignIn.fromMenu(), 0), R.id.groupapplymenulist, 0);
		EditText message = (EditText) free.findViewById(R.id.message);
		// Thirty-one characters, one over the limit of 30, are caught on the phone before any
		// request is made.
		message.setText("1234567890123456789012345678901");
		free.findViewById(R.id.apply).performClick();
		Host.settle();
		assertEquals("メッセージは30文字以内で入力してください", ShadowToast.getTextOfLatestToast());
		// Angle brackets are among the characters refused on the phone.
		message.setText("<よろしく>");
		free.findViewById(R.id.apply).performClick();
		Host.settle();
		assertEquals("メッセージに [ ] ( ) ; < > & \" 'は使用できません", ShadowToast.getTextOfLatestToast());
		// Neither rejected message reached the server, since no groupapply query was recorded.
		assertFalse(server.requests().toString().contains("/play/igo/groupapply?"));
		// An empty message passes both checks, so the request goes out and the server's refusal
		// text becomes the toast.
		message.setText("");
		free.findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> "既に入室しています".equals(ShadowToast.getTextOfLatestToast())));
		// A refusal keeps the form open, unlike the accepted case in the first test.
		assertFalse(free.isFinishing());
	}

	@Test
	public void myEntryIsListedAndCancelled() throws Exception {
		server = GameServer.start();
		Activity mine = Lists.choose(GroupSteps.groupMenu(SignIn.fromMenu(), 0), R.id.groupapplymenulist, 1);
		assertEquals(GroupApplyFreeList.class, mine.getClass());
		// Lists.list is given the row count expected from the default data: one entry.
		Lists.list(mine, R.id.applylist, 1);
		List<String> texts = Host.texts(mine);
		assertTrue(texts.toString(), texts.containsAll(List.of("現在1戦、申し込みしています", "手合待ち", "星取戦", "19路", "5人戦",
				"どなたでもどうぞ")));
		// The cancel button inside row 0 cancels entry 31.
		Lists.tap(mine, R.id.applylist, 0, R.id.applycancel);
		assertTrue(Host.waitFor(() -> "取り消しました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains("GET boardplay.example /boardplay/igo/groupapplycancel?id=31"));
		// After the cancel the list is requested again, so the groupapplylist request is recorded
		// twice: the first load and the reload.
		assertTrue(Host.waitFor(() -> server.requests().stream()
				.filter(r -> r.startsWith("GET boardplay.example /boardplay/igo/groupapplylist?group_id=5")).count() == 2));
	}

	@Test
	public void openListCountsGroupsFiltersAndChallenges() throws Exception {
		server = GameServer.start();
		Activity open = Lists.choose(GroupSteps.groupMenu(SignIn.fromMenu(), 0), R.id.groupapplymenulist, 2);
		assertEquals(GroupApplyOpenList.class, open.getClass());
		ListView list = Lists.list(open, R.id.applylist, 4);
		assertTrue(Host.texts(open).contains("現在、3団体入室しています"));
		// my own group's entry can only be left, the others challenged
		assertEquals(View.GONE, Lists.row(list, 0).findViewById(R.id.apply).getVisibility());
		assertEquals(View.VISIBLE, Lists.row(list, 0).findViewById(R.id.applycancel).getVisibility());
		assertEquals(View.VISIBLE, Lists.row(list, 1).findViewById(R.id.apply).getVisibility());
		// Challenging row 1 sends that entry's group as opponent_id 7 with its type, size and
		// member count; a groupapplycancel request for id 32 is then expected too.
		Lists.tap(open, R.id.applylist, 1, R.id.apply);
		assertTrue(Host.waitFor(() -> "団体戦を申し込みました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains(
				"GET igo.example /app/igo/groupapply?group_id=5&opponent_id=7&type=2&ban_size=13&member_count=3"));
		assertTrue(Host.waitFor(() -> server.requests().contains("GET igo.example /app/igo/groupapplycancel?id=32")));
		((Spinner) open.findViewById(R.id.type)).setSelection(3);
		// Picking spinner position 3 reloads the open list with type=3 and the other filters left
		// empty.
		assertTrue(Host.waitFor(() -> server.requests()
				.contains("GET igo.example /app/igo/groupapplyopenlist?type=3&ban_size=&member_count=")));
	}

	@Test
	public void nominatedGroupIsFoundAndChallenged() throws Exception {
		server = GameServer.start();
		Activity nominate = Lists.choose(GroupSteps.groupMenu(SignIn.fromMenu(), 0), R.id.groupapplymenulist, 3);
		assertEquals(GroupApplyGroup.class, nominate.getClass());
		((EditText) nominate.findViewById(R.id.groupname)).setText("青葉");
		((RadioButton) nominate.findViewById(R.id.typerelay)).setChecked(true);
		nominate.findViewById(R.id.find).performClick();
		// The name search returns two rows; the query carries the typed name and status=3.
		Lists.list(nominate, R.id.groupapplygrouplist, 2);
		assertTrue(server.requests().contains(
				"GET boardplay.example /boardplay/igo/grouplist?member_id=&name=青葉&status=3&limit=&all="));
		assertTrue(Host.texts(nominate).containsAll(List.of("青葉囲碁部", "B級2組リーグ", "所属6人", "(未在籍)")));
		// Selecting the first found group applies at once; the request carries type=3, along with
		// a 19 board size and five members that the test never set.
		Lists.tap(nominate, R.id.groupapplygrouplist, 0, R.id.selectgroup);
		assertTrue(Host.waitFor(() -> "団体戦を申し込みました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains(
				"GET boardplay.example /boardplay/igo/groupapply?group_id=5&opponent_id=7&type=3&ban_size=19&member_count=5"));
	}

	@Test
	public void appliedMatchIsAcceptedAsANewMatchOrDeclined() throws Exception {
		server = GameServer.start();
		Activity applied = Lists.choose(GroupSteps.groupMenu(SignIn.fromMenu(), 0), R.id.groupapplymenulist, 4);
		assertEquals(GroupApplied.class, applied.getClass());
		Lists.list(applied, R.id.applylist, 1);
		assertTrue(Host.texts(applied).containsAll(List.of("現在、1局申し込まれています", "B級2組", "青葉囲碁部")));
		// Accepting row 0 answers application 41 with res=yes.
		Lists.tap(applied, R.id.applylist, 0, R.id.applyyes);
		// the numeric reply is the new match, looked up to name the opponent
		assertTrue(Host.waitFor(() -> "青葉囲碁部との団体戦が組まれました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains("GET app.example /play/igo/groupapplyres?id=41&res=yes"));
		assertTrue(server.requests().contains("GET boardclub.example /evravel/igo/groupplay?id=12"));

		server.stop();
		// The declining server replaces the accepting one, while row 0 stays on screen, so the
		// refusal is sent for the same application 41.
		server = GameServer.start(new File("src/test/data/groupapply-declined"), GameServer.DATA);
		Lists.tap(applied, R.id.applylist, 0, R.id.applyno);
		assertTrue(Host.waitFor(() -> "団体戦を断りました".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(server.requests().contains("GET app.example /play/igo/groupapplyres?id=41&res=no"));
	}
}
