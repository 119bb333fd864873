package jp.evravel.igo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

import standin.Host;

/** Test helper for the play tests: opens a game's board as a user does and plays on it. */
public class GameSteps {

	/**
	 * Logs in, opens "games in progress" from the menu and the game against the opponent, and
	 * waits until the board has read the game.
	 */
	public static Activity openGame(String opponent) throws Exception {
		Activity igo = Lists.choose(playing(), R.id.playinglist, opponent);
		waitForGame(igo);
		return igo;
	}

	/** Logs in and opens "games in progress" from the menu. */
	public static Activity playing() throws Exception {
		return Lists.choose(SignIn.fromMenu(), R.id.menulist, "対局中");
	}

	/** Waits until the board screen has read its game and shows the players. */
	public static void waitForGame(Activity igo) throws Exception {
		assertTrue("the game is read", Host.waitFor(() -> Host.texts(igo).contains("●黒：" + ((Igo) igo).play.black_name)));
	}

	/**
	 * Taps the board at the intersection (x, y), 1-based, with a finger's down and up; the pixel
	 * is taken from the board's own drawing geometry after it has drawn itself.
	 */
	public static void tapBoard(Activity igo, int x, int y) throws Exception {
		IgoBanView board = (IgoBanView) igo.findViewById(R.id.gobanView);
		board.draw(new Canvas(Bitmap.createBitmap(Math.max(board.getWidth(), 1), Math.max(board.getHeight(), 1),
				Bitmap.Config.ARGB_8888)));
		int size = field(board, "isi_size");
		float px = field(board, "ban_locate_x") + (x - 1) * size + size / 2f;
		float py = field(board, "ban_locate_y") + (y - 1) * size + size / 2f;
		long t = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
		Host.settle();
	}

	private static int field(Object object, String name) throws Exception {
		java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(object);
	}

	/** The errors the app reported through DgException so far (tag "boardgames"), one line each. */
	public static List<String> errors() {
		List<String> errors = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("boardgames")) {
				errors.add(item.msg + ": " + item.throwable);
			}
		}
		return errors;
	}
}
