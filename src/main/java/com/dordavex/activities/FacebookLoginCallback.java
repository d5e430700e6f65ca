package com.dordavex.activities;

import android.os.Bundle;
import android.util.Log;

import com.facebook.GraphRequest;
import com.dordavex.utils.APIUtil;

/**
 * Callback sent when Facebook authentication is complete; requests profile
 * details for user.
 *
 */
class FacebookLoginCallback implements
com.facebook.o<com.facebook.login.w> {
    final LoginDialog loginDialog;

    FacebookLoginCallback(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void a(com.facebook.login.w loginResult) {
        if (APIUtil.debug) {
            Log.e("LoginDialog", "onComplete() called");
        }

        // Only these four fields are asked for, and FacebookProfileCallback reads exactly them.
        GraphRequest request = GraphRequest.a(
                loginResult.a(),
                new FacebookProfileCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email");
        request.a(parameters);
        request.h();
    }

    @Override
    public void a() {
        if (APIUtil.debug) {
            Log.e("LoginDialog", "onCancel() called");
        }
        loginDialog.hideProgress();
    }

    @Override
    public void a(com.facebook.q exception) {
        if (APIUtil.debug) {
            Log.e("LoginDialog", exception.toString());
        }
        if (APIUtil.debug) {
            Log.e("LoginDialog", "onError() called");
        }
        // Errors are handled the same way as cancel: progress and clickCount are reset.
        loginDialog.hideProgress();
    }
}
