/*
 * Handles GCM push registration: getId reads the device's stored registration id and starts
 * registration when there is none, and regist sends an id with the member id to the server on a
 * background thread. The prefix picks which query parameter carries the id.
 */
package jp.evravel.util;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.net.Http;

public class Gcm {
	public static String getId(Context context) {
		String registration_id = null;
		try {
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);

			registration_id = GCMRegistrar.getRegistrationId(context);
			// An empty id means the device is not registered yet; register returns before any id
			// exists, so this call still returns the empty string.
			if( registration_id.equals("") ) {
				GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
			}
		} catch(Exception e) {
			DgException.err(e, context);
		}
		return registration_id;	
	}
	
	public static void regist(final String registration_id, final String prefix) {
		try {
			Thread th = new Thread(new Runnable() {
				public void run() {
					try {
						String push_url = "http://games.example/portal/member/registrationid?member_id=" + DgActivity.member_id; 
						// A prefix matching none of these leaves the URL with only the member id.
						if( prefix.equals("") ) {
							push_url = push_url + "&games=" + registration_id;
						}
						if( prefix.equals("/igo") ) {
							push_url = push_url + "&igo=" + registration_id;
						}
						if( prefix.equals("/shogi") ) {
							push_url = push_url + "&shogi=" + registration_id;
						}
						if( prefix.equals("/chess") ) {
							push_url = push_url + "&chess=" + registration_id;
						}
						Http http = new Http();
						http.http2data(push_url); 
					} catch(Exception e) {
						DgException.err(e, null);
					}
				}
			});
			th.start();
		} catch(Exception e) {
			DgException.err(e, null);
		}
	}
}
