/*
 * Covers nominating an opponent by name search and applying to them, then applying again from the
 * history kept in the app's applyhistory file and clearing it. The search sends the typed name to
 * the member list endpoint. A tapped row's apply button sends the chosen board, handicap and
 * colour. REPLIES pairs each refusal data set with its toast and is used on both screens. Only an
 * accepted application creates the history file.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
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

/** Nominating a member (ApplyMember) and applying again from the history (ApplyHistory). */
@RunWith(IgoRunner.class)
public class ApplyMemberTest {
	/**
	 * Each pair names a reply set under src/test/data and the toast text expected when the server
	 * answers from it.
	 */
	private static final String[][] REPLIES = {
			{"apply-ng", "対局の申し込みに失敗しました"},
			{"apply-ng2", "あなたが手番の対局が２局以上あるため申し込みできません\n自分の手番の対局を打ってから申し込んでください"},
			{"apply-ng3", "既に３局申し込みしているため申し込みできません"}};
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	private void answerFrom(String name) throws Exception {
		server.stop();
		server = GameServer.start(new File("src/test/data/" + name), GameServer.DATA);
	}

	/**
	 * Types the name and presses search. settle lets the result list fill before the caller reads
	 * it.
	 */
	private static void find(Activity member, String name) throws Exception {
		((EditText) member.findViewById(R.id.opponent)).setText(name);
		member.findViewById(R.id.find).performClick();
		Host.settle();
	}

	@Test
	public void nominatesAMemberThenAppliesAgainFromTheHistory() throws Exception {
		server = GameServer.start();
		Activity applyMenu = ApplyMenuPath.applyMenu();
		Activity member = Lists.choose(applyMenu, R.id.applymenulist, "相手を指名して申し込み");
		assertEquals(ApplyMember.class, member.getClass());
		find(member, "佐藤");
		assertTrue(server.requests().contains("GET game-server.example /app/member/memberlist?game=igo&registered=1&name=佐藤&max=300"));
		assertTrue(Host.texts(member).containsAll(List.of("佐藤花子", "二段")));
		((RadioButton) member.findViewById(R.id.ban9)).setChecked(true);
		((Spinner) member.findViewById(R.id.handicap)).setSelection(2);
		((CheckBox) member.findViewById(R.id.black)).setChecked(true);
		Lists.tap(member, R.id.applymemberlist, 0, R.id.applymember);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("対局を申し込みました")));
		// The request parameters follow the choices: ban9 gives ban_size=9, handicap position 2
		// gives handicap=2 and the ticked box gives black=1.
		assertTrue(server.requests().contains(
				"GET game-server.example /app/igo/apply?member_id=1&opponent=2&handicap=2&black=1&ban_size=9&okigo=0"));

		Activity history = Lists.choose(applyMenu, R.id.applymenulist, "申し込み履歴");
		assertEquals(ApplyHistory.class, history.getClass());
		assertTrue(Host.texts(history).contains("佐藤花子"));
		Lists.tap(history, R.id.applyhistorylist, 0, R.id.applyhistory);
		// The request sent from the history carries handicap 0, an empty black, ban_size 19 and
		// okigo 1, so it does not repeat the choices just made on the member screen.
		assertTrue(Host.waitFor(() -> server.requests().contains(
				"GET game-server.example /app/igo/apply?member_id=1&opponent=2&handicap=0&black=&ban_size=19&okigo=1")));

		history.findViewById(R.id.clear).performClick();
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("クリアしました")));
		// Clearing removes the file itself, not just the rows on screen.
		assertFalse(history.getFileStreamPath("applyhistory").exists());
		assertFalse(Host.texts(history).contains("佐藤花子"));
	}

	@Test
	public void searchNeedsAName() throws Exception {
		server = GameServer.start();
		Activity member = ApplyMenuPath.open("相手を指名して申し込み");
		find(member, "");
		assertEquals("名前を入力してください", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests().stream().anyMatch(r -> r.contains("/memberlist")));
	}

	@Test
	public void refusalsShowTheirMessageOnBothScreens() throws Exception {
		server = GameServer.start();
		Activity applyMenu = ApplyMenuPath.applyMenu();
		Activity member = Lists.choose(applyMenu, R.id.applymenulist, "相手を指名して申し込み");
		find(member, "佐藤");
		for (String[] reply : REPLIES) {
			answerFrom(reply[0]);
			ShadowToast.reset();
			Lists.tap(member, R.id.applymemberlist, 0, R.id.applymember);
			assertTrue(reply[0], Host.waitFor(() -> ShadowToast.showedToast(reply[1])));
		}
		// After three refusals there is still no history file, so a refused application is not
		// recorded.
		assertFalse(member.getFileStreamPath("applyhistory").exists());

		server.stop();
		// A default server accepts the next application. That creates the history file the history
		// screen needs for the second loop.
		server = GameServer.start();
		Lists.tap(member, R.id.applymemberlist, 0, R.id.applymember);
		assertTrue(Host.waitFor(() -> member.getFileStreamPath("applyhistory").exists()));
		Activity history = Lists.choose(applyMenu, R.id.applymenulist, "申し込み履歴");
		for (String[] reply : REPLIES) {
			answerFrom(reply[0]);
			ShadowToast.reset();
			Lists.tap(history, R.id.applyhistorylist, 0, R.id.applyhistory);
			assertTrue(reply[0], Host.waitFor(() -> ShadowToast.showedToast(reply[1])));
		}
	}
}
