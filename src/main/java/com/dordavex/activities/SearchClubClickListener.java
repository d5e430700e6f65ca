/*
 * Maps a tapped row to the club at the same position in the cached array for activity.regionId,
 * then searches that club's tee times.
 */
package com.dordavex.activities;

import android.view.View;
import android.widget.AdapterView;

import com.dordavex.model.ShortClub;
import com.dordavex.utils.AppConstants;

/**
 * A club of the region: searches its tee times on the date chosen.
 */
class SearchClubClickListener implements AdapterView.OnItemClickListener {
	final SearchTeeTimeActivity activity;

	SearchClubClickListener(SearchTeeTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The rows are in the order of the region's cached clubs.
		ShortClub club = AppConstants.regionClubs.get(activity.regionId)[position];
		// A new task for each tap. start fills the date and shows the dialog before executing.
		new SearchTeeTimeTask(activity, club.getId()).start();
	}
}
