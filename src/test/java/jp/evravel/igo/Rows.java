package jp.evravel.igo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import jp.evravel.app.DgMenuListItem;
import standin.Host;

/** Test helper: taps list rows as a user does and follows what they start. */
public class Rows {

	/** Taps the menu row whose path is given and opens the screen it starts. */
	public static Activity menu(Activity activity, int list, String path) throws Exception {
		ListView view = (ListView) activity.findViewById(list);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (path.equals(((DgMenuListItem) view.getAdapter().getItem(i)).path)) {
				return tap(activity, list, i);
			}
		}
		throw new AssertionError("no menu row " + path);
	}

	/** Taps a list row and opens the screen it starts. */
	public static Activity tap(Activity activity, int list, int position) throws Exception {
		((ListView) activity.findViewById(list)).performItemClick(null, position, position);
		return Host.next();
	}

	/** Taps a list row and returns the intent it sends, for a screen of another job. */
	public static Intent sent(Activity activity, int list, int position) throws Exception {
		((ListView) activity.findViewById(list)).performItemClick(null, position, position);
		Host.settle();
		return shadowOf(Host.app()).getNextStartedActivity();
	}

	/** The activity class the intent resolves to through the manifest. */
	public static String target(Intent intent) {
		return Host.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}
}
