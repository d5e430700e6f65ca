/*
 * start fills the shared search date and time, shows the activity's loading dialog and executes.
 * doInBackground reads those same static fields, so start is called instead of execute alone. On a
 * non-empty result the task sets the list mode and page in AppConstants and opens
 * TeeTimeListActivity with the tee times.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

/**
 * The first page of the tee times of the region, at one club or at any ("" club), on the date
 * chosen, at any time. Found tee times open the result list.
 */
class SearchTeeTimeTask extends AsyncTask<Void, Void, ArrayList<TeeTime>> {
	final SearchTeeTimeActivity activity;
	private final String clubId;

	SearchTeeTimeTask(SearchTeeTimeActivity activity, String clubId) {
		this.activity = activity;
		this.clubId = clubId;
	}

	final void start() {
		// selectedMonth is zero-based, hence + 1. Month 0 and day 5 give the tail -01-05.
		AppConstants.searchDate = String.format("%d-%02d-%02d", activity.selectedYear,
				activity.selectedMonth + 1, activity.selectedDay);
		// The empty time stands for any time of day.
		AppConstants.searchTime = "";
		activity.progressDialog = ProgressDialog.show(activity, "",
				activity.getString(R.string.general_loading), true);
		execute();
	}

	@Override
	protected ArrayList<TeeTime> doInBackground(Void... params) {
		// The last argument "1" asks for the first page, matching the teeTimePage of 1 set on
		// success.
		return APIUtil.fetchTeeTimes(String.valueOf(activity.regionId), clubId,
				AppConstants.searchDate, AppConstants.searchTime, "1");
	}

	@Override
	protected void onPostExecute(ArrayList<TeeTime> result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if (result.size() == 0) {
			Toast.makeText(activity, R.string.error_noteetime, Toast.LENGTH_LONG).show();
		} else {
			// These static fields change only when tee times were found, just before the list
			// opens.
			AppConstants.teeTimeListMode = 1;
			AppConstants.teeTimePage = 1;
			AppConstants.REGION_ID = activity.regionId;
			Intent intent = new Intent(activity, TeeTimeListActivity.class);
			intent.putExtra("regionId", activity.regionId);
			intent.putExtra("clubId", clubId);
			intent.putParcelableArrayListExtra("teetime", result);
			activity.startActivity(intent);
		}
	}
}
