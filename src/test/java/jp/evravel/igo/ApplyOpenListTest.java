/*
 * Exercises the list of members waiting in the waiting room. The list is fetched with the
 * board-size and handicap filters. Another member's row offers a challenge, while the member's own
 * row offers only a withdrawal. An accepted challenge sends an applydel for that entry and an
 * apply to its owner, and writes the owner into the applyhistory file. Refusals send no applydel
 * and write no history. Tests start a server first because answerFrom and the @After step stop it.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Open applications: ApplyMenu -> ApplyOpenList, challenging an entry or withdrawing my own. */
@RunWith(IgoRunner.class)
public class ApplyOpenListTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Restarts the server on the named reply set, so the following requests get that set's
	 * answers.
	 */
	private void answerFrom(String name) throws Exception {
		server.stop();
		server = GameServer.start(new File("src/test/data/" + name), GameServer.DATA);
	}

	@Test
	public void challengesAnOpenEntry() throws Exception {
		server = GameServer.start();
		Activity list = ApplyMenuPath.open("対局待ち一覧");
		assertEquals(ApplyOpenList.class, list.getClass());
		List<String> texts = Host.texts(list);
		assertTrue(texts.contains("現在、入室している人が3人います"));
		assertTrue(texts.containsAll(List.of("佐藤花子", "先", "黒番", "のんびり打ちましょう", "鈴木一郎", "互い先", "希望相手：1〜10級")));

		// Row 0 is entry 41, owned by member 2. Challenging it sends both the applydel and the
		// apply asserted here.
		Lists.row(list, R.id.applylist, 0).findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> server.requests().contains("GET boardplay.example /boardplay/igo/applydel?member_id=2&id=41")));
		assertTrue(server.requests().contains(
				"GET boardplay.example /boardplay/igo/apply?member_id=1&opponent=2&handicap=1&black=0&ban_size=19&okigo=1"));
		assertTrue(ShadowToast.showedToast("対局を申し込みました"));
		// Reads the history file as UTF-8 to check that the owner's member id, facebook id and
		// name were stored in tagged form.
		String history = new String(Files.readAllBytes(list.getFileStreamPath("applyhistory").toPath()), StandardCharsets.UTF_8);
		assertTrue(history, history.contains("<member_id>2</member_id><facebook_id>100002</facebook_id><name>佐藤花子</name>"));
	}

	@Test
	public void aNameWithAnAmpersandIsReadBackFromTheHistory() throws Exception {
		// The first entry in this data set has a name containing an ampersand. The history screen
		// must show that name as written after it goes into the file and is read back.
		server = GameServer.start(new File("src/test/data/apply-ampersand"), GameServer.DATA);
		Activity applyMenu = ApplyMenuPath.applyMenu();
		Activity list = Lists.choose(applyMenu, R.id.applymenulist, "対局待ち一覧");
		Lists.row(list, R.id.applylist, 0).findViewById(R.id.apply).performClick();
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("対局を申し込みました")));
		Activity history = Lists.choose(applyMenu, R.id.applymenulist, "申し込み履歴");
		assertTrue(Host.waitFor(() -> Host.texts(history).contains("佐藤&花子")));
	}

	@Test
	public void myOwnEntryCanOnlyBeWithdrawn() throws Exception {
		server = GameServer.start();
		Activity list = ApplyMenuPath.open("対局待ち一覧");
		// Row 2 is the member's own entry (id 31 in the request below), so its challenge button is
		// gone. Other rows show challenge and hide withdraw.
		assertEquals(View.GONE, Lists.row(list, R.id.applylist, 2).findViewById(R.id.apply).getVisibility());
		assertEquals(View.VISIBLE, Lists.row(list, R.id.applylist, 0).findViewById(R.id.apply).getVisibility());
		assertEquals(View.GONE, Lists.row(list, R.id.applylist, 0).findViewById(R.id.applydel).getVisibility());

		Lists.row(list, R.id.applylist, 2).findViewById(R.id.applydel).performClick();
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("対局待合室から退出しました")));
		assertTrue(server.requests().contains("GET boardplay.example /boardplay/igo/applydel?member_id=1&id=31"));
	}

	@Test
	public void filtersBySizeAndHandicap() throws Exception {
		server = GameServer.start();
		Activity list = ApplyMenuPath.open("対局待ち一覧");
		// The first fetch sends an empty ban_size and okigo=0, which is the state with no size
		// chosen and the check box off.
		assertTrue(server.requests().contains("GET boardplay.example /boardplay/igo/applyopenlist?ban_size=&okigo=0"));
		((Spinner) list.findViewById(R.id.ban_size)).setSelection(1);
		// Spinner position 1 gives ban_size=9. Each filter change fetches the list again with both
		// filters.
		assertTrue(Host.waitFor(() -> server.requests().contains("GET boardplay.example /boardplay/igo/applyopenlist?ban_size=9&okigo=0")));
		((CheckBox) list.findViewById(R.id.okigo)).setChecked(true);
		assertTrue(Host.waitFor(() -> server.requests().contains("GET boardplay.example /boardplay/igo/applyopenlist?ban_size=9&okigo=1")));

		answerFrom("apply-none");
		((Spinner) list.findViewById(R.id.ban_size)).setSelection(3);
		// Position 3 gives ban_size=19. The empty data set makes the reload show the
		// no-one-waiting text.
		assertTrue(Host.waitFor(() -> Host.texts(list).contains("現在、入室している人はいません")));
		assertTrue(server.requests().contains("GET boardplay.example /boardplay/igo/applyopenlist?ban_size=19&okigo=1"));
	}

	@Test
	public void refusedChallengesShowTheirMessageAndKeepNoHistory() throws Exception {
		server = GameServer.start();
		Activity list = ApplyMenuPath.open("対局待ち一覧");
		String[][] replies = {
				{"apply-ng", "対局の申し込みに失敗しました"},
				{"apply-ng2", "あなたが手番の対局が２局以上あるため申し込みできません\n自分の手番の対局を打ってから申し込んでください"},
				{"apply-ng3", "既に３局申し込みしているため申し込みできません"}};
		for (String[] reply : replies) {
			answerFrom(reply[0]);
			// Row 1 belongs to member 3. Each refused challenge sends an apply with opponent=3,
			// never an applydel, and leaves no history file.
			Lists.row(list, R.id.applylist, 1).findViewById(R.id.apply).performClick();
			assertTrue(reply[0], Host.waitFor(() -> ShadowToast.showedToast(reply[1])));
			assertTrue(server.requests().contains(
					"GET boardplay.example /boardplay/igo/apply?member_id=1&opponent=3&handicap=0&black=1&ban_size=13&okigo=1"));
			assertFalse(server.requests().stream().anyMatch(r -> r.contains("/applydel")));
		}
		assertFalse(list.getFileStreamPath("applyhistory").exists());
	}
}
