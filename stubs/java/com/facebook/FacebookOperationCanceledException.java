// Stand-in for the Facebook Android SDK 3 API (FacebookOperationCanceledException): reported when
// the user cancels, e.g. the stand-in feed dialog; not the real library.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	private static final long serialVersionUID = 1L;

	public FacebookOperationCanceledException() {
		super();
	}

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
