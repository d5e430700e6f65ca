/*
 * Passes the empty club id, which stands for any club, to SearchTeeTimeTask. Each tap starts a new
 * task.
 */
package com.dordavex.activities;

import android.view.View;

/**
 * Searches the tee times of every club of the region on the date chosen.
 */
class SearchButtonClickListener implements View.OnClickListener {
	final SearchTeeTimeActivity activity;

	SearchButtonClickListener(SearchTeeTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new SearchTeeTimeTask(activity, "").start();
	}
}
