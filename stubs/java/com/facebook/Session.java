// Stand-in for the Facebook Android SDK 3 Session API (sign-in): there is no login screen and no
// network. A session opens at once, with the token it is given or with one of the stand-in's own
// making, and tells its StatusCallbacks about each change of state on the main thread, posted
// after the call that changed it has returned. Written from this app's callers; not the real
// library.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {
	/** Told of every change of a session's state. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static volatile Session activeSession;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private volatile SessionState state = SessionState.CREATED;
	private volatile AccessToken token;

	public Session(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * Makes a new session the active one and opens it at once with a token of the stand-in's own
	 * making (no login screen, so allowLoginUI changes nothing). The callback is added and is
	 * called with OPENED once the caller's current step on the main thread is done.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.open(AccessToken.createNew(), callback);
		return session;
	}

	/**
	 * Opens this session with the given token (a fresh token of the stand-in's own when null).
	 * Does not make it the active session. Only a session never opened may be opened.
	 */
	public final void open(AccessToken accessToken, StatusCallback callback) {
		synchronized (callbacks) {
			if (state != SessionState.CREATED) {
				throw new UnsupportedOperationException("Session: cannot open a session that is " + state);
			}
			if (callback != null && !callbacks.contains(callback)) {
				callbacks.add(callback);
			}
			token = (accessToken != null && accessToken.getToken() != null)
					? accessToken : AccessToken.createNew();
			state = SessionState.OPENED;
		}
		postStateChange(SessionState.OPENED);
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	/** The stand-in starts no login activity, so no result is ever its own: always false. */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	/** Adds a callback; adding one that is already there does nothing. */
	public final void addCallback(StatusCallback callback) {
		synchronized (callbacks) {
			if (callback != null && !callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
	}

	public final void removeCallback(StatusCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	/** Closes the session and drops its token; the callbacks are then called with CLOSED. */
	public final void closeAndClearTokenInformation() {
		synchronized (callbacks) {
			if (state == SessionState.CLOSED) {
				return;
			}
			token = null;
			state = SessionState.CLOSED;
		}
		postStateChange(SessionState.CLOSED);
	}

	/** The token's permissions; empty when closed or none were given. */
	public final List<String> getPermissions() {
		AccessToken t = token;
		return t != null ? t.getPermissions() : Collections.<String>emptyList();
	}

	/** The token string; null unless open. */
	public final String getAccessToken() {
		AccessToken t = token;
		return t != null ? t.getToken() : null;
	}

	private void postStateChange(final SessionState newState) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<StatusCallback> snapshot;
				synchronized (callbacks) {
					snapshot = new ArrayList<StatusCallback>(callbacks);
				}
				for (StatusCallback callback : snapshot) {
					callback.call(Session.this, newState, null);
				}
			}
		});
	}

	@Override
	public String toString() {
		return "Session{state=" + state + ", token=" + getAccessToken() + "}";
	}
}
