/*
 * Requests a password reset for the address passed as the first execute argument, then re-enables
 * the reset button and closes the progress dialog on the UI thread. On failure it reuses the
 * activity's emailRequiredDialog to show the reset error text. On success it shows a confirmation
 * toast and finishes the activity.
 */
package com.dordavex.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;

class ResetPasswordTask extends AsyncTask<String, Void, Boolean> {
    final ResetPasswordActivity activity;

    ResetPasswordTask(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    protected Boolean resetPasswordInBackground(String... params) {
        return APIUtil.resetPassword(params[0]);
    }

    protected void onResetPasswordResult(Boolean result) {
        // The button is re-enabled before the result is checked so the user can retry after a
        // failure.
        activity.resetButton.setEnabled(true);
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if (!result) {
            activity.emailRequiredDialog.setMessage(activity.getString(R.string.error_resetpassword));
            activity.emailRequiredDialog.show();
        } else {
            Context context = activity.getApplicationContext();
            Toast.makeText(activity,
                    context.getText(R.string.general_resetpasswordtext),
                    Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return resetPasswordInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onResetPasswordResult(aBoolean);
    }
}
