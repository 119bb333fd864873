// Stand-in for the Facebook Android SDK 3 sign-in API (AccessTokenSource): where a token came
// from. Only needed by AccessToken.createFromExistingAccessToken's signature; not the real library.
package com.facebook;

public enum AccessTokenSource {
	NONE,
	WEB_VIEW
}
