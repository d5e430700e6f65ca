/*
 * Creates a scorecard on the server for the given value and adds the returned Hole to the shared
 * scorecard list. It clears the saved club and course choices, opens ScorecardStepA with the new
 * scorecard's ids, tee type and club name, then finishes this screen. A null result leaves the
 * user here with the create button enabled again.
 */
package com.dordavex.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

class ScorecardCreateTask extends AsyncTask<Integer, Void, com.dordavex.model.Hole> {

    final ScorecardCreateActivity activity;

    ScorecardCreateTask(ScorecardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected com.dordavex.model.Hole doInBackground(Integer... params) {
        // params[0] is the single Integer passed to execute.
        return APIUtil.createScorecard(params[0].intValue(), activity.context);
    }

    @Override
    protected void onPostExecute(com.dordavex.model.Hole result) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // Enabled again before the null check, so the user can retry after a failure.
        activity.createButton.setEnabled(true);
        if (result != null) {
            // The shared list may not exist yet, so it is created on the first scorecard.
            if (AppConstants.scorecards != null) {
                AppConstants.scorecards.add(result);
            }
            else {
                AppConstants.scorecards = new ArrayList<com.dordavex.model.Hole>();
                AppConstants.scorecards.add(result);
            }

            // clear saved club/course values
            SharedPreferences prefs = activity.context.getSharedPreferences("courseHole", Context.MODE_PRIVATE);
            // commit writes synchronously, so the cleared values are saved before the next screen
            // reads them.
            prefs.edit().clear().commit();

            // go to ScorecardStepA
            Intent newIntent = new Intent(activity.context, ScorecardStepA.class);
            // CLEAR_TOP removes any screens above an existing ScorecardStepA in the back stack.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.putExtra("SCORECARDID", result.getScorecardId());
            newIntent.putExtra("encryptedCourseId", result.getEncryptedCourseId());
            newIntent.putExtra("teetypeCode", result.getTeeTypeCode());
            newIntent.putExtra("clubName", result.getClubName());
            // false tells ScorecardStepA this is a new scorecard, not an edit.
            newIntent.putExtra("FromEdit", false);
            activity.startActivity(newIntent);
            // Finishing stops Back from returning to the create form.
            activity.finish();
        }
    }

}
