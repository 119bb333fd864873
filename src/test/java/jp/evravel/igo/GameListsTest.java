package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Games in progress, finished and recent: the lists from the menu, and a game opening the board. */
@RunWith(IgoRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameListsTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void gamesInProgressOpenTheBoard() throws Exception {
		server = GameServer.start();
		Activity menu = SignIn.fromMenu();
		Activity playing = GameSteps.tapRow(menu, R.id.menulist, "対局中");
		assertEquals(Playing.class, playing.getClass());
		assertTrue(server.requests().contains("GET games.example /evravel/igo/playlist?member_id=1&turn=my"));
		assertTrue(Host.texts(playing).contains("現在、自分の手番は2局です"));
		assertTrue(Host.texts(playing).contains("佐藤花子"));

		Activity igo = GameSteps.tapRow(playing, R.id.playinglist, "佐藤花子");
		assertEquals(Igo.class, igo.getClass());
		assertTrue(Host.waitFor(() -> Host.texts(igo).contains("●黒：山田太郎")));
		assertTrue(server.requests().contains("GET evravel.jp /evravel/igo/play?play_id=101"));
		assertTrue(Host.texts(igo).contains("手番：黒番"));
		Host.screenshot(igo, new java.io.File("target/screens/issue6-igo.png"));
		System.out.println("ERRORS " + GameSteps.errors());
		android.view.View g = igo.findViewById(R.id.gobanView); System.out.println("GOBAN " + g.getWidth() + "x" + g.getHeight() + " lp " + g.getLayoutParams().width + "x" + g.getLayoutParams().height + " parent " + ((android.view.View) g.getParent()).getWidth());
	}
}
