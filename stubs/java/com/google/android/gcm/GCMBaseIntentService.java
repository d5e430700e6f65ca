// Stands in for the GCM client library's GCMBaseIntentService (gcm.jar, not served by any registry): turns the GCM
// intents the stand-in GCMRegistrar sends (a registration, a message) into the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/** Returns whether to retry; the stand-in never reports a recoverable error. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		// Unlike the library, which also reads errors, unregistrations and deleted-message notices
		// from these intents, any intent that is not a registration goes to onMessage.
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction()))
			onRegistered(this, intent.getStringExtra("registration_id"));
		else
			onMessage(this, intent);
	}

	/**
	 * The stand-in has no system to start the service, so it makes one on the application context and handles the
	 * intent at once, on the caller's (main) thread.
	 */
	static void runIntentInService(Context context, Intent intent, String className) {
		try {
			GCMBaseIntentService service =
					(GCMBaseIntentService) Class.forName(className).getDeclaredConstructor().newInstance();
			service.attachBaseContext(context.getApplicationContext());
			service.onHandleIntent(intent);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
