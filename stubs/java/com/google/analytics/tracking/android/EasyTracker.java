// Stand-in for the Google Analytics v2 EasyTracker (analytics): records and sends nothing.
// Only the members this app calls; not the real library.
package com.google.analytics.tracking.android;

import android.app.Activity;

public final class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
