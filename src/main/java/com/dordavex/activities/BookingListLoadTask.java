/*
 * Backs the booking list of the scorecard creation screen. The request uses the screen's context,
 * and on the UI thread the result, including an empty or null one, is always passed to the static
 * showBookings with no check of its own.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.Reservation;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/**
 * Fetches bookings off the UI thread, then closes the dialog and hands them to showBookings.
 */
class BookingListLoadTask extends AsyncTask<Void, Void, ArrayList<Reservation>> {

    /**
     * The screen whose context, progress dialog and booking display the task uses.
     */
    final ScorecardCreateActivity activity;

    BookingListLoadTask(ScorecardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Reservation> doInBackground(Void... params) {
        return APIUtil.fetchBookingsForScorecards(activity.context);
    }

    @Override
    protected void onPostExecute(ArrayList<Reservation> bookings) {
        // The dialog may not exist or may already be closed, so both are checked.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ScorecardCreateActivity.showBookings(activity, bookings);
    }

}
