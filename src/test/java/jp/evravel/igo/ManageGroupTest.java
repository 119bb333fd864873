/*
 * Drives the group screens against a GameServer that each test starts itself, reaching every
 * screen through the main menu's group row and then a group submenu row. The @After method stops
 * whatever server the field holds last, so a test that swaps in a server with another data
 * directory assigns the new one back to the field. Each test checks both what the screens show and
 * the exact request lines the server logged, so a change to a request's parameters or their order
 * fails here. The seat-order tests count only seat-update requests, through updates().
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Manage my group (Group, multipart groupupdate) and its seat order (GroupMemberOrder). */
/* The new picture is cropped with BitmapRegionDecoder, which needs real graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(IgoRunner.class)
public class ManageGroupTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Signs in, takes the group row of the main menu, then the submenu row with the given text,
	 * and returns the screen that opens; each Lists.choose waits for its list to fill before
	 * tapping.
	 */
	private Activity fromGroupMenu(String entry) throws Exception {
		return Lists.choose(Lists.choose(SignIn.fromMenu(), R.id.menulist, "団体"), R.id.groupmenulist, entry);
	}

	/**
	 * Sets the field's text directly; the tests below see the values checked only when update is
	 * tapped.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Keeps the logged seat-update lines in the order they were sent, so a test can compare the
	 * whole sequence at once.
	 */
	private List<String> updates() {
		return server.requests().stream().filter(r -> r.contains("/groupmemberupdate")).collect(Collectors.toList());
	}

	@Test
	public void editTheGroupAndHandItToAnotherMember() throws Exception {
		server = GameServer.start();
		Activity group = fromGroupMenu("所属団体の管理");
		assertEquals(Group.class, group.getClass());
		assertEquals("5", text(group, R.id.group_id));
		assertEquals("碁会所クラブ", text(group, R.id.groupname));
		assertEquals("山田太郎", text(group, R.id.membername));
		assertEquals("club5@mail.example", text(group, R.id.email));
		assertFalse(((CheckBox) group.findViewById(R.id.close)).isChecked());
		// The group's picture is fetched as soon as the screen opens, before anything is edited.
		assertTrue(server.requests().contains("GET server.example /app/igo/grouppicture?id=5"));

		type(group, R.id.groupname, "碁会所クラブ本郷");
		type(group, R.id.comment, "本郷で毎週土曜に例会を開いています。");
		type(group, R.id.email, "hongo@mail.example");
		((CheckBox) group.findViewById(R.id.close)).setChecked(true);
		// Tapping the change button loads the group's members into the list that the next steps
		// search.
		group.findViewById(R.id.memberchange).performClick();
		Host.settle();
		assertTrue(server.requests().contains("GET boardgame.example /games/igo/groupmember?group_id=5"));
		// The select button in the row showing that member copies the member's id, 4, and name
		// into the form, making that member the group's new representative.
		Lists.tap(group, R.id.groupmemberlist, "高橋次郎", R.id.select);
		assertEquals("4", text(group, R.id.member_id));
		assertEquals("高橋次郎", text(group, R.id.membername));
		group.findViewById(R.id.imageselect).performClick();
		Gallery.pick(group);
		group.findViewById(R.id.update).performClick();
		// Update asks for confirmation first; the request is only sent once it is answered yes.
		Dialogs.yes("団体情報を登録しますか？");

		assertEquals("団体情報を登録しました", Dialogs.toast());
		String post = server.requests().stream().filter(r -> r.contains("/groupupdate")).findFirst().get();
		// The picture part's file name is matched as eight digits, an underscore, six digits and
		// .jpg, and its size as any positive byte count, since both change from run to run; the
		// ticked close box is sent as close=1.
		assertTrue(post, post.matches("POST server\\.example /app/igo/groupupdate form\\{id=5, name=碁会所クラブ本郷, "
				+ "comment=本郷で毎週土曜に例会を開いています。, member_id=4, email=hongo@mail\\.example, close=1, "
				+ "picture=<file \\d{8}_\\d{6}\\.jpg, [1-9]\\d* bytes>\\}"));
		group.findViewById(R.id.groupmember).performClick();
		// The member button opens the group's member screen, which fetches the member list itself.
		assertEquals(GroupInfoMember.class, Host.next().getClass());
		assertTrue(server.requests().contains("GET go-club.example /goclub/igo/groupmember?group_id=5"));
	}

	/**
	 * The checks run in order: name length, forbidden characters, mail form, then an empty
	 * introduction, each refused with a toast and no request. The server is then replaced while
	 * the screen stays open, so the next post goes to the new server, whose reply is reported as a
	 * failure.
	 */
	@Test
	public void wrongFieldsAreRefusedOnThePhoneAndAFailedUpdateIsReported() throws Exception {
		server = GameServer.start();
		Activity group = fromGroupMenu("所属団体の管理");
		View update = group.findViewById(R.id.update);
		// Twenty-one characters, one over the twenty the toast names.
		type(group, R.id.groupname, "一二三四五六七八九十一二三四五六七八九十一");
		assertEquals("団体名は20文字以内で入力してください", Dialogs.toastAfterTapping(update));
		type(group, R.id.groupname, "碁会所[クラブ]");
		assertEquals("団体名に [ ] ( ) ; < > & \" 'は使用できません", Dialogs.toastAfterTapping(update));
		type(group, R.id.groupname, "碁会所クラブ");
		// A mail address with no at sign.
		type(group, R.id.email, "club5.mail.example");
		assertEquals("代表者メールアドレスの形式が間違っています", Dialogs.toastAfterTapping(update));
		type(group, R.id.email, "club5@mail.example");
		type(group, R.id.comment, "");
		assertEquals("団体紹介文を入力してください", Dialogs.toastAfterTapping(update));
		assertFalse(server.requests().toString().contains("/groupupdate"));

		type(group, R.id.comment, "紹介文");
		server.stop();
		server = GameServer.start(new File("src/test/data/group-update-ng"));
		update.performClick();
		Dialogs.yes("団体情報を登録しますか？");
		assertEquals("団体情報の登録に失敗しました", Dialogs.toast());
		// The fresh server has logged nothing else, so the post is its first line.
		assertTrue(server.requests().get(0).startsWith("POST server.example /app/igo/groupupdate form{id=5, "));
	}

	/**
	 * Opens the seat order for three players, makes two seats hold one member so update is refused
	 * with no request, then empties seat 2 and saves. One request goes out per seat, even the
	 * hidden ones.
	 */
	@Test
	public void seatOrderIsSentOneRequestPerSeat() throws Exception {
		server = GameServer.start();
		Activity order = fromGroupMenu("団体戦の席順");
		assertEquals(GroupMemberOrder.class, order.getClass());
		assertTrue(server.requests().contains("GET boardclub.example /evravel/igo/groupmember?group_id=5"));
		View[] seats = new View[8];
		// Slot 0 is a placeholder so that ids[i] and seats[i] are seat i.
		int[] ids = {0, R.id.member1, R.id.member2, R.id.member3, R.id.member4, R.id.member5, R.id.member6, R.id.member7};
		for (int i = 1; i <= 7; i++) {
			seats[i] = order.findViewById(ids[i]);
		}
		assertEquals(List.of("先鋒", "山田太郎"), Host.texts(seats[1]).subList(0, 2));
		assertEquals(List.of("次鋒", "高橋次郎"), Host.texts(seats[2]).subList(0, 2));
		assertEquals(List.of("大将", "田中三郎"), Host.texts(seats[3]).subList(0, 2));
		assertFalse(seats[4].isShown());
		// The button for the seat count now shown is disabled.
		assertFalse(order.findViewById(R.id.order3).isEnabled());

		seats[3].findViewById(R.id.change).performClick();
		Host.settle();
		// Each seat holds its own member list with the same id, so the list is searched inside
		// seat 3's view, not the whole screen.
		Lists.tap(order, seats[3], R.id.groupmemberlist, "高橋次郎", R.id.select);
		assertEquals("団体会員が重複しています", Dialogs.toastAfterTapping(order.findViewById(R.id.update)));
		assertEquals(List.of(), updates());

		seats[2].findViewById(R.id.clear).performClick();
		assertEquals("（未設定）", text(seats[2], R.id.name));
		order.findViewById(R.id.update).performClick();
		Dialogs.yes("団体メンバー席順を登録しますか？");
		assertEquals("団体会員を登録しました", Dialogs.toast());
		String update = "GET games-server.example /site/igo/groupmemberupdate?group_id=5";
		// Seat 1 sends member 1, seat 2 (just cleared) no member id, seat 3 member 4 (the one
		// chosen above), and seats 4 to 7 no member id; each line carries its seat number as
		// order3.
		assertEquals(List.of(update + "&member_id=1&order3=1", update + "&order3=2", update + "&member_id=4&order3=3",
				update + "&order3=4", update + "&order3=5", update + "&order3=6", update + "&order3=7"), updates());
	}

	@Test
	public void otherMemberCountsAndARefusedSeat() throws Exception {
		server = GameServer.start();
		Activity order = fromGroupMenu("団体戦の席順");
		// Switching to five seats opens a new order screen and finishes the current one.
		order.findViewById(R.id.order5).performClick();
		Activity order5 = Host.next();
		assertEquals(GroupMemberOrder.class, order5.getClass());
		assertTrue(order.isFinishing());
		assertFalse(order5.findViewById(R.id.order5).isEnabled());
		assertEquals(List.of("先鋒", "山田太郎"), Host.texts(order5.findViewById(R.id.member1)).subList(0, 2));
		assertEquals(List.of("次鋒", "高橋次郎"), Host.texts(order5.findViewById(R.id.member2)).subList(0, 2));
		assertEquals(List.of("中堅", "（未設定）"), Host.texts(order5.findViewById(R.id.member3)).subList(0, 2));
		assertEquals("大将", text(order5.findViewById(R.id.member5), R.id.ordername));
		assertFalse(order5.findViewById(R.id.member6).isShown());

		server.stop();
		// From here every seat update is refused; only one request is logged, so saving stops at
		// the first refusal.
		server = GameServer.start(new File("src/test/data/groupmemberupdate-ng"), GameServer.DATA);
		order5.findViewById(R.id.update).performClick();
		Dialogs.yes("団体メンバー席順を登録しますか？");
		assertEquals("団体会員の登録に失敗しました", Dialogs.toast());
		assertEquals("the first refusal stops the seats after it", 1, updates().size());
	}

	/**
	 * Reached from another group's match info rather than the group menu, the seat order can only
	 * be viewed: update, change and clear are hidden, and switching to seven seats keeps it so.
	 */
	@Test
	public void theMatchInfoOfAGroupShowsItsOrderReadOnly() throws Exception {
		server = GameServer.start();
		Activity info = Lists.choose(fromGroupMenu("団体一覧"), R.id.grouplist, "碁会所クラブ");
		info.findViewById(R.id.groupinfoplay).performClick();
		Activity order = Lists.choose(Host.next(), R.id.groupplaymenulist, "団体戦の席順（3人戦）");
		assertEquals(GroupMemberOrder.class, order.getClass());
		assertEquals("田中三郎", text(order.findViewById(R.id.member3), R.id.name));
		assertFalse(order.findViewById(R.id.update).isShown());
		assertFalse(order.findViewById(R.id.member1).findViewById(R.id.change).isShown());
		assertFalse(order.findViewById(R.id.member1).findViewById(R.id.clear).isShown());
		order.findViewById(R.id.order7).performClick();
		Activity order7 = Host.next();
		assertEquals("大将", text(order7.findViewById(R.id.member7), R.id.ordername));
		assertFalse("read-only carries over", order7.findViewById(R.id.update).isShown());
	}
}
