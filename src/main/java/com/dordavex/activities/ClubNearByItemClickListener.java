/*
 * Handles a tap in the nearby club list: it announces the chosen club in a long toast and finishes
 * the activity with that club's name and id.
 */
package com.dordavex.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dordavex.R;

class ClubNearByItemClickListener implements AdapterView.OnItemClickListener {

	final GolferWallPostClubNearByListActivity activity;

	ClubNearByItemClickListener(GolferWallPostClubNearByListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is used directly as an index into clubs, so the list must have no
		// header rows that shift positions.
		String clubName = this.activity.clubs[position].getName();

		Toast toast = Toast
				.makeText(
						this.activity.context,
						this.activity
								.getString(R.string.wall_post_nearbyselect)
								+ clubName, Toast.LENGTH_LONG);

		toast.show();
		this.activity.finishWithResult(clubName,
				this.activity.clubs[position].getId());
	}

}
