// Stand-in for the Facebook Android SDK 3 sign-in API (SessionState): the states a stand-in
// Session goes through. Written from this app's callers; not the real library.
package com.facebook;

public enum SessionState {
	/** Made, not yet opened. */
	CREATED,
	/** Open with a token. */
	OPENED,
	/** Closed; the token was dropped. */
	CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
