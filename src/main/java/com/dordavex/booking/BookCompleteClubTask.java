/*
 * Loads one club by id off the main thread for BookCompleteActivity, then, back on the main
 * thread, stores it on the activity, closes its progress dialog and has it fill in the booking
 * details.
 */
package com.dordavex.booking;

import android.os.AsyncTask;

import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

class BookCompleteClubTask extends AsyncTask<String, Void, ShortClub> {
	final BookCompleteActivity activity;

	BookCompleteClubTask(BookCompleteActivity activity) {
		this.activity = activity;
	}

	protected ShortClub doInBackground(String... clubIds) {
		// Only the first id is read, so execute must be given at least one.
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
		activity.populateBookingDetails();
	}
}
