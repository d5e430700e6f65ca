/*
 * Reads the e-mail field into the activity. It then either shows the shared alert with the
 * e-mail-required text, or locks the button, shows a loading dialog and starts ResetPasswordTask
 * with that address.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.view.View;

import com.dordavex.R;

class ResetPasswordSubmitListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Copied into the activity field before the check, so the field holds even an empty entry.
        activity.email = activity.emailEdit.getText().toString();
        // Only an empty field is rejected; whitespace goes to the server. The button stays
        // disabled until ResetPasswordTask re-enables it, which blocks duplicate requests.
        if (activity.email.length() == 0) {
            activity.emailRequiredDialog.setMessage(activity.getString(R.string.email_required));
            activity.emailRequiredDialog.show();
        } else {
            activity.resetButton.setEnabled(false);
            // Stored on the activity, where the task that receives the activity can reach it.
            activity.progressDialog = ProgressDialog.show(activity, "",
                    activity.getString(R.string.general_loading), true);
            new ResetPasswordTask(activity).execute(activity.email);
        }
    }
}
