/*
 * Stores the tapped tile's id as the region first, then advances the flipper and sets up the club
 * list.
 */
package com.dordavex.activities;

import android.view.View;

/**
 * A region tile: its view id is the region id. Turns to the date and the clubs of the region.
 */
class RegionClickListener implements View.OnClickListener {
	final SearchTeeTimeActivity activity;

	RegionClickListener(SearchTeeTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.regionId = view.getId();
		activity.viewFlipper.showNext();
		activity.setupClubList();
	}
}
