/*
 * Fetches the reviewable bookings in the background. On the UI thread it passes them to the
 * activity's spinner setup and then closes the loading dialog. The dialog check skips the dismiss
 * when no dialog exists or it is already closed.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.Booking;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/** Loads the golfer's bookings that can be reviewed into the review form's booking spinner. */
class LoadClubsTask extends AsyncTask<Void, Void, ArrayList<Booking>> {

	final WriteCourseReviewActivity activity;

	LoadClubsTask(WriteCourseReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<Booking> doInBackground(Void... params) {
		return APIUtil.fetchBookingsForReviews(activity.context);
	}

	@Override
	protected void onPostExecute(ArrayList<Booking> bookings) {
		activity.populateBookingSpinner(bookings);
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}
}
