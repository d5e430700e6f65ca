/*
 * Calls refreshRegions for the booking type on a worker thread and hands the array it returns
 * straight to showRegions on the UI thread. No step in between filters or copies the regions.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.Region;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

/**
 * Loads the regions that take bookings, from the server or else from the cache, and shows them as
 * tiles. The country id given to execute does not choose the regions.
 */
class RegionLoadTask extends AsyncTask<Integer, Void, Region[]> {
	final SearchTeeTimeActivity activity;

	RegionLoadTask(SearchTeeTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Region[] doInBackground(Integer... params) {
		return APIUtil.refreshRegions(AppConstants.REGION_TYPE_BOOKING, activity);
	}

	@Override
	protected void onPostExecute(Region[] regions) {
		activity.showRegions(regions);
	}
}
