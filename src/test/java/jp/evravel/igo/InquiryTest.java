/*
 * Tests the inquiry form, where the mail address has to be proved before an inquiry can be sent.
 * proveMail taps the mail-test button, reads the code from the last mail the server recorded and
 * types it, or a given wrong code, into the dialog. fill sets the two spinners and the contents
 * field, and sent() reports whether any inquiry request reached the server. The tests cover a full
 * send, the local message for each missing field, and a wrong code followed by a refused inquiry
 * on the inquiry-ng data.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Send an inquiry: the mail address is proved with a code sent by mail, then the inquiry is posted. */
@RunWith(IgoRunner.class)
public class InquiryTest {
	/**
	 * Assigned at the start of each test.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Launches the app fresh and opens the inquiry screen from the main menu.
	 */
	private Activity inquiry() throws Exception {
		Host.launch();
		Activity inquiry = Lists.choose(Host.next(), R.id.menulist, "お問い合わせ");
		assertEquals(Inquiry.class, inquiry.getClass());
		return inquiry;
	}

	/** Sends the test mail and types back the given code, or the one the last mail carried when null. */
	private void proveMail(Activity inquiry, String typed) throws Exception {
		// The first yes confirms sending the test mail, and the code dialog then takes its place.
		Screens.tap(inquiry, "メール受信テスト");
		Dialogs.answer(true);
		// The whole log is joined with newlines, and since . does not match a newline each match
		// stays within one request line; the four digits must be the last field of the form.
		Matcher code = Pattern.compile("POST boardplay.example /app/member/mail form\\{.*code=(\\d{4})\\}")
				.matcher(String.join("\n", server.requests()));
		String sent = null;
		// Keeps the last match, so a second proof in one test uses the newest code; if mails
		// carried 1234 then 5678, sent ends as 5678.
		while (code.find()) {
			sent = code.group(1);
		}
		// A mail carrying a code must have been posted before a code can be typed back.
		assertTrue(sent != null);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(typed != null ? typed : sent);
		// The second yes submits the typed code.
		Dialogs.answer(true);
	}

	/**
	 * Positions count the spinner's entries; position 0 is the unselected entry that the
	 * validation cases reject.
	 */
	private void fill(Activity inquiry, int game, int type, String contents) {
		((Spinner) inquiry.findViewById(R.id.game)).setSelection(game);
		((Spinner) inquiry.findViewById(R.id.type)).setSelection(type);
		((EditText) inquiry.findViewById(R.id.contents)).setText(contents);
	}

	/**
	 * Looks only at the path, so any inquiry request counts whatever its method, host or answer.
	 */
	private boolean sent() {
		return server.requests().stream().anyMatch(line -> line.contains("/app/member/inquiry"));
	}

	@Test
	public void memberProvesTheMailAddressAndSendsAnInquiry() throws Exception {
		server = GameServer.start();
		Activity inquiry = inquiry();
		// The form opens already filled with the member's name and mail address.
		assertTrue(Host.texts(inquiry).containsAll(List.of("山田太郎", "taro@mail.example")));
		// The FAQ link opens the QA screen and leaves the inquiry screen open for the rest of the
		// test.
		Screens.tap(inquiry, "よくある質問はこちら");
		assertEquals(QA.class, Host.next().getClass());
		proveMail(inquiry, null);
		// startsWith is used because the form continues with the code, which changes for every
		// mail.
		assertTrue(server.requests().stream().anyMatch(line -> line.startsWith(
				"POST boardplay.example /app/member/mail form{to=taro@mail.example, replyto=support@boardplay.example, "
				+ "from=support@boardplay.example, subject=dgGamesメール受信テスト, text=メールの受信テストです。")));

		// Entry 1 of each spinner sends the game and type names seen in the form below.
		fill(inquiry, 1, 1, "対局の申し込み方を教えてください");
		Screens.tap(inquiry, "送信");
		// The send button confirms first, and nothing is posted before the yes.
		assertEquals("お問い合わせを送信します。\nよろしいですか？", Dialogs.message());
		Dialogs.answer(true);
		// The member id, name and mail come from the screen, and message is sent empty.
		assertTrue(server.requests().contains("POST boardplay.example /app/member/inquiry form{member_id=1, name=山田太郎, "
				+ "mail=taro@mail.example, game=囲碁, type=ご質問, contents=対局の申し込み方を教えてください, message=}"));
		assertEquals("お問い合わせを送信しました", ShadowToast.getTextOfLatestToast());
		// The screen closes itself once the inquiry has been sent.
		assertTrue(inquiry.isFinishing());
	}

	@Test
	public void missingFieldsShowTheCodesMessagesAndSendNothing() throws Exception {
		server = GameServer.start();
		Activity inquiry = inquiry();
		EditText name = (EditText) inquiry.findViewById(R.id.name);
		EditText mail = (EditText) inquiry.findViewById(R.id.mail);
		// Each row holds name, mail, game position, type position, contents and the expected
		// toast, and breaks exactly one field; the last row is complete except that no mail has
		// been proved.
		String[][] cases = {
			{"", "taro@mail.example", "1", "1", "質問", "お名前を入力してください"},
			{"山田太郎", "", "1", "1", "質問", "メールアドレスを入力してください"},
			{"山田太郎", "taro@", "1", "1", "質問", "メールアドレスの形式が間違っています"},
			{"山田太郎", "taro@mail.example", "0", "1", "質問", "お問い合わせのゲームを選択してください"},
			{"山田太郎", "taro@mail.example", "1", "0", "質問", "お問い合わせの種類を選択してください"},
			{"山田太郎", "taro@mail.example", "1", "1", "", "お問い合わせ内容を入力してください"},
			{"山田太郎", "taro@mail.example", "1", "1", "質問", "メール受信テストを行ってください"},
		};
		// Every row sets all five fields, so values left by the previous row cannot hide a case.
		for (String[] c : cases) {
			name.setText(c[0]);
			mail.setText(c[1]);
			fill(inquiry, Integer.parseInt(c[2]), Integer.parseInt(c[3]), c[4]);
			Screens.tap(inquiry, "送信");
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
		}
		// None of the rejected attempts may reach the server.
		assertFalse(sent());
	}

	@Test
	public void wrongCodeLeavesTheAddressUnprovedAndRefusalIsReported() throws Exception {
		// On the inquiry-ng data the code check and the inquiry itself both fail.
		server = GameServer.start(new File("src/test/data/inquiry-ng"), GameServer.DATA);
		Activity inquiry = inquiry();
		fill(inquiry, 2, 3, "盤が表示されません");
		// A non-numeric code can never equal the four digits that were sent.
		proveMail(inquiry, "abcd");
		assertEquals("確認コードが間違っています", ShadowToast.getTextOfLatestToast());
		Screens.tap(inquiry, "送信");
		// A failed code leaves the address unproved, so sending is still refused locally.
		assertEquals("メール受信テストを行ってください", ShadowToast.getTextOfLatestToast());
		assertFalse(sent());

		// A fresh proof reads the newest mail's code, which the loop in proveMail picks.
		proveMail(inquiry, null);
		Screens.tap(inquiry, "送信");
		Dialogs.answer(true);
		// The request does go out, but the reply is a refusal.
		assertTrue(sent());
		assertEquals("お問い合わせの送信に失敗しました", ShadowToast.getTextOfLatestToast());
		// The screen stays open after a failure, so the member can try again.
		assertFalse(inquiry.isFinishing());
	}
}
