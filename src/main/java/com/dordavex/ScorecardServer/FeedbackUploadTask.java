/*
 * Sends one stored feedback entry to the server off the UI thread and, on success, deletes it from
 * the local pending store. The text sent comes from the execute arguments, but the row deleted
 * comes from the constructor, so callers must pass matching values.
 */
package com.dordavex.ScorecardServer;

import android.content.Context;
import android.os.AsyncTask;

import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;

/**
 * params[0] is the feedback text and params[1] the second sendFeedback argument, so both must be
 * given. feedback is the pending row being sent.
 */
public class FeedbackUploadTask extends AsyncTask<String, Void, Boolean> {
    private Context context ;
    private String feedback;
    public FeedbackUploadTask(Context context, String feedback) {
        this.context = context;
        this.feedback = feedback;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        return APIUtil.sendFeedback(params[0], params[1], context);

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The pending row is deleted only after a successful send.
        if (result) {
            // A false result leaves the row untouched in the pending store.
            ScorecardDatabase.getInstance(context).deletePendingFeedback(feedback);
        }
    }
}
