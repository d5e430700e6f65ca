package com.dordavex.activities;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Passes spinner selections to the activity with the club list given at construction.
 */
class ClubSelectionListener implements AdapterView.OnItemSelectedListener {

    final ScorecardCreateActivity activity;
    private final ArrayList clubs;

    ClubSelectionListener(ScorecardCreateActivity activity, ArrayList clubs) {
        this.activity = activity;
        this.clubs = clubs;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // position indexes clubs, so the spinner items must keep the list's order.
        activity.selectBooking(clubs, position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
