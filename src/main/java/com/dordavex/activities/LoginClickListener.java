/*
 * Handles the email login button. It copies the typed email and password into the dialog, shows a
 * message when either is empty, and otherwise submits a type "1" login.
 */
package com.dordavex.activities;

import android.view.View;

import com.dordavex.R;

// validate the email address and password and submit the login request
class LoginClickListener implements View.OnClickListener {
    final LoginDialog loginDialog;

    LoginClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(View v) {
        loginDialog.email = loginDialog.emailField.getText().toString();
        loginDialog.password = loginDialog.passwordField.getText().toString();

        if (loginDialog.email.length() == 0) {
            loginDialog.errorMessage.setText(R.string.email_required);
        } else if (loginDialog.password.length() == 0) {
            loginDialog.errorMessage.setText(R.string.password_required);
        } else {
            // send a request to server
            loginDialog.loginButton.setEnabled(false);
            loginDialog.hideKeyboard();
            loginDialog.loginType = "1";
            loginDialog.submitLogin(false);
        }
    }
}
