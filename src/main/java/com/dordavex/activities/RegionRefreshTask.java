/*
 * Refreshes on a worker thread and passes the region type through as the result. onPostExecute
 * then starts the loading task for that same type, so both steps always agree on it.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.utils.APIUtil;

/**
 * Brings the region cache of the given type up to date from the server, then has LoadRegionsTask
 * show the regions. Without the server the cache is shown as it is.
 */
class RegionRefreshTask extends AsyncTask<Integer, Void, Integer> {
	final RegionListActivity activity;

	RegionRefreshTask(RegionListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		APIUtil.refreshRegions(params[0].intValue(), activity);
		return params[0];
	}

	@Override
	protected void onPostExecute(Integer type) {
		// Started from the UI thread, as AsyncTask requires.
		new LoadRegionsTask(activity).execute(type);
	}
}
