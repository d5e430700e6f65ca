/*
 * Starts a Facebook login that asks only for the email read permission; the result comes back to
 * the FacebookLoginCallback that LoginDialog registers on its callback manager.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

class FacebookButtonClickListener implements View.OnClickListener {
    final LoginDialog loginDialog;

    FacebookButtonClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(View v) {
        // make sure the user hasn't clicked on facebook
        // button more than once
        if (loginDialog.clickCount == 0) {
            loginDialog.clickCount++;
            loginDialog.hideKeyboard();
            loginDialog.showProgress();
            LoginManager.getInstance().logInWithReadPermissions((Activity) loginDialog.context, Arrays.asList("email"));
        }
    }
}
