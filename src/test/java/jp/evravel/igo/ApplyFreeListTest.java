/*
 * Drives the my-waiting-entries screen, reached from the apply menu, against a local game server.
 * It checks the listed entries, the withdraw request a row's delete button sends, and the toasts
 * for success and refusal. Every test starts the server first, because stopServer and answerFrom
 * both call stop on the field. answerFrom swaps in a server answering from a named data set, and
 * loads counts list fetches so a test can wait for the screen to reload.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** My waiting entries: ApplyMenu -> ApplyFreeList, withdrawing one. */
@RunWith(IgoRunner.class)
public class ApplyFreeListTest {
	/**
	 * The exact request line the list screen sends for member 1. loads compares whole lines
	 * against it with equals, so a list request with any other parameters is not counted.
	 */
	private static final String LIST = "GET gameserver.example /games/igo/applylist?member_id=1";
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Stops the running server before starting the new one, so the next requests are answered from
	 * the named data set under src/test/data.
	 */
	private void answerFrom(String name) throws Exception {
		server.stop();
		server = GameServer.start(new File("src/test/data/" + name), GameServer.DATA);
	}

	private long loads() {
		return server.requests().stream().filter(LIST::equals).count();
	}

	@Test
	public void listsMyEntriesAndWithdrawsOne() throws Exception {
		server = GameServer.start();
		Activity list = ApplyMenuPath.open("自分の対局待ち");
		assertEquals(ApplyFreeList.class, list.getClass());
		List<String> texts = Host.texts(list);
		assertTrue(texts.contains("現在2局、申し込みしています"));
		assertTrue(texts.containsAll(List.of("19路", "互い先", "希望相手：初〜四段", "よろしくお願いします", "9路", "3子局", "自分が黒番")));

		// Taps the delete button in row 1, the second entry. The assertions expect id 32 for that
		// row and a second list fetch, so the list is fetched again after a withdrawal.
		Lists.tap(list, R.id.applylist, 1, R.id.applydel);
		assertTrue(Host.waitFor(() -> loads() == 2));
		assertTrue(server.requests().contains("GET gameserver.example /games/igo/applydel?member_id=1&id=32"));
		assertEquals("取り消しました", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedWithdrawalAndNoEntries() throws Exception {
		server = GameServer.start();
		Activity list = ApplyMenuPath.open("自分の対局待ち");
		// Swapped in after the screen has loaded, so the first list fetch went to the old server
		// and loads counts from zero on the new one. One reload is then expected even though the
		// withdrawal is refused.
		answerFrom("applydel-ng");
		Lists.tap(list, R.id.applylist, 0, R.id.applydel);
		assertTrue(Host.waitFor(() -> loads() == 1));
		assertEquals("取り消しに失敗しました", ShadowToast.getTextOfLatestToast());

		answerFrom("apply-none");
		Lists.tap(list, R.id.applylist, 0, R.id.applydel);
		// The empty-list text is checked inside the same wait as the count, so the assertion holds
		// only once the reloaded list is on screen.
		assertTrue(Host.waitFor(() -> loads() == 1 && Host.texts(list).contains("現在、申し込みしている対局はありません")));
	}
}
