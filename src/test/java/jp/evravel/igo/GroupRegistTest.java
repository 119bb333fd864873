/*
 * Walks the group creation form, reached from the main menu's 団体 row and then 団体を設立する. The tests
 * check the phone's field checks, the e-mail proof step, the multipart upload and the server's
 * refusals. proveEmail reads the four-digit code from the mail request the server logged and types
 * it back, either unchanged or shifted by one. Applying works only once the code has been proven.
 * Each test starts its own GameServer in server, and stopServer stops it.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Create a group: GroupRegist, the e-mail proof code, the multipart groupregist, GroupRegisted. */
/* The picture is cropped with BitmapRegionDecoder, which needs real graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(IgoRunner.class)
public class GroupRegistTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Opens the 団体 row of the main menu after sign-in; the tests then pick the create-group row by
	 * its label.
	 */
	private Activity groupMenu() throws Exception {
		return Lists.choose(SignIn.fromMenu(), R.id.menulist, "団体");
	}

	/**
	 * Replaces the whole text of the EditText, so passing "" clears a field the screen filled in,
	 * such as the e-mail.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Returns the toast text shown after tapping the view with this id; every validation message
	 * is read this way.
	 */
	private static String toastAfterTapping(Activity screen, int id) throws Exception {
		return Dialogs.toastAfterTapping(screen.findViewById(id));
	}

	/** Runs the mail test and types the code back (the code the server was sent, or another). */
	private void proveEmail(Activity regist, boolean right) throws Exception {
		// Tapping the mail test asks for confirmation first, with the address in the message.
		regist.findViewById(R.id.mailtest).performClick();
		Dialogs.yes("taro@mail.example\nへテストメールを送信します。\nよろしいですか？");
		// Waits until the code-entry dialog is shown before reading the request log.
		assertTrue(Host.waitFor(() -> Dialogs.shown() != null));
		// Takes the last mail request logged, so a second call would read the newest code and not
		// the first one sent.
		String mail = server.requests().stream().filter(r -> r.contains("/member/mail")).reduce((a, b) -> b).get();
		// The code is exactly four digits in the form's code field; if find fails, the assertion
		// below fails with the request text.
		Matcher code = Pattern.compile("code=(\\d{4})").matcher(mail);
		assertTrue(mail, mail.startsWith("POST server.example /app/member/mail form{to=taro@mail.example,") && code.find());
		EditText input = (EditText) shadowOf(Dialogs.shown()).getView();
		// A wrong code is the right one plus one, wrapped to four digits: 0042 becomes 0043, and
		// 9999 becomes (9999 + 1) % 10000 = 0, formatted as 0000.
		input.setText(right ? code.group(1) : String.format("%04d", (Integer.parseInt(code.group(1)) + 1) % 10000));
		Dialogs.answer(true);
	}

	@Test
	public void createAGroupWithPictureAndProvenEmail() throws Exception {
		server = GameServer.start();
		Activity regist = Lists.choose(groupMenu(), R.id.groupmenulist, "団体を設立する");
		assertEquals(GroupRegist.class, regist.getClass());
		// The representative's name and e-mail are filled in from the signed-in member.
		assertTrue(Host.texts(regist).contains("山田太郎"));
		assertEquals("taro@mail.example", ((EditText) regist.findViewById(R.id.email)).getText().toString());

		type(regist, R.id.groupname, "囲碁の森");
		type(regist, R.id.comment, "日曜の午後に打つ会です。");
		regist.findViewById(R.id.imageselect).performClick();
		Gallery.pick(regist);
		proveEmail(regist, true);
		regist.findViewById(R.id.applygroup).performClick();
		Dialogs.yes("団体設立申請しますか？");

		Activity registed = Host.next();
		assertEquals(GroupRegisted.class, registed.getClass());
		// The upload is logged as a form. The picture part is named by a date and time stamp
		// (eight digits, underscore, six digits) with a non-zero size, so only its shape is
		// matched.
		String post = server.requests().stream().filter(r -> r.contains("/groupregist")).findFirst().get();
		assertTrue(post, post.matches("POST server\\.example /app/igo/groupregist form\\{name=囲碁の森, comment=日曜の午後に打つ会です。, "
				+ "member_id=1, email=taro@mail\\.example, picture=<file \\d{8}_\\d{6}\\.jpg, [1-9]\\d* bytes>\\}"));
		// The form screen is finished once GroupRegisted opens.
		assertTrue(regist.isFinishing());
		assertTrue(Host.texts(registed).containsAll(List.of("囲碁の森", "山田太郎", "taro@mail.example", "日曜の午後に打つ会です。")));
		assertNotNull(((ImageView) registed.findViewById(R.id.grouppicture)).getDrawable());
		// a rotation destroys the screen and makes it again, which shows the picture again
		ActivityController<GroupRegisted> rotated = Robolectric.buildActivity(GroupRegisted.class, registed.getIntent()).setup();
		rotated.recreate();
		assertNotNull(((BitmapDrawable) ((ImageView) rotated.get().findViewById(R.id.grouppicture)).getDrawable()).getBitmap());
	}

	@Test
	public void eachMissingOrWrongFieldShowsItsMessageAndNothingIsSent() throws Exception {
		server = GameServer.start();
		Activity regist = Lists.choose(groupMenu(), R.id.groupmenulist, "団体を設立する");
		// The order of messages follows the order of the checks: name, e-mail, picture, comment,
		// then the mail proof.
		type(regist, R.id.groupname, "");
		assertEquals("団体名を入力してください", toastAfterTapping(regist, R.id.applygroup));
		// Twenty-one characters, one over the limit of 20; the twenty set a few lines below pass
		// this check.
		type(regist, R.id.groupname, "一二三四五六七八九十一二三四五六七八九十一");
		assertEquals("団体名は20文字以内で入力してください", toastAfterTapping(regist, R.id.applygroup));
		type(regist, R.id.groupname, "碁<会>");
		assertEquals("団体名に [ ] ( ) ; < > & \" 'は使用できません", toastAfterTapping(regist, R.id.applygroup));
		type(regist, R.id.groupname, "一二三四五六七八九十一二三四五六七八九十");
		type(regist, R.id.email, "");
		assertEquals("代表者メールアドレスを入力してください", toastAfterTapping(regist, R.id.applygroup));
		type(regist, R.id.email, "taro@");
		assertEquals("代表者メールアドレスの形式が間違っています", toastAfterTapping(regist, R.id.applygroup));
		// The mail test button makes the same format check before sending anything.
		assertEquals("代表者メールアドレスの形式が間違っています", toastAfterTapping(regist, R.id.mailtest));
		type(regist, R.id.email, "taro@mail.example");
		assertEquals("団体プロフィール画像を選択してください", toastAfterTapping(regist, R.id.applygroup));
		regist.findViewById(R.id.imageselect).performClick();
		Gallery.pick(regist);
		assertEquals("団体紹介文を入力してください", toastAfterTapping(regist, R.id.applygroup));
		type(regist, R.id.comment, "紹介文");
		assertEquals("メール受信テストを行ってください", toastAfterTapping(regist, R.id.applygroup));
		// Clears earlier toasts, so the next read is the toast from the wrong code.
		ShadowToast.reset();
		proveEmail(regist, false);
		assertEquals("確認コードが間違っています", ShadowToast.getTextOfLatestToast());
		// A wrong code leaves the proof undone, so applying still asks for the mail test.
		assertEquals("メール受信テストを行ってください", toastAfterTapping(regist, R.id.applygroup));
		// No groupregist request was made at any step.
		assertFalse(server.requests().toString().contains("/groupregist"));
	}

	@Test
	public void refusalsOfTheServerShowTheirMessages() throws Exception {
		server = GameServer.start();
		Activity regist = Lists.choose(groupMenu(), R.id.groupmenulist, "団体を設立する");
		type(regist, R.id.groupname, "囲碁の森");
		type(regist, R.id.comment, "紹介文");
		regist.findViewById(R.id.imageselect).performClick();
		Gallery.pick(regist);
		proveEmail(regist, true);
		// Each pair is a data folder and the toast it should cause; the last, no-answers, gives
		// the general failure message.
		String[][] answers = {{"groupregist-ng2", "すでに申請中です"}, {"groupregist-ng3", "すでに他の団体の代表になっています"},
				{"groupregist-ng4", "プロフィール画像のサイズがオーバーしています"}, {"no-answers", "団体設立申請に失敗しました"}};
		for (String[] answer : answers) {
			// The server is restarted with the next folder while the same proven form stays open,
			// so one form is applied four times.
			server.stop();
			server = GameServer.start(new File("src/test/data/" + answer[0]));
			regist.findViewById(R.id.applygroup).performClick();
			Dialogs.yes("団体設立申請しますか？");
			assertEquals(answer[0], answer[1], Dialogs.toast());
			// After a refusal the form stays open for another try.
			assertFalse(regist.isFinishing());
		}
		// No refusal started another screen.
		assertEquals(null, shadowOf(Host.app()).getNextStartedActivity());
	}
}
