/*
 * Receives the outcome of the Facebook login. On success it uses the new access token to fetch the
 * user's id, names and email and hands them to FacebookProfileCallback, which continues the app
 * login. On cancel or error it resets the dialog's Facebook button so the user can try again.
 */
package com.dordavex.activities;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.dordavex.utils.APIUtil;

/**
 * Callback sent when Facebook authentication is complete; requests profile
 * details for user.
 *
 */
class FacebookLoginCallback implements
FacebookCallback<LoginResult> {
    final LoginDialog loginDialog;

    FacebookLoginCallback(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (APIUtil.debug) {
            Log.e("LoginDialog", "onComplete() called");
        }

        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new FacebookProfileCallback(this));
        Bundle parameters = new Bundle();
        // Only these four fields are requested; FacebookProfileCallback reads exactly these with
        // optString.
        parameters.putString("fields", "id,first_name,last_name,email");
        request.setParameters(parameters);
        // executeAsync returns at once; the profile is handled later in
        // FacebookProfileCallback.onCompleted.
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        if (APIUtil.debug) {
            Log.e("LoginDialog", "onCancel() called");
        }
        loginDialog.hideProgress();
    }

    @Override
    public void onError(FacebookException exception) {
        if (APIUtil.debug) {
            Log.e("LoginDialog", exception.toString());
        }
        if (APIUtil.debug) {
            Log.e("LoginDialog", "onError() called");
        }
        loginDialog.hideProgress();
    }
}
