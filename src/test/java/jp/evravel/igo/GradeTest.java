/*
 * Opens the grades menu after login and checks its screens: the history with the next target and
 * its condition, the games behind one grade step, the members by grade and the regulation page.
 * The history needs a second request for the next target, which carries the member's current dan
 * code. With no history that request is never sent, and the target and regulation views stay
 * hidden. Rows are followed by position through Lists, and the intents they start are checked by
 * target class and extras.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Grades: GradeMenu -> Grade (history, next target and its condition) -> GradeWin; GradeMember; GradeRegulation. */
@RunWith(IgoRunner.class)
public class GradeTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	private static Activity gradeMenu() throws Exception {
		return Lists.choose(SignIn.fromMenu(), R.id.menulist, "段級位");
	}

	@Test
	public void historyShowsTheNextTargetAndOpensTheGamesThatEarnedAGrade() throws Exception {
		server = GameServer.start();
		Activity grade = Lists.choose(gradeMenu(), R.id.grademenulist, "昇級・昇段の履歴");
		assertEquals(Grade.class, grade.getClass());
		assertTrue(server.requests().contains("GET igo-server.example /service/igo/grade?member_id=1"));
		// dan=10 is the code for the member's current grade; the same code appears in the
		// grade-win and member-list requests.
		assertTrue(server.requests().contains("GET igo-server.example /service/igo/gradenext?member_id=1&dan=10"));
		List<String> texts = Host.texts(grade);
		assertTrue(texts.toString(), texts.containsAll(List.of("あなたは現在、初段です", "次の目標は二段です！",
				"初段以上の相手に通算8勝で二段に昇段します（あと5勝）", "初段に昇段しました", "1級に昇級しました")));
		// The history headline has more text after this prefix, so only its start is matched.
		assertTrue(texts.stream().anyMatch(t -> t.startsWith("2級から初段までの昇級・昇段履歴")));

		// Row 0 of the history opens the games counted toward that step, requested with the same
		// dan code.
		Activity win = Lists.choose(grade, R.id.gradelist, 0);
		assertEquals(GradeWin.class, win.getClass());
		assertTrue(server.requests().contains("GET boardplay.example /evravel/igo/gradewin?member_id=1&dan=10"));
		texts = Host.texts(win);
		assertTrue(texts.toString(), texts.containsAll(List.of("初段になってから昇級・昇段の対象となった対局が2局あります",
				"佐藤花子", "中押し勝ち", "互い先", "高橋次郎", "13路", "リーグ戦")));
		// Tapping row 1 starts the board for play 241; the test reads the started intent rather
		// than a new activity.
		Lists.tap(win, R.id.gradewinlist, 1);
		Intent game = Screens.nextIntent();
		assertEquals("jp.evravel.igo.Igo", Screens.target(game));
		assertEquals("241", game.getStringExtra("play_id"));
	}

	@Test
	public void noHistoryShowsNoTargetAndAsksNoCondition() throws Exception {
		server = GameServer.start(new File("src/test/data/grade-none"), GameServer.DATA);
		Activity grade = Lists.choose(gradeMenu(), R.id.grademenulist, "昇級・昇段の履歴");
		assertTrue(Host.texts(grade).contains("昇級・昇段履歴はありません"));
		// isShown is false when the view or any ancestor is not visible, so hiding either one
		// makes these checks pass.
		assertFalse(grade.findViewById(R.id.lnextgrade).isShown());
		assertFalse(grade.findViewById(R.id.graderegulation).isShown());
		// With no history, the next target is never asked for.
		assertTrue(server.requests().stream().noneMatch(r -> r.contains("/gradenext")));
	}

	@Test
	public void gradeMemberStartsAtTheOwnDanAndCountsDownFromCode35() throws Exception {
		server = GameServer.start();
		Activity members = Lists.choose(gradeMenu(), R.id.grademenulist, "段級位別会員");
		Spinner dan = (Spinner) members.findViewById(R.id.fdan);
		// The spinner starts at the member's own grade, and the first member-list request uses its
		// code 10.
		assertEquals("初段", dan.getSelectedItem());
		assertTrue(server.requests().contains("GET igo-server.example /service/member/memberdanlist?igo_dan=10"));
		assertTrue(Host.texts(members).containsAll(List.of("あなたは現在、初段です", "現在、初段は2人います", "高橋次郎")));

		// Selection 0 maps to code 35, whose label reads 25級.
		dan.setSelection(0);
		Host.texts(members);
		// The texts read and the settle step let pending work run before the request log is
		// checked.
		Host.settle();
		assertTrue(server.requests().contains("GET igo-server.example /service/member/memberdanlist?igo_dan=35"));
		assertTrue(Host.texts(members).contains("現在、25級は2人います"));

		// Row 1 of the member list opens the info screen for member 4, again checked through the
		// started intent.
		Lists.tap(members, R.id.gradememberlist, 1);
		Intent info = Screens.nextIntent();
		assertEquals("jp.evravel.igo.MemberInfo", Screens.target(info));
		assertEquals("4", info.getStringExtra("member_id"));
	}

	@Test
	public void regulationLinkOpensTheRegulationPage() throws Exception {
		server = GameServer.start();
		Activity grade = Lists.choose(gradeMenu(), R.id.grademenulist, "昇級・昇段の履歴");
		grade.findViewById(R.id.graderegulation).performClick();
		Activity regulation = Host.next();
		assertEquals(GradeRegulation.class, regulation.getClass());
		WebView page = (WebView) ((ViewGroup) regulation.findViewById(android.R.id.content)).getChildAt(0);
		// Only the fixed part of the URL is compared, because the locale is appended after it.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://app.example/service/igo/statics?tmp=graderegulation&locale="));
	}
}
