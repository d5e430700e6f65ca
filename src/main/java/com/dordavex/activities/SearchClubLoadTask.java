/*
 * Fetches the region's clubs off the main thread and hands the list to
 * SearchTeeTimeActivity.showClubs on the main thread.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/**
 * Loads the clubs of the region given to execute that take bookings, and lists them.
 */
class SearchClubLoadTask extends AsyncTask<Integer, Void, ArrayList<ShortClub>> {
	final SearchTeeTimeActivity activity;

	SearchClubLoadTask(SearchTeeTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<ShortClub> doInBackground(Integer... params) {
		// Only the first value given to execute is read, as the region id.
		return APIUtil.fetchRegionClubs(params[0].intValue(), true, activity, 1);
	}

	@Override
	protected void onPostExecute(ArrayList<ShortClub> clubs) {
		activity.showClubs(clubs);
	}
}
