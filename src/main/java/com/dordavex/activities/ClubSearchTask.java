/*
 * Runs a club search off the UI thread and puts the results into the club field. A non-empty
 * result replaces the activity's adapter. The click listener is attached in every case, and the
 * search flag is set again at the end.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.R;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/** Searches clubs and shows them as suggestions in the club field. */
class ClubSearchTask extends AsyncTask<String, Void, ArrayList<ShortClub>> {

    final ScorecardCreateActivity activity;

    ClubSearchTask(ScorecardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<ShortClub> doInBackground(String... params) {
        // params[0] is the query passed in by ClubSearchRunnable.
        return APIUtil.searchClubs(params[0], activity.context);
    }

    @Override
    protected void onPostExecute(ArrayList<ShortClub> result) {
        // An empty result keeps the previous adapter and its suggestions.
        if (result.size() > 0) {
            activity.clubAdapter =
                new ClubAutoCompleteAdapter(activity, activity.context, R.layout.autocompleterow,
                    result);
            activity.clubText.setAdapter(activity.clubAdapter);
            activity.clubAdapter.notifyDataSetChanged();
        }
        // Gets the same list the adapter shows, so a click index maps to the right club.
        activity.clubText.setOnItemClickListener(
            new ClubItemClickListener(this, result));

        // Lets ClubSearchRunnable start the next search.
        activity.searchEnabled = true;
    }

}
