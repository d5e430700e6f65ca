/*
 * Fetches the scorecard page the activity names and appends it to the static
 * AppConstants.scorecards list, then refreshes the adapter over that list. The loading footer is
 * hidden and isLoading cleared in every case, so the activity can start another load afterwards.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.Hole;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

/** Appends the next page of scorecards; an empty page ends the paging. */
class PageLoadTask extends AsyncTask<Void, Void, ArrayList<Hole>> {

    final ScorecardsActivity activity;

    PageLoadTask(ScorecardsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Hole> doInBackground(Void... params) {
        return APIUtil.fetchScorecards(activity.context, activity.pageNumber);
    }

    @Override
    protected void onPostExecute(ArrayList<Hole> result) {
        // An empty page turns paging off, and the page number stays where it is.
        if (result.size() == 0) {
            activity.pagingEnabled = false;
        } else {
            AppConstants.scorecards.addAll(result);
            activity.scorecardAdapter.notifyDataSetChanged();
            activity.pageNumber++;
        }
        activity.hideLoadingFooter();
        activity.isLoading = false;
    }

}
