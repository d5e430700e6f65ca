/*
 * Loads the details of the selected course in the background. It then closes the loading dialog,
 * hides the keyboard, stores the result in APIUtil.courses, clears the tee box, and asks the
 * activity to refresh its course details.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.os.AsyncTask;

import com.dordavex.model.Scorecard;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;

class CourseLoadTask extends AsyncTask<String, Void, ArrayList<Scorecard>> {

    final ScorecardCreateActivity activity;

    CourseLoadTask(ScorecardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Scorecard> doInBackground(String... params) {
        return APIUtil.fetchCourseDetails(params[0], activity.context, false);
    }

    @Override
    protected void onPostExecute(ArrayList<Scorecard> result) {
        // Closes the dialog opened by SpinnerSelectionListener before the course load started.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Hide the soft keyboard.
        ViewUtils.hideKeyboard((Activity)activity.context);
        // Stored before refreshCourseDetails runs, which is called right after.
        APIUtil.courses = result;
        // Cleared because a tee box picked for the previous course may not apply to the new one.
        activity.teeBoxText.setText("");
        activity.refreshCourseDetails();
    }

}
