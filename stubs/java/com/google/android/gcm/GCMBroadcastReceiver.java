// Stand-in for the GCM client library's broadcast receiver (push): the manifest registers it for
// com.google.android.c2dm.intent.REGISTRATION and .RECEIVE; it forwards each intent, extras and
// all, to the app's <packageName>.GCMIntentService. Not the real library.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		GCMRegistrar.deliver(context, new Intent(intent));
	}
}
