// Stands in for the Facebook Android SDK 4.x LoginManager (not served by any registry): no Facebook screen opens. A
// login answers on the main thread: cancelled, unless the system property facebook.profile is set to
// "id,first_name,last_name,email", the profile then signed in.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	/** The last callback registered gets the results; callbackManager may be null. */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		// callbackManager is ignored, so results never pass through onActivityResult as they do in
		// the SDK.
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		// Permissions are ignored, where the SDK asks the user to grant them.
		final FacebookCallback<LoginResult> callback = this.callback;
		final String profile = System.getProperty("facebook.profile");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback == null)
					return;
				if (profile == null)
					callback.onCancel();
				else
					callback.onSuccess(new LoginResult(new AccessToken(profile)));
			}
		});
	}
}
