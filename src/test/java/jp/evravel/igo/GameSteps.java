package jp.evravel.igo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.Host;

/** Test helper for the play tests: taps list rows as a user does and opens the screen they lead to. */
public class GameSteps {

	/**
	 * Logs in, opens "games in progress" from the menu and the game against the opponent, and
	 * waits until the board has read the game.
	 */
	public static Activity openGame(String opponent) throws Exception {
		Activity igo = tapRow(playing(), R.id.playinglist, opponent);
		waitForGame(igo);
		return igo;
	}

	/** Logs in and opens "games in progress" from the menu. */
	public static Activity playing() throws Exception {
		return tapRow(SignIn.fromMenu(), R.id.menulist, "対局中");
	}

	/** Waits until the board screen has read its game and shows the players. */
	public static void waitForGame(Activity igo) throws Exception {
		assertTrue("the game is read", Host.waitFor(() -> Host.texts(igo).contains("●黒：" + ((Igo) igo).play.black_name)));
	}

	/** Taps the first row of the list that shows the text, and returns the screen the app opens. */
	public static Activity tapRow(Activity activity, int listId, String text) throws Exception {
		ListView list = (ListView) activity.findViewById(listId);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return Host.next();
			}
		}
		throw new AssertionError("no row shows " + text + " in " + activity.getClass().getSimpleName());
	}

	/**
	 * Chooses an entry of the screen's options menu as a user does: the menu is built by the
	 * activity, and the entry must be shown and enabled.
	 */
	public static void chooseMenu(Activity activity, String title) throws Exception {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findMenuItem(title);
		assertTrue(title + " is in the menu", item != null && item.isVisible());
		assertTrue(title + " is enabled", item.isEnabled());
		activity.onOptionsItemSelected(item);
		Host.settle();
	}

	/** The options menu entry with the title, as the activity prepares it. */
	public static MenuItem menuItem(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu.findMenuItem(title);
	}

	/** The message of the dialog showing now, or null. */
	public static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	/** Presses the dialog's "yes" button. */
	public static void answerYes() throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("a dialog is shown", dialog != null && dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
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

	/** The texts one view shows, itself and its children. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView && ((TextView) view).getText() != null) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
