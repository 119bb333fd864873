/*
 * Checks the screen that enters the member into the waiting room. The choices on it become query
 * parameters of the apply request and are restored the next time the screen opens. A message that
 * is too long or holds a forbidden character is rejected on the phone before any request is made.
 * A server refusal or an unreachable server shows a toast, re-enables the apply button and leaves
 * the screen open. Every test starts the server first, because the @After step and answerFrom stop
 * it.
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Entering the waiting room: ApplyMenu -> ApplyFree. */
@RunWith(IgoRunner.class)
public class ApplyFreeTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Restarts the server on the reply set under src/test/data with the given name, so the next
	 * apply is answered from it.
	 */
	private void answerFrom(String name) throws Exception {
		server.stop();
		server = GameServer.start(new File("src/test/data/" + name), GameServer.DATA);
	}

	/**
	 * Sets board 13, handicap position 3, black, dan position 4 and the message. A fresh screen
	 * has black disabled (see keepsTheLastChoices), so the handicap change is settled before the
	 * black box is ticked.
	 */
	private static void choose(Activity free, String message) throws Exception {
		((RadioButton) free.findViewById(R.id.ban13)).setChecked(true);
		((Spinner) free.findViewById(R.id.handicap)).setSelection(3);
		Host.settle();
		((CheckBox) free.findViewById(R.id.black)).setChecked(true);
		((Spinner) free.findViewById(R.id.dan)).setSelection(4);
		((EditText) free.findViewById(R.id.message)).setText(message);
	}

	/**
	 * True once any request to the apply endpoint has been seen. Matching on the path alone covers
	 * every parameter combination.
	 */
	private boolean applied() {
		return server.requests().stream().anyMatch(r -> r.contains("/games/igo/apply?"));
	}

	@Test
	public void entersTheWaitingRoom() throws Exception {
		server = GameServer.start();
		Activity free = ApplyMenuPath.open("対局待ちに登録");
		assertEquals(ApplyFree.class, free.getClass());
		choose(free, "よろしく お願いします");
		free.findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> free.isFinishing()));
		// The choices map to the query: ban13 gives ban_size=13, handicap position 3 gives
		// handicap=3, the ticked box gives black=1 and dan position 4 gives dan=4. The message
		// goes in as typed, space included.
		assertTrue(server.requests().contains("GET gameserver.example /games/igo/apply?member_id=1&ban_size=13&okigo="
				+ "&handicap=3&black=1&dan=4&matching=0&message=よろしく お願いします"));
		assertEquals("対局待合室に入室しました\n対局が申し込まれたら通知しますのでしばらくお待ちください",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keepsTheLastChoices() throws Exception {
		server = GameServer.start();
		Activity applyMenu = ApplyMenuPath.applyMenu();
		// Opened from a kept menu rather than through open(), so the same ApplyMenu can open the
		// screen a second time after this one finishes.
		Activity free = Lists.choose(applyMenu, R.id.applymenulist, "対局待ちに登録");
		assertTrue(((RadioButton) free.findViewById(R.id.ban19)).isChecked());
		assertFalse(free.findViewById(R.id.black).isEnabled());
		choose(free, "また");
		free.findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> free.isFinishing()));

		// The second screen is expected to show every choice from the first one, including the
		// message.
		Activity again = Lists.choose(applyMenu, R.id.applymenulist, "対局待ちに登録");
		assertTrue(((RadioButton) again.findViewById(R.id.ban13)).isChecked());
		assertEquals(3, ((Spinner) again.findViewById(R.id.handicap)).getSelectedItemPosition());
		assertTrue(((CheckBox) again.findViewById(R.id.black)).isChecked());
		assertEquals(4, ((Spinner) again.findViewById(R.id.dan)).getSelectedItemPosition());
		assertEquals("また", ((EditText) again.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void badMessageIsRefusedOnThePhone() throws Exception {
		server = GameServer.start();
		Activity free = ApplyMenuPath.open("対局待ちに登録");
		EditText message = (EditText) free.findViewById(R.id.message);

		// Thirty-one characters, one over the 30-character limit that the toast names.
		message.setText("0123456789012345678901234567890");
		free.findViewById(R.id.apply).performClick();
		Host.settle();
		assertEquals("メッセージは30文字以内で入力してください", ShadowToast.getTextOfLatestToast());

		// Each of these ten characters on its own triggers the same toast. The toast is reset each
		// round so that one left from the previous round cannot satisfy the assertion.
		for (String bad : new String[] {"[", "]", "(", ")", ";", "<", ">", "&", "\"", "'"}) {
			ShadowToast.reset();
			message.setText("よろしく" + bad);
			free.findViewById(R.id.apply).performClick();
			Host.settle();
			assertEquals(bad, "メッセージに [ ] ( ) ; < > & \" 'は使用できません", ShadowToast.getTextOfLatestToast());
		}
		// No apply request and a still-open screen show that both checks stopped the send on the
		// phone.
		assertFalse(applied());
		assertFalse(free.isFinishing());
	}

	@Test
	public void eachRefusalShowsItsMessage() throws Exception {
		server = GameServer.start();
		Activity free = ApplyMenuPath.open("対局待ちに登録");
		String[][] replies = {
				{"apply-ng", "対局待合室への入室に失敗しました"},
				{"apply-ng2", "あなたが手番の対局が２局以上あるため入室できません\n自分の手番の対局を打ってから入室ください"},
				{"apply-ng3", "既に３局申し込みしているため入室できません"}};
		// Each refusal code gets its own server. Unlike the local checks, the apply request does
		// reach the server here.
		for (String[] reply : replies) {
			answerFrom(reply[0]);
			ShadowToast.reset();
			free.findViewById(R.id.apply).performClick();
			assertTrue(reply[0], Host.waitFor(() -> ShadowToast.showedToast(reply[1])));
			assertTrue(applied());
			// The button is expected to be enabled again after a refusal, so the member can retry
			// from the same screen.
			assertTrue(Host.waitFor(() -> free.findViewById(R.id.apply).isEnabled()));
			assertFalse(free.isFinishing());
		}
	}

	@Test
	public void unreachableServerShowsTheFailure() throws Exception {
		server = GameServer.start();
		Activity free = ApplyMenuPath.open("対局待ちに登録");
		// Stopped after the screen has opened, so only the apply click meets the unreachable
		// server.
		server.stop();
		free.findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("対局待合室への入室に失敗しました")));
		assertTrue(Host.waitFor(() -> free.findViewById(R.id.apply).isEnabled()));
		assertFalse(free.isFinishing());
	}
}
