package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.ScorecardServer.ScorecardHelper;
import com.dordavex.model.Scorecard;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

class CourseRefreshTask extends AsyncTask<String, Void, ArrayList<Scorecard>> {

    final ScorecardStepA activity;

    CourseRefreshTask(ScorecardStepA activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Scorecard> doInBackground(String... params) {
        // true is passed, as in ScoreLoadTask; the create screen passes false.
        return APIUtil.fetchCourseDetails(params[0], activity.context, true);
    }

    @Override
    protected void onPostExecute(ArrayList<Scorecard> result) {
        // The result is not used. State is reloaded by course id, the key of the stored course and
        // holes, then the step index is recomputed before the views and data that depend on it.
        ScorecardHelper.loadScorecardState(activity.context, activity.encryptedCourseId);
        activity.stepIndex = activity.computeStepIndex();
        activity.refreshStepViews();
        activity.loadStepData();
    }

}
