/*
 * Sends feedback in the background and shows a thank-you message when it succeeds. If sending
 * fails, the message given to the constructor is saved as pending in the database. Either way it
 * then notifies the activity's callback, closes the screen and dismisses the loading dialog.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;

/** Sends feedback; stores it for later when sending fails. */
class FeedbackTask extends AsyncTask<String, Void, Boolean> {

    final ScorecardHelpUsMapViewActivity activity;
    private String message;

    FeedbackTask(ScorecardHelpUsMapViewActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected Boolean doInBackground(String... feedback) {
        // Expects two params: the first gets a device suffix, and the second is passed through as
        // given.
        return APIUtil.sendFeedback(feedback[0] + " Device =  Android", feedback[1],
            activity.context);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // if not, then store the feedback data and message in the database
        if (result)
            Toast.makeText(activity.context,
                activity.getApplicationContext().getText(R.string.feedback_returnmessage), Toast.LENGTH_LONG)
                .show();
        else
            ScorecardDatabase.getInstance(activity.context).addPendingFeedback(message);
        // Reports true whether the feedback was sent or saved for later.
        activity.notifyCallback(true);
        activity.closeScreen();
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }

}
