// Stand-in for the GCM client library's registrar (push): no push service is reached. register
// makes a registration id of its own, keeps it in private SharedPreferences of the stand-in's own
// name and hands a REGISTRATION intent to the app's <packageName>.GCMIntentService; unregister
// drops it and hands over REGISTRATION with "unregistered". Written from this app's callers; not
// the real library.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	private static final String TAG = "GCMRegistrar(stand-in)";
	private static final String PREFS = "standin_gcm_registrar";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_PREVIOUS_REG_ID = "previousRegId";

	private GCMRegistrar() {
	}

	/** Every device will do for the stand-in. */
	public static void checkDevice(Context context) {
	}

	/** Only logs a warning when the app declares no <packageName>.GCMIntentService. */
	public static void checkManifest(Context context) {
		try {
			Intent probe = new Intent().setComponent(serviceComponent(context));
			if (context.getPackageManager().resolveService(probe, 0) == null) {
				Log.w(TAG, "no service " + probe.getComponent().getClassName() + " in the manifest");
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "manifest not checked: " + e);
		}
	}

	/** The kept registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	/** Makes (or reuses) a registration id and hands REGISTRATION with it to the app's service. */
	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("no sender id given");
		}
		String regId = getRegistrationId(context);
		if (regId.length() == 0) {
			regId = "standin-" + UUID.randomUUID().toString();
			setRegistrationId(context, regId);
		}
		deliver(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, regId));
	}

	/** Drops the registration id and hands REGISTRATION with "unregistered" to the app's service. */
	public static void unregister(Context context) {
		String previous = getRegistrationId(context);
		prefs(context).edit()
				.remove(KEY_REG_ID)
				.putString(KEY_PREVIOUS_REG_ID, previous)
				.commit();
		deliver(context, new Intent(ACTION_REGISTRATION)
				.putExtra(EXTRA_UNREGISTERED, context.getPackageName()));
	}

	/** The stand-in holds nothing that needs releasing. */
	public static void onDestroy(Context context) {
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(KEY_REG_ID, regId).commit();
	}

	/** The id dropped by the last unregister, or "" when none. */
	static String getPreviousRegistrationId(Context context) {
		return prefs(context).getString(KEY_PREVIOUS_REG_ID, "");
	}

	/** Sends the intent to <packageName>.GCMIntentService by explicit component. */
	static void deliver(Context context, Intent intent) {
		intent.setComponent(serviceComponent(context));
		try {
			context.startService(intent);
		} catch (RuntimeException e) {
			Log.w(TAG, "could not start " + intent.getComponent().getClassName() + ": " + e);
		}
	}

	static ComponentName serviceComponent(Context context) {
		String pkg = context.getPackageName();
		return new ComponentName(pkg, pkg + ".GCMIntentService");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
