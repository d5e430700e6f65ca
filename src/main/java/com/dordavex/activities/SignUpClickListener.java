/*
 * Opens SignUpActivity from the login dialog's context without dismissing the dialog.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.view.View;

class SignUpClickListener implements View.OnClickListener {
    final LoginDialog loginDialog;

    SignUpClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(loginDialog.getContext(), SignUpActivity.class);
        loginDialog.getContext().startActivity(intent);
    }
}
