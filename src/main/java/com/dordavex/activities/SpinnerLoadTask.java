/*
 * Fetches the courses of a club in the background. It closes the club loading dialog, and when
 * courses come back it fills and shows the course spinner and hides the loading view. A selection
 * listener over the same list is then attached.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dordavex.R;
import com.dordavex.model.CourseSummary;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/** Loads the courses of a club into the course spinner. */
class SpinnerLoadTask extends AsyncTask<String, Void, ArrayList<CourseSummary>> {

    final ScorecardCreateActivity activity;

    SpinnerLoadTask(ScorecardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<CourseSummary> doInBackground(String... params) {
        // params[0] is the encrypted club id from ClubItemClickListener.
        return APIUtil.fetchClubCourseScorecards(params[0], activity.context);
    }

    @Override
    protected void onPostExecute(ArrayList<CourseSummary> result) {
        // Closes the dialog opened by ClubItemClickListener.
        if (activity.clubProgressDialog != null && activity.clubProgressDialog.isShowing()) {
            activity.clubProgressDialog.dismiss();
        }
        // With no courses, the spinner and course layout keep their current visibility and no
        // listener is attached.
        if (result.size() > 0) {
            ArrayAdapter<CourseSummary> spinnerArrayAdapter =
                new ArrayAdapter<CourseSummary>(activity.context, R.layout.spinnerrow, result);
            activity.courseSpinner.setAdapter(spinnerArrayAdapter);
            activity.loadingView.setVisibility(View.GONE);
            activity.courseSpinner.setVisibility(View.VISIBLE);
            activity.courseLayout.setVisibility(View.VISIBLE);

            // A Spinner reports its initial selection, so the first course loads without a tap.
            activity.courseSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, result));
        }
    }

}
