/*
 * Tests the signed-in member's profile screen, opened from the settings list that the main menu's
 * options reach. openMember waits until the self-introduction has loaded, so each test starts from
 * a filled form; save answers the confirmation and resets toasts first, so the latest toast
 * belongs to that save. Server swaps make the profile update or the self-introduction update fail,
 * to check which toast appears and which requests are skipped.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.time.LocalDate;
import java.time.Period;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Edit my profile: Member shows member/info and the self-introduction, and sends member/update then selfinput or selfdelete. */
@RunWith(IgoRunner.class)
public class MemberTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs in, opens Settings from Menu's options, then the profile row; waits for the profile. */
	private static Activity openMember() throws Exception {
		Activity menu = SignIn.fromMenu();
		// Options item 2 opens the settings screen that Host.next returns.
		shadowOf(menu).clickMenuItem(2);
		Activity member = Lists.choose(Host.next(), R.id.settingmenulist, "会員情報");
		assertEquals(Member.class, member.getClass());
		// The introduction arrives after the screen opens, so a non-empty comment shows the
		// loading has finished.
		assertTrue(Host.waitFor(() -> text(member, R.id.comment).length() > 0));
		return member;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clears earlier toasts, taps update, answers the confirmation yes and reads the toast, so the
	 * caller's latest-toast check sees this save's result.
	 */
	private static void save(Activity member) throws Exception {
		ShadowToast.reset();
		member.findViewById(R.id.update).performClick();
		Dialogs.answer(true);
		Dialogs.toast();
	}

	@Test
	public void myProfileIsShownAndSaved() throws Exception {
		server = GameServer.start();
		Activity member = openMember();
		assertEquals("1", text(member, R.id.member_id));
		assertEquals("山田太郎", text(member, R.id.name));
		assertEquals("taro@mail.example", text(member, R.id.mailaddress));
		assertEquals("東京の初段です。夜に打っています。", text(member, R.id.comment));
		Spinner prefecture = (Spinner) member.findViewById(R.id.prefecture);
		assertEquals("東京都", prefecture.getSelectedItem());
		DatePicker birthday = (DatePicker) member.findViewById(R.id.birthday);
		// DatePicker months count from 0, so 1980-3-1 here is 1 April 1980, which the update below
		// sends as 1980-4-1.
		assertEquals("1980-3-1", birthday.getYear() + "-" + birthday.getMonth() + "-" + birthday.getDayOfMonth());
		// The age is worked out from today's date so the assertion holds on any day the test runs.
		int age = Period.between(LocalDate.of(1980, 4, 1), LocalDate.now()).getYears();
		assertEquals("(" + age + "歳)", text(member, R.id.age));

		prefecture.setSelection(((ArrayAdapter<String>) prefecture.getAdapter()).getPosition("大阪府"));
		((EditText) member.findViewById(R.id.comment)).setText("平日の夜も打ちます");
		save(member);
		assertEquals("会員情報を登録しました", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests().contains("GET evravel.jp /evravel/member/update?member_id=1"
				+ "&mailaddress=taro@mail.example&prefecture=大阪府&birthday=1980-4-1"));
		assertTrue(server.requests().contains("POST evravel.jp /evravel/igo/selfinput form{member_id=1, comment=平日の夜も打ちます}"));
	}

	@Test
	public void theAgeCountsWhetherTheBirthdayHasComeAndAnEmptySelfIntroductionIsDeleted() throws Exception {
		server = GameServer.start();
		Activity member = openMember();
		DatePicker birthday = (DatePicker) member.findViewById(R.id.birthday);
		LocalDate twenty = LocalDate.now().minusYears(20);
		// Months are given to the picker counting from 0, hence the minus 1; a birthday exactly
		// twenty years ago today counts as twenty.
		birthday.updateDate(twenty.getYear(), twenty.getMonthValue() - 1, twenty.getDayOfMonth());
		assertEquals("(20歳)", text(member, R.id.age));
		// A birthday twenty years ago tomorrow has not come yet this year, so the age shown drops
		// to 19.
		LocalDate tomorrow = LocalDate.now().plusDays(1).minusYears(20);
		birthday.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
		assertEquals("(19歳)", text(member, R.id.age));

		((EditText) member.findViewById(R.id.comment)).setText("  ");
		save(member);
		assertEquals("会員情報を登録しました", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests().contains("GET evravel.jp /evravel/igo/selfdelete?id=1"));
		assertTrue(server.requests().stream().noneMatch(line -> line.contains("/selfinput")));
	}

	@Test
	public void aRefusalIsShown() throws Exception {
		server = GameServer.start();
		Activity member = openMember();
		server.stop();
		// The profile update is refused, and the introduction is then not sent.
		server = GameServer.start(new File("src/test/data/member-refused"), GameServer.DATA);
		save(member);
		assertEquals("会員情報の登録に失敗しました", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests().stream().noneMatch(line -> line.contains("/selfinput")));

		server.stop();
		server = GameServer.start(new File("src/test/data/member-self-refused"), GameServer.DATA);
		save(member);
		// With the profile accepted but the introduction refused, the toast gives the refusal's
		// own message.
		assertEquals("自己紹介に使えない文字があります", ShadowToast.getTextOfLatestToast());
	}
}
