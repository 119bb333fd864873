/*
 * Part of the host (not the app): runs the app in Robolectric as a device would. It launches the
 * launcher activity, lets posted work, timers and background tasks run, follows each activity the
 * app starts as Android resolves it through the manifest, and reads or saves what a screen shows.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class Host {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Classes whose static fields live as long as the app's process. */
	private static final String[] PROCESS_STATE = {"jp.evravel.app.DgActivity", "jp.evravel.app.DgProgressDialog",
			"jp.evravel.app.DgAppWidgetUpdater", "com.facebook.Session"};

	/** Clears what a new process of the app would not have: the static fields it keeps. */
	public static void freshProcess() throws Exception {
		for (String name : PROCESS_STATE) {
			for (Field field : Class.forName(name).getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
						&& !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Starts the activity the launcher starts, in a fresh process. */
	public static Activity launch() throws Exception {
		freshProcess();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(app().getPackageName());
		return start(intent);
	}

	/** Starts the activity the intent resolves to through the manifest, and lets it settle. */
	public static Activity start(Intent intent) throws Exception {
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			throw new IllegalStateException("no activity answers " + intent);
		}
		Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * The activity the app starts next (waiting up to three seconds, as its timers run on real
	 * time), started in turn; null when it starts none.
	 */
	public static Activity next() throws Exception {
		long deadline = System.currentTimeMillis() + 3000;
		Intent intent;
		do {
			settle();
			intent = shadowOf(app()).getNextStartedActivity();
		} while (intent == null && System.currentTimeMillis() < deadline);
		return intent == null ? null : start(intent);
	}

	/**
	 * Runs the main looper, the background tasks, the services started and the timers due within
	 * two seconds, until nothing more happens.
	 */
	public static void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long budget = 2000;
		long deadline = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < deadline) {
			main.idle();
			Intent service = shadowOf(app()).getNextStartedService();
			if (service != null) {
				quiet = 0;
				startService(service);
				continue;
			}
			Duration next = main.getNextScheduledTaskTime();
			long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
			if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
				quiet = 0;
				Thread.sleep(10);
			} else if (next.toMillis() > 0 && wait <= budget) {
				quiet = 0;
				budget -= Math.max(wait, 0);
				main.idleFor(Duration.ofMillis(Math.max(wait, 0)));
			} else {
				quiet++;
				Thread.sleep(20);
			}
		}
	}

	/** Settles until the condition holds (the app's own threads run on real time); false after ten seconds. */
	public static boolean waitFor(BooleanSupplier condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		settle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			Thread.sleep(50);
			settle();
		}
		return true;
	}

	/** Runs a service the app started, as Android would: created, then handed the intent. */
	public static void startService(Intent intent) throws Exception {
		ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
		if (info == null) {
			throw new IllegalStateException("no service answers " + intent);
		}
		Class<? extends Service> cls = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
		Robolectric.buildService(cls, intent).create().startCommand(0, 1);
	}

	/** The texts the activity's window and its open dialog show, in screen order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		layout(activity.getWindow().getDecorView());
		collect(activity.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			layout(dialog.getWindow().getDecorView());
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void layout(View root) {
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
	}

	/** The texts a view and its visible children show, in screen order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Saves a picture of the activity's window as a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		layout(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
