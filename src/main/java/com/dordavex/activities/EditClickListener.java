/*
 * Opens the edit screen for the scorecard the activity is showing.
 */
package com.dordavex.activities;

import android.view.View;

import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

class EditClickListener implements View.OnClickListener {

    final ScorecardViewActivity activity;

    EditClickListener(ScorecardViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (APIUtil.debug) {
            System.out.println("index number in Edit:-" + activity.scorecardIndex);
        }
        // Sends the scorecard object itself, while scorecardIndex is only printed in debug mode.
        ViewUtils.openScorecardEdit(activity.scorecard, activity.context);
    }
}
