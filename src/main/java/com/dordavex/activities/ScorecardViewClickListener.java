/*
 * Opens the displayed scorecard by its id when the view is clicked.
 */
package com.dordavex.activities;

import android.view.View;

class ScorecardViewClickListener implements View.OnClickListener {

    final ScorecardViewActivity activity;

    ScorecardViewClickListener(ScorecardViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openScorecard(activity.scorecard.getScorecardId());
    }
}
