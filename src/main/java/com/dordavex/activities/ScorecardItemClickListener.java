/*
 * Opens the overview of a tapped scorecard. It passes the whole shared scorecard list and the
 * tapped position to ScorecardViewActivity.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.AppConstants;

/** Opens the overview of the clicked scorecard. */
class ScorecardItemClickListener implements AdapterView.OnItemClickListener {

    final ScorecardsActivity activity;

    ScorecardItemClickListener(ScorecardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(view.getContext(), activity.getString(R.string.scorecard_overview),
            Toast.LENGTH_SHORT).show();
        Intent newIntent = new Intent(activity, ScorecardViewActivity.class);
        // The list goes through the Serializable overload of putExtra, so every element must be
        // serializable. The position must index into this same list.
        newIntent.putExtra("scorecard_list_array", AppConstants.scorecards);
        newIntent.putExtra("position", position);
        activity.startActivity(newIntent);
    }
}
