/*
 * Links push registration to login: once PushRegistrar hands over a token, it starts LoginTask
 * with the dialog's stored email, password and login type plus that token.
 */
package com.dordavex.activities;

import com.dordavex.pushnotifications.MessageListener;

class PushTokenListener implements MessageListener {
    final LoginDialog loginDialog;

    PushTokenListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onMessageReceived(String token) {
        new LoginTask(loginDialog).execute(loginDialog.email, loginDialog.password,
                loginDialog.loginType, token);
    }
}
