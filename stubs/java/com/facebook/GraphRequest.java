// Stands in for the Facebook Android SDK 4.x GraphRequest (not served by any registry): no Graph API is called; the
// "me" request answers, on the main thread, with the profile the stand-in login's AccessToken carries.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	/**
	 * Ignored: unlike the SDK's request, the fields asked for do not narrow the answer, which
	 * always has all four.
	 */
	public void setParameters(Bundle parameters) {
	}

	public void executeAsync() {
		final JSONObject me = new JSONObject();
		String[] fields = accessToken.profile.split(",", 4);
		try {
			me.put("id", fields[0]).put("first_name", fields[1]).put("last_name", fields[2]).put("email", fields[3]);
		} catch (JSONException e) {
			throw new FacebookException(e.toString());
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(me, new GraphResponse(me));
			}
		});
	}
}
