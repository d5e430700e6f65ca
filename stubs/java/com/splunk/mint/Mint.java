// Stands in for Splunk Mint's crash reporter (not served by any registry): no session, nothing is reported.
package com.splunk.mint;

import android.content.Context;

public final class Mint {
	public static void initAndStartSession(Context context, String apiKey) {
	}

	public static void addExtraData(String key, String value) {
	}

	public static void removeExtraData(String key) {
	}

	public static void logException(Exception exception) {
	}
}
