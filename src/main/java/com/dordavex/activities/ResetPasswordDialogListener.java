/*
 * Button handler for a reset-password alert that only dismisses the dialog, whichever button was
 * pressed; the activity is not touched.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

class ResetPasswordDialogListener implements DialogInterface.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordDialogListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
    }
}
