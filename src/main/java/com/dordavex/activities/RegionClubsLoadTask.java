/*
 * Fetches one page of clubs for the activity's region and booking mode on a worker thread, then
 * passes the result to addClubs on the UI thread.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/**
 * Loads the page of the region's clubs given to execute and adds it to the club list.
 */
class RegionClubsLoadTask extends AsyncTask<Integer, Void, ArrayList<ShortClub>> {
	final ClubListActivity activity;

	RegionClubsLoadTask(ClubListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<ShortClub> doInBackground(Integer... params) {
		// Only the first argument is read, so execute must be given at least one page number.
		return APIUtil.fetchRegionClubs(activity.regionId, activity.isBooking(), activity,
				params[0].intValue());
	}

	@Override
	protected void onPostExecute(ArrayList<ShortClub> clubs) {
		activity.addClubs(clubs);
	}
}
