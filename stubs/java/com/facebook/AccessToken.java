// Stands in for the Facebook Android SDK 4.x AccessToken (not served by any registry): it carries the signed-in
// profile of the stand-in login ("id,first_name,last_name,email", the facebook.profile setting).
package com.facebook;

public final class AccessToken {
	/**
	 * Holds only the profile text, where the SDK's token holds a token string and ids.
	 */
	final String profile;

	public AccessToken(String profile) {
		this.profile = profile;
	}
}
