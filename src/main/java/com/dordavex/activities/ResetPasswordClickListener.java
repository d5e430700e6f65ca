/*
 * Opens ResetPasswordActivity from the login dialog's context; the dialog itself is not dismissed.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {
    final LoginDialog loginDialog;

    ResetPasswordClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(loginDialog.getContext(), ResetPasswordActivity.class);
        loginDialog.getContext().startActivity(intent);
    }
}
