/*
 * Reuses the region paging of ClubListActivity for tee-time search. It fixes isBooking to true,
 * opens the tee-time booking screen for a club, and keeps a per-region copy of every club loaded
 * so far.
 */
package com.dordavex.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;

/**
 * The clubs of a region that take bookings; a club opens the date and time of the tee-time
 * search. The clubs loaded are kept in AppConstants.regionClubs, where the booking screens look
 * the club of a tee time up.
 */
public class ClubListActivityForTeeTimes extends ClubListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_header)).setText(R.string.searchteetime);
	}

	@Override
	boolean isBooking() {
		return true;
	}

	@Override
	void addClubs(ArrayList<ShortClub> clubs) {
		super.addClubs(clubs);
		// Runs after the base method, so getClubs sees the new page. The whole list is stored
		// again after each page, keyed by regionId.
		AppConstants.regionClubs.put(regionId, getClubs());
	}

	@Override
	void openClub(ShortClub club) {
		ViewUtils.openBookTeeTime(this, club.getId(), regionId);
	}
}
