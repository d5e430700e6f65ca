/*
 * Fetches one club by id off the UI thread for the club page. On the UI thread it closes any
 * progress dialog first, then either shows a connection error or binds the club and opens the
 * requested section, in that order.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

/**
 * Loads the club of the id given to execute, binds it to the page and opens the section the
 * start asked for.
 */
class ClubInfoTask extends AsyncTask<String, Void, ShortClub> {
	final ClubActivity activity;

	ClubInfoTask(ClubActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ShortClub doInBackground(String... params) {
		return APIUtil.fetchClubById(params[0], activity);
	}

	@Override
	protected void onPostExecute(ShortClub club) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// An unknown id comes back as a club without an id.
		if (club == null || club.getId() == null) {
			Toast.makeText(activity, R.string.error_connect, Toast.LENGTH_LONG).show();
			// Returning here leaves the page unbound and no section opened.
			return;
		}
		activity.bindClub(club);
		activity.openRequestedTab();
	}
}
