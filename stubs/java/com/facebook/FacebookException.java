// Stands in for the Facebook Android SDK 4.x FacebookException (not served by any registry).
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
