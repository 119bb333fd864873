// Stand-in for the Facebook Android SDK 3 Graph request API (HttpMethod); not the real library.
package com.facebook;

public enum HttpMethod {
	GET,
	POST,
	DELETE
}
