// Stands in for the Facebook Android SDK 4.x FacebookSdk (not served by any registry): nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	/**
	 * Does nothing, where the SDK reads the app id from the manifest and sets itself up.
	 */
	public static void sdkInitialize(Context applicationContext) {
	}
}
