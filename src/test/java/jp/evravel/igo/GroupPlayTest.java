/*
 * Tests the group match screens opened from the group menu at indexes 1 to 4: my group's current
 * matches, finished ones, all matches and the search. Rows lead on to a match's score screen, a
 * tournament bracket, a relay, a result page for two groups and the Igo board. Each step is
 * checked by activity class, by the intent extras passed on and by the exact groupplaylist
 * request, whose parameters and order differ from screen to screen. Some figures are computed on
 * the phone from the list: the tally of finished matches and the score between two groups. Data
 * folders supply the tournament, relay and no-result replies.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Group matches: my group's matches, all matches, finished ones, the search, results between two groups, each kind of match. */
@RunWith(IgoRunner.class)
public class GroupPlayTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Reads the text of the TextView with the given id inside a list row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void memberOpensHisGroupsMatchAndABoardsGame() throws Exception {
		server = GameServer.start();
		// Index 1 of the group menu opens GroupPlayingList.
		Activity playing = GroupSteps.groupMenu(SignIn.fromMenu(), 1);
		assertEquals(GroupPlayingList.class, playing.getClass());
		Lists.list(playing, R.id.groupplayinglist, 2);
		// Current matches of group 5 are requested with play_end=0 and no limit.
		assertTrue(server.requests().contains("GET play.example /portal/igo/groupplaylist?ban_size=&group_id1=5&group_id2=&type="
				+ "&play_end=0&limit=&member_count="));
		// each row names the opponent, whichever side my group is on
		assertTrue(Host.texts(playing).containsAll(List.of("青葉囲碁部", "B級2組", "桜坂棋友会", "C級2組", "団体トーナメント戦")));
		// Row 0 opens GroupPlayScore, whose board list has two rows.
		Activity score = Lists.choose(playing, R.id.groupplayinglist, 0);
		assertEquals(GroupPlayScore.class, score.getClass());
		ListView boards = Lists.list(score, R.id.playlist, 2);
		assertTrue(Host.texts(score).containsAll(List.of("碁会所クラブ", "青葉囲碁部", "星取戦", "19路", "3人", "2014-02-02")));
		// Each board row shows its seat name; the black seat of row 1 is the one checked.
		assertEquals("中堅", text(Lists.row(boards, 1), R.id.black_order));
		// Opening a board starts Igo with that board's play_id.
		Activity game = Lists.choose(score, R.id.playlist, 1);
		assertEquals(Igo.class, game.getClass());
		assertEquals("502", game.getIntent().getStringExtra("play_id"));
	}

	@Test
	public void finishedMatchesAreTalliedOnThePhone() throws Exception {
		server = GameServer.start();
		Activity played = GroupSteps.groupMenu(SignIn.fromMenu(), 2);
		assertEquals(GroupPlayed.class, played.getClass());
		// Index 2 opens GroupPlayed, which is expected to load four finished matches.
		ListView list = Lists.list(played, R.id.groupplayedlist, 4);
		// 4 finished matches: 2 won, 1 lost, 1 without a winner
		assertTrue(Host.waitFor(() -> Host.texts(played).contains("最近4戦の対戦を表示しています\n2勝1敗")));
		// Row 0 shows the win mark and row 1 the loss mark, with that opponent's name in the same
		// row.
		assertEquals("○", text(Lists.row(list, 0), R.id.result));
		assertEquals("×", text(Lists.row(list, 1), R.id.result));
		assertEquals("桜坂棋友会", text(Lists.row(list, 1), R.id.name));
		((RadioButton) played.findViewById(R.id.all)).setChecked(true);
		// Choosing all reloads with play_end=1 and limit 99999; the header wording changes while
		// the tally stays the same.
		assertTrue(Host.waitFor(() -> Host.texts(played).contains("過去4戦の対戦を表示しています\n2勝1敗")));
		assertTrue(server.requests().contains("GET board.example /site/igo/groupplaylist?ban_size=&group_id1=5&group_id2=&type="
				+ "&play_end=1&limit=99999&member_count="));
	}

	@Test
	public void eachKindOfMatchOpensItsOwnScreen() throws Exception {
		server = GameServer.start();
		Activity all = GroupSteps.groupMenu(SignIn.fromMenu(), 3);
		assertEquals(GroupPlayList.class, all.getClass());
		// Index 3 opens GroupPlayList with three rows, requested with only limit=300 set.
		ListView list = Lists.list(all, R.id.groupplaylist, 3);
		assertTrue(server.requests().contains("GET igo-server.example /evravel/igo/groupplaylist?ban_size=&group_id1=&group_id2="
				+ "&type=&play_end=&limit=300&member_count="));
		// in a relay the first group holds black, otherwise it is red
		assertEquals("(紅)", text(Lists.row(list, 0), R.id.teban1));
		assertEquals("(黒)", text(Lists.row(list, 2), R.id.teban1));
		// The kind of match decides the screen: row 0 opens the score screen, row 1 the bracket
		// with groupplay_id 14, and row 2 the relay.
		assertEquals(GroupPlayScore.class, Lists.choose(all, R.id.groupplaylist, 0).getClass());
		Activity tournament = Lists.choose(all, R.id.groupplaylist, 1);
		assertEquals(GroupPlayTournamentPlay.class, tournament.getClass());
		assertEquals("14", tournament.getIntent().getStringExtra("groupplay_id"));
		assertEquals(GroupPlayRelay.class, Lists.choose(all, R.id.groupplaylist, 2).getClass());
	}

	@Test
	public void searchNeedsAPickedGroupThenListsItsMatches() throws Exception {
		server = GameServer.start();
		Activity find = GroupSteps.groupMenu(SignIn.fromMenu(), 4);
		assertEquals(GroupPlayFind.class, find.getClass());
		// Find with an empty group name is refused by a toast.
		find.findViewById(R.id.find).performClick();
		Host.settle();
		assertEquals("団体名を入力してください", ShadowToast.getTextOfLatestToast());
		((EditText) find.findViewById(R.id.group1)).setText("青葉");
		// a typed name that was not picked is searched instead of opening the results
		find.findViewById(R.id.find).performClick();
		// The typed name is searched with limit 100 and all=1; two groups come back, a toast asks
		// for one to be picked, and no activity opens.
		Lists.list(find, R.id.grouplist1, 2);
		assertTrue(server.requests().contains(
				"GET boardgames.example /site/igo/grouplist?member_id=&name=青葉&status=&limit=100&all=1"));
		assertEquals("団体を選択してください", ShadowToast.getTextOfLatestToast());
		assertNull(Host.next());
		// Selecting the first hit replaces the typed text with the group's full name, so the next
		// Find opens the results.
		Lists.tap(find, R.id.grouplist1, 0, R.id.selectgroup);
		assertEquals("青葉囲碁部", ((EditText) find.findViewById(R.id.group1)).getText().toString());
		// Clicking play_end before Find gives play_end=1, and the picked group is sent as
		// group_id1 7.
		find.findViewById(R.id.play_end).performClick();
		find.findViewById(R.id.find).performClick();
		Activity found = Host.next();
		assertEquals(GroupPlayFindList.class, found.getClass());
		Lists.list(found, R.id.findlist, 3);
		assertTrue(server.requests().contains("GET igo-server.example /evravel/igo/groupplaylist?group_id1=7&group_id2="
				+ "&type=&ban_size=&member_count=&play_end=1&limit="));
		// The results header counts the three matches found.
		assertTrue(Host.texts(found).contains("3局見つかりました"));
	}

	@Test
	public void resultBetweenTwoGroupsIsTalliedOnThePhone() throws Exception {
		server = GameServer.start();
		Activity played = GroupSteps.groupMenu(SignIn.fromMenu(), 2);
		ListView list = Lists.list(played, R.id.groupplayedlist, 4);
		// The picture in row 0 opens a popup whose match-info entry leads to the other group's
		// GroupInfoPlay page.
		Lists.row(list, 0).findViewById(R.id.picture).performClick();
		Host.settle();
		Screens.tapPopup("対局情報");
		Activity groupPage = Host.next();
		assertEquals(GroupInfoPlay.class, groupPage.getClass());
		// back on my finished matches, all of them are still seen from my group's side
		Screens.cover(played);
		Screens.uncover(played);
		((RadioButton) played.findViewById(R.id.all)).setChecked(true);
		assertTrue(Host.waitFor(() -> Host.texts(played).contains("過去4戦の対戦を表示しています\n2勝1敗")));
		// Row 0 still names the other group and shows a win after the reload.
		assertEquals("青葉囲碁部", text(Lists.row(list, 0), R.id.name));
		assertEquals("○", text(Lists.row(list, 0), R.id.result));
		// The first entry of that page's menu opens GroupPlayResult for groups 5 and 7, with three
		// matches listed.
		Activity result = Lists.choose(groupPage, R.id.groupplaymenulist, 0);
		assertEquals(GroupPlayResult.class, result.getClass());
		Lists.list(result, R.id.playresultlist, 3);
		assertTrue(server.requests().contains("GET board-service.example /app/igo/groupplaylist?group_id1=5&group_id2=7"
				+ "&type=&ban_size=&member_count=&play_end=1&limit="));
		// 3 matches between the two groups: 2 won by mine, 1 by theirs
		assertTrue(Host.waitFor(() -> "2勝".equals(((TextView) result.findViewById(R.id.group1_win)).getText().toString())));
		assertEquals("1勝", ((TextView) result.findViewById(R.id.group2_win)).getText().toString());
		// Group 1 on this page is the signed-in member's group, whose two wins are shown first.
		assertEquals("碁会所クラブ", ((TextView) result.findViewById(R.id.group1_name)).getText().toString());

		server.stop();
		// With no past matches the page shows its empty text, and a dash in place of each count.
		server = GameServer.start(new File("src/test/data/groupplay-noresult"), GameServer.DATA);
		Activity none = Lists.choose(groupPage, R.id.groupplaymenulist, 0);
		assertTrue(Host.waitFor(() -> Host.texts(none).contains("過去の対戦はありません")));
		assertEquals("-", ((TextView) none.findViewById(R.id.group1_win)).getText().toString());
	}

	@Test
	public void inMatchBracketPutsMyGroupLeftAndNamesTheSeats() throws Exception {
		server = GameServer.start(new File("src/test/data/groupplay-tournament"), GameServer.DATA);
		Activity all = GroupSteps.groupMenu(SignIn.fromMenu(), 3);
		Activity bouts = Lists.choose(all, R.id.groupplaylist, 1);
		// Two bouts are listed, and each row gives the seat, colour and player of both sides.
		ListView list = Lists.list(bouts, R.id.playlist, 2);
		assertTrue(Host.texts(bouts).containsAll(List.of("勝抜戦", "13路", "5人", "2014-02-04", "2014-02-06")));
		View first = Lists.row(list, 0);
		assertEquals(List.of("先鋒", "(黒)", "山田太郎", "先鋒", "(白)", "佐藤花子"), List.of(text(first, R.id.order1),
				text(first, R.id.teban1), text(first, R.id.name1), text(first, R.id.order2), text(first, R.id.teban2),
				text(first, R.id.name2)));
		// Only one name per row has a background: the left one in row 0, and the right one in the
		// mirrored row 1.
		assertNotNull(first.findViewById(R.id.name1).getBackground());
		// black belongs to the other group: the bout is mirrored so my group stays on the left
		View second = Lists.row(list, 1);
		assertEquals(List.of("先鋒", "(白)", "山田太郎", "次鋒", "(黒)", "高橋三郎"), List.of(text(second, R.id.order1),
				text(second, R.id.teban1), text(second, R.id.name1), text(second, R.id.order2), text(second, R.id.teban2),
				text(second, R.id.name2)));
		assertNull(second.findViewById(R.id.name1).getBackground());
		assertNotNull(second.findViewById(R.id.name2).getBackground());
		// The move count of a bout is shown in parentheses.
		assertEquals("(98)", text(second, R.id.tesu));

		// The member button opens GroupPlayTournamentMember, whose rows list the seats, and its
		// play button returns to a new bracket.
		bouts.findViewById(R.id.tournamentmember).performClick();
		Activity members = Host.next();
		assertEquals(GroupPlayTournamentMember.class, members.getClass());
		ListView seats = Lists.list(members, R.id.playlist, 2);
		assertEquals("次鋒", text(Lists.row(seats, 1), R.id.order1));
		assertEquals("高橋三郎", text(Lists.row(seats, 1), R.id.name2));
		members.findViewById(R.id.tournamentplay).performClick();
		Activity again = Host.next();
		assertEquals(GroupPlayTournamentPlay.class, again.getClass());
		// Row 1 of the reopened bracket starts Igo on game 702.
		Activity game = Lists.choose(again, R.id.playlist, 1);
		assertEquals(Igo.class, game.getClass());
		assertEquals("702", game.getIntent().getStringExtra("play_id"));
	}

	@Test
	public void relayOffersTheMoveToThePlayerWhoseTurnItIs() throws Exception {
		server = GameServer.start(new File("src/test/data/groupplay-relay"), GameServer.DATA);
		Activity all = GroupSteps.groupMenu(SignIn.fromMenu(), 3);
		Activity relay = Lists.choose(all, R.id.groupplaylist, 2);
		assertEquals(GroupPlayRelay.class, relay.getClass());
		ListView pairs = Lists.list(relay, R.id.playlist, 2);
		// The header names both groups, the relay kind and the member count.
		assertTrue(Host.texts(relay).containsAll(List.of("北斗碁楽会", "碁会所クラブ", "連碁", "3人")));
		// 41 moves played: white is to move, and white of the second pair is 田中次郎
		assertEquals(View.GONE, Lists.row(pairs, 0).findViewById(R.id.play).getVisibility());
		// Row 0 hides the play button while row 1 shows it, and row 1's seat on the second side is
		// the one checked.
		assertEquals(View.VISIBLE, Lists.row(pairs, 1).findViewById(R.id.play).getVisibility());
		assertEquals("中堅", text(Lists.row(pairs, 1), R.id.order2));
		// The play button in that row opens Igo on game 601, and the dispplay button opens the
		// same play_id.
		Lists.tap(relay, R.id.playlist, 1, R.id.play);
		Activity game = Host.next();
		assertEquals(Igo.class, game.getClass());
		assertEquals("601", game.getIntent().getStringExtra("play_id"));
		relay.findViewById(R.id.dispplay).performClick();
		assertEquals("601", Host.next().getIntent().getStringExtra("play_id"));
	}
}
