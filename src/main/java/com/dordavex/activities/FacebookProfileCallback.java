/*
 * Takes the Facebook profile returned after login and copies its fields into the static user
 * fields of APIUtil. It then submits the app login as type "2", which goes through push
 * registration and then LoginTask.
 */
package com.dordavex.activities;

import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dordavex.utils.APIUtil;

/**
 * Callback sent when Facebook profile details for user are loaded.
 *
 */
class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback callbackHolder;

    FacebookProfileCallback(FacebookLoginCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        // Spinner and button alpha are restored before the null check, so the button looks idle
        // again even when the request failed.
        if (APIUtil.isApi11OrNewer()) {
            callbackHolder.loginDialog.progressBar.setVisibility(View.GONE);
            callbackHolder.loginDialog.facebookButton.setAlpha(1f);
        }
        // A failed request (e.g. a network error) brings no profile: handled as a cancel.
        if (jsonObject == null) {
            callbackHolder.loginDialog.hideProgress();
            return;
        }
        // set the user attributes
        Log.v("LoginActivity jsonObject", jsonObject.toString());
        Log.v("LoginActivity graph", response.toString());
        // username is set to empty for this login type; optString gives an empty string, rather
        // than throwing, for any field absent from the response, such as email when it was not
        // granted.
        APIUtil.username = "";
        APIUtil.firstName = jsonObject.optString("first_name");
        APIUtil.lastName = jsonObject.optString("last_name");
        APIUtil.facebookId = jsonObject.optString("id");
        APIUtil.email = jsonObject.optString("email");
        callbackHolder.loginDialog.loginType = "2";
        callbackHolder.loginDialog.submitLogin(true);
    }
}
