/*
 * Fetches one club by id off the main thread for PaymentActivity when the cached region list has
 * no usable entry, then stores it in activity.club, closes the progress dialog and calls
 * populateBookingViews.
 */
package com.dordavex.booking;

import android.os.AsyncTask;

import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

class PaymentClubLoadTask extends AsyncTask<String, Void, ShortClub> {
	final PaymentActivity activity;

	PaymentClubLoadTask(PaymentActivity activity) {
		this.activity = activity;
	}

	protected ShortClub doInBackground(String... clubIds) {
		return APIUtil.fetchClubById(clubIds[0], activity.context);
	}

	protected void onPostExecute(ShortClub club) {
		onClubLoaded(club);
	}

	protected void onClubLoaded(ShortClub club) {
		activity.club = club;
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.populateBookingViews();
	}
}
