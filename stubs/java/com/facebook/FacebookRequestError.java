// Stand-in for the Facebook Android SDK 3 Graph request API (FacebookRequestError): what
// Response.getError() returns when a stand-in request failed; not the real library.
package com.facebook;

public final class FacebookRequestError {
	private final int requestStatusCode;
	private final String errorMessage;
	private final Exception exception;

	FacebookRequestError(int requestStatusCode, String errorMessage, Exception exception) {
		this.requestStatusCode = requestStatusCode;
		this.errorMessage = errorMessage;
		this.exception = exception;
	}

	/** The HTTP status, or -1 when no answer came. */
	public int getRequestStatusCode() {
		return requestStatusCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Exception getException() {
		return exception;
	}

	@Override
	public String toString() {
		return "FacebookRequestError{status=" + requestStatusCode + ", message=" + errorMessage + "}";
	}
}
