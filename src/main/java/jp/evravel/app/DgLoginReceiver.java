/*
 * Broadcast receiver that copies the member_id, facebook_id and name extras into package-private
 * fields. An intent without extras leaves the earlier values untouched, and a missing key stores
 * null.
 */
package jp.evravel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DgLoginReceiver extends BroadcastReceiver {
	String member_id;
	String facebook_id;
	String name;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				member_id = bundle.getString("member_id");
				facebook_id = bundle.getString("facebook_id");
				name = bundle.getString("name");
			}
		} catch (Exception e) {
			DgException.err(e, context);
		}
	}
}
