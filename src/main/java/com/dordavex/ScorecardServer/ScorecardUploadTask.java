package com.dordavex.ScorecardServer;

import android.content.Context;
import android.os.AsyncTask;

import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;

/**
 * params[0] is the feedback text and params[1] the second sendFeedback argument, so both must be
 * given.
 */
public class ScorecardUploadTask extends AsyncTask<String, Void, Boolean> {
    private Context context ;
    public ScorecardUploadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        return APIUtil.sendFeedback(params[0], params[1], context);

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Pending feedback is deleted only after a successful send.
        if (result) {
            ScorecardDatabase.getInstance(context).deletePendingFeedback();
        }
    }
}
