/*
 * Runs one scorecard fetch off the main thread for activity.pageNumber. On the main thread it
 * stores the list in AppConstants.scorecards, rebuilds the adapter, moves to the next page and
 * refreshes the total count.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.Hole;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

/**
 * Loads the first page of scorecards once the sync is done, then shows the list and its total.
 */
class ScorecardLoadTask extends AsyncTask<Void, Void, ArrayList<Hole>> {

    final ScorecardsActivity activity;

    ScorecardLoadTask(ScorecardsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Hole> doInBackground(Void... params) {
        // Falls back to the scorecards stored on the device when the server fails.
        return APIUtil.fetchScorecards(activity.context, activity.pageNumber);
    }

    @Override
    protected void onPostExecute(ArrayList<Hole> result) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Assignment replaces the previous list instead of appending this page to it.
        AppConstants.scorecards = result;
        // setupAdapter still sees page 1; the next load asks for page 2.
        activity.setupAdapter();
        activity.pageNumber++;
        activity.updateTotalCount();
    }

}
