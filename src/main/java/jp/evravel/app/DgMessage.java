package jp.evravel.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A short message on screen. Callable from any thread: the toast is shown on the UI thread.
 */
public class DgMessage {

	public static void show(Context context, String message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void show(final Context context, final String message, final int duration) {
		try {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					try {
						Toast.makeText(context, message, duration).show();
					} catch (Exception e) {
						DgException.err(e, context);
					}
				}
			});
		} catch (Exception e) {
			DgException.err(e, context);
		}
	}
}
