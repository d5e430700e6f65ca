/*
 * A static wrapper with no state that returns ViewUtils.isNetworkAvailable for the given context.
 */
package com.dordavex.activities;

import android.content.Context;

import com.dordavex.utils.ViewUtils;

/** Tells background work whether the device is online. */
public class ConnectivityChecker {

	public static boolean isConnected(Context context) {
		return ViewUtils.isNetworkAvailable(context);
	}
}
