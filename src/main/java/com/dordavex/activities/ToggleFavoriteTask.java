/*
 * Calls APIUtil.toggleGolferClub for the activity's clubId on a worker thread. Then, on the UI
 * thread, it closes any open progress dialog and passes the server's string reply to
 * showFavoriteResult.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.utils.APIUtil;

/**
 * Adds the club to the golfer's favourites, or takes it out, and shows the answer.
 */
class ToggleFavoriteTask extends AsyncTask<Void, Void, String> {
	final ClubActivity activity;

	ToggleFavoriteTask(ClubActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		// The activity itself is passed as the Context.
		return APIUtil.toggleGolferClub(activity, activity.clubId);
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.showFavoriteResult(result);
	}
}
