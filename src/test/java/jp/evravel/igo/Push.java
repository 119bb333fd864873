package jp.evravel.igo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import standin.Host;

/**
 * Test helper: a push message as the GCM stand-in hands it over (a RECEIVE intent with the message
 * extras, to the app's GCMIntentService), waiting until the service has handled it.
 */
public class Push {

	/** Sends a message of the type for the record id to member 1; ext gives ext1, ext2, ext3. */
	public static void send(String type, String id, String... ext) throws Exception {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.setComponent(new ComponentName(Host.app(), Host.app().getPackageName() + ".GCMIntentService"));
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		intent.putExtra("member_id", "1");
		for (int i = 0; i < ext.length; i++) {
			intent.putExtra("ext" + (i + 1), ext[i]);
		}
		Host.startService(intent);
		Host.waitFor(Push::handled);
	}

	/** True when no push service's thread has a message left to handle. */
	private static boolean handled() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper.getThread().isAlive() && looper.getThread().getName().startsWith("IntentService[")
					&& !shadowOf(looper).isIdle()) {
				return false;
			}
		}
		return true;
	}
}
