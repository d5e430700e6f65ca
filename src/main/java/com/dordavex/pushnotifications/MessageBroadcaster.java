package com.dordavex.pushnotifications;

import android.content.Context;
import android.content.Intent;

public final class MessageBroadcaster {

    /**
     * One static counter is shared by all notifications. Nothing shown here resets it.
     */
    public static int messageCount = 0;

	/**
	 * Notifies UI to display a message.
	 *
	 * @param context application's context.
	 * @param message message to be displayed.
	 * @param registrationId registration id to deliver, or an empty string.
	 */
	public static void broadcastMessage(Context context, String message, String registrationId) {
		Intent intent = new Intent("com.dordavex.pushnotifications.DISPLAY_MESSAGE");
		// setPackage keeps the broadcast inside this app. The permission argument also requires
		// receivers to hold this package's C2D_MESSAGE permission.
		intent.setPackage(context.getPackageName());
		intent.putExtra("message", message);
		intent.putExtra("regID", registrationId);
		context.sendBroadcast(intent, context.getPackageName() + ".permission.C2D_MESSAGE");
	}
}
