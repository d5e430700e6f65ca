// Stands in for the GCM client library's GCMRegistrar (gcm.jar, not served by any registry). No Google server takes
// part: register() makes the registration id on the device, keeps it in SharedPreferences and hands it to the app's
// GCM receiver as the server's answer would; send() is the hook through which the local backend pushes a message.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

public final class GCMRegistrar {
	/** The application and the id registered in this process; send() delivers to no other id. */
	private static volatile Context application;
	private static volatile String registeredId;

	/**
	 * Does nothing, where the library throws when the device cannot run GCM.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * Does nothing, where the library throws when the manifest lacks the GCM permissions or
	 * receiver.
	 */
	public static void checkManifest(Context context) {
	}

	/** Returns "" when no id is stored. */
	public static String getRegistrationId(Context context) {
		// Unlike the library, an id stored under an older app version is still returned.
		return preferences(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = UUID.randomUUID().toString();
		preferences(context).edit().putString("regId", regId).commit();
		application = context.getApplicationContext();
		registeredId = regId;
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", regId));
	}

	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean("onServer", flag).commit();
	}

	public static void onDestroy(Context context) {
	}

	/**
	 * Stand-in only: pushes data (as the message's extras) to the device registered in this process under
	 * registrationId and returns true; returns false, touching no Android class, for any other id. Safe to call from
	 * any thread: the app's service gets the message on the main thread.
	 */
	public static boolean send(String registrationId, Map<String, String> data) {
		if (registrationId == null || !registrationId.equals(registeredId))
			return false;
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (Map.Entry<String, String> entry : data.entrySet())
			intent.putExtra(entry.getKey(), entry.getValue());
		deliver(intent);
		return true;
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	/** On the main thread, hands intent to the app's manifest receivers of its action, as GCM's broadcast would. */
	private static void deliver(final Intent intent) {
		final Context context = application;
		intent.setPackage(context.getPackageName()).addCategory(context.getPackageName());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
					try {
						((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance())
								.onReceive(context, intent);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		});
	}
}
