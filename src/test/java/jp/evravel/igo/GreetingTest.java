/*
 * Drives the game screen's greeting button and checks what the greeting screen sends and what it
 * keeps between openings. Each test first assigns a freshly started GameServer, because the @After
 * method calls stop on that field. The private greeting helper taps the button and requires the
 * next activity to be IgoGreeting. The first test checks the posted form, in which the chosen
 * canned phrase and the postscript are joined by a newline. The second checks that the selection
 * and postscript survive destroying the screen, and that a postscript alone is enough to send.
 */
package jp.evravel.igo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.Host;
import standin.IgoRunner;

/** Greeting the opponent from the board: a canned greeting and a postscript, kept per game. */
@RunWith(IgoRunner.class)
public class GreetingTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Taps the greeting button on the given game screen and fails unless the activity Host.next
	 * returns is an IgoGreeting; passing the same game activity again reopens the screen for that
	 * game.
	 */
	private static Activity greeting(Activity igo) throws Exception {
		igo.findViewById(R.id.greeting).performClick();
		Activity greeting = Host.next();
		assertEquals(IgoGreeting.class, greeting.getClass());
		return greeting;
	}

	@Test
	public void aGreetingIsSentToTheOpponent() throws Exception {
		server = GameServer.start();
		// The opponent name passed to GameSteps.openGame comes back as the address at the head of
		// the sent comment.
		Activity greeting = greeting(GameSteps.openGame("佐藤花子"));
		((Spinner) greeting.findViewById(R.id.greetings)).setSelection(1);
		((EditText) greeting.findViewById(R.id.postscript)).setText("また打ちましょう");
		// Send does not post at once: a confirmation dialog comes first, and only the yes answer
		// leads to the request.
		greeting.findViewById(R.id.send).performClick();
		assertEquals("送信しますか？", Dialogs.message());
		Dialogs.answer(true);
		assertTrue(Host.waitFor(() -> "送信しました".equals(ShadowToast.getTextOfLatestToast())));
		// The expected form holds the canned phrase at spinner position 1, a newline, then the
		// postscript, with member_id 1 and opponent 2.
		assertTrue(server.requests().contains("POST app-server.example /games/igo/talkinput "
				+ "form{member_id=1, comment=佐藤花子さん、対局ありがとうございました。\nまた打ちましょう, opponent=2}"));
		assertTrue(greeting.isFinishing());
		assertTrue("no error reported: " + GameSteps.errors(), GameSteps.errors().isEmpty());
	}

	@Test
	public void theChoiceIsKeptPerGameAndTheCannedPhraseIsOptional() throws Exception {
		server = GameServer.start();
		Activity igo = GameSteps.openGame("佐藤花子");
		Activity greeting = greeting(igo);
		Spinner greetings = (Spinner) greeting.findViewById(R.id.greetings);
		// The last spinner entry carries no canned phrase, so with an empty postscript Send is
		// refused by a toast.
		greetings.setSelection(greetings.getCount() - 1);
		greeting.findViewById(R.id.send).performClick();
		Host.settle();
		assertEquals("nothing to send", "挨拶を入力してください", ShadowToast.getTextOfLatestToast());

		((EditText) greeting.findViewById(R.id.postscript)).setText("ありがとうございました");
		// Finishing and destroying the screen first means the values seen on reopening cannot come
		// from the old activity's views.
		greeting.finish();
		new Instrumentation().callActivityOnDestroy(greeting);

		Activity again = greeting(igo);
		Spinner kept = (Spinner) again.findViewById(R.id.greetings);
		assertEquals(kept.getCount() - 1, kept.getSelectedItemPosition());
		assertEquals("ありがとうございました", ((EditText) again.findViewById(R.id.postscript)).getText().toString());
		again.findViewById(R.id.send).performClick();
		Dialogs.answer(true);
		// With no canned phrase the comment is the postscript alone, with no newline in front.
		assertTrue(Host.waitFor(() -> server.requests().contains(
				"POST app-server.example /games/igo/talkinput form{member_id=1, comment=ありがとうございました, opponent=2}")));
	}
}
