// Stand-in for the Facebook Android SDK 3 sign-in API (AccessToken): a token string and its
// permissions. The stand-in Session makes tokens of its own; not the real library.
package com.facebook;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class AccessToken {
	private final String token;
	private final List<String> permissions;

	private AccessToken(String token, List<String> permissions) {
		this.token = token;
		this.permissions = permissions != null
				? Collections.unmodifiableList(permissions)
				: Collections.<String>emptyList();
	}

	/**
	 * Wraps a token the app kept from an earlier sign-in. The dates and source are not used by the
	 * stand-in; every argument but the first may be null.
	 */
	public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
			Date lastRefreshTime, AccessTokenSource accessTokenSource, List<String> permissions) {
		return new AccessToken(accessToken, permissions);
	}

	/** A token of the stand-in's own making, as if a sign-in had just succeeded. */
	static AccessToken createNew() {
		return new AccessToken("standin-" + UUID.randomUUID().toString().replace("-", ""), null);
	}

	public String getToken() {
		return token;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	@Override
	public String toString() {
		return "AccessToken{" + token + "}";
	}
}
