/*
 * Browses groups from the main menu: the group list, a group's info screen, its members and its
 * matches, plus the popup that a group picture opens. Each screen's requests and shown texts are
 * checked. Separate data sets check the closed and deleted marks on the info screen. groupList is
 * the shared path into the list, and each test starts the server first because the @After step
 * stops it.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Browse groups: GroupMenu, GroupList, then a group's info, members and matches. */
@RunWith(IgoRunner.class)
public class BrowseGroupsTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Reaches the group list through the menu's group entry after Host.launch, checking the menu
	 * screen's class on the way.
	 */
	private Activity groupList() throws Exception {
		Host.launch();
		Activity groupMenu = Lists.choose(Host.next(), R.id.menulist, "団体");
		assertEquals(GroupMenu.class, groupMenu.getClass());
		return Lists.choose(groupMenu, R.id.groupmenulist, "団体一覧");
	}

	@Test
	public void listInfoMembersAndMatchesOfAGroup() throws Exception {
		server = GameServer.start();
		Activity list = groupList();
		assertEquals(GroupList.class, list.getClass());
		List<String> texts = Host.texts(list);
		assertTrue(texts.toString(), texts.contains("現在、3団体あります"));
		assertTrue(texts.contains("石の音囲碁会") && texts.contains("B級1組リーグ") && texts.contains("(未在籍)"));
		// The list is fetched with status=3 and every other filter empty.
		assertTrue(server.requests().contains("GET go-club.example /goclub/igo/grouplist?member_id=&name=&status=3&limit=&all="));

		Activity info = Lists.choose(list, R.id.grouplist, "碁会所クラブ");
		assertEquals(GroupInfo.class, info.getClass());
		// Choosing a row fetches that group by its id, 5 here, and then its picture with the same
		// id.
		assertTrue(server.requests().contains("GET boardclub.example /evravel/igo/group?id=5"));
		texts = Host.texts(info);
		assertTrue(texts.toString(), texts.containsAll(List.of("碁会所クラブ", "C級1組", "3人", "2013-06-01", "山田太郎",
				"毎週土曜に例会を開いています。初心者歓迎。")));
		assertTrue(server.requests().contains("GET boardgames.example /games/igo/grouppicture?id=5"));

		// The member button on the info screen opens the member list for group 5. From there, the
		// match button opens the match seating.
		info.findViewById(R.id.groupinfomember).performClick();
		Activity members = Host.next();
		assertEquals(GroupInfoMember.class, members.getClass());
		assertTrue(server.requests().contains("GET go-club.example /goclub/igo/groupmember?group_id=5"));
		texts = Host.texts(members);
		assertTrue(texts.toString(), texts.containsAll(List.of("高橋次郎", "二段", "2勝", "1敗", "勝率66.7％", "田中三郎")));

		members.findViewById(R.id.groupinfoplay).performClick();
		Activity plays = Host.next();
		assertEquals(GroupInfoPlay.class, plays.getClass());
		assertTrue(Host.texts(plays).contains("団体戦の席順（3人戦）"));
	}

	@Test
	public void groupAvatarOpensTheGroupScreensFromItsPopup() throws Exception {
		server = GameServer.start();
		Activity list = groupList();
		View avatar = Lists.row(list, R.id.grouplist, "石の音囲碁会").findViewById(R.id.picture);
		// Waits until the picture view has a drawable, then checks that it was requested for group
		// 7.
		assertTrue(Host.waitFor(() -> ((ImageView) avatar).getDrawable() != null));
		assertTrue(server.requests().contains("GET boardgames.example /games/igo/grouppicture?id=7"));
		avatar.performClick();
		PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) popup.getContentView();
		assertEquals("団体情報", ((TextView) items.getChildAt(0)).getText().toString());
		// Item 0 is the info entry. Clicking item 1 closes the popup and opens the member list.
		items.getChildAt(1).performClick();
		assertFalse(popup.isShowing());
		Activity members = Host.next();
		assertEquals(GroupInfoMember.class, members.getClass());
		assertTrue(server.requests().contains("GET go-club.example /goclub/igo/groupmember?group_id=7"));
	}

	@Test
	public void closedAndDeletedGroupsAreMarked() throws Exception {
		server = GameServer.start(new File("src/test/data/group-closed"), GameServer.DATA);
		Activity list = groupList();
		Activity info = Lists.choose(list, R.id.grouplist, "碁会所クラブ");
		assertTrue(info.findViewById(R.id.close).isShown());
		assertFalse(info.findViewById(R.id.deleted).isShown());

		server.stop();
		server = GameServer.start(new File("src/test/data/group-deleted"), GameServer.DATA);
		// The list screen is reused with the new server, so choosing the row again fetches the
		// group from the deleted data set.
		info = Lists.choose(list, R.id.grouplist, "碁会所クラブ");
		assertTrue(info.findViewById(R.id.deleted).isShown());
		// Only one mark shows at a time; when the group is deleted, the closed mark stays hidden.
		assertFalse("a deleted group is not marked closed", info.findViewById(R.id.close).isShown());
	}
}
