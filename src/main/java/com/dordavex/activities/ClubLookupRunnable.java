/*
 * Each instance acts both as the Runnable the activity posts and as the AsyncTask that Runnable
 * starts, so it can search only once. The activity's showClubPicker flag gates the start: run
 * clears it, onPostExecute sets it back, and a run while it is false does nothing. This keeps at
 * most one search in flight.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.dordavex.R;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/**
 * One club lookup of the review form: posted when typing pauses, it searches the clubs off the
 * UI thread, offers them in the club field, and takes the club that is picked.
 */
class ClubLookupRunnable extends AsyncTask<Void, Void, ArrayList<ShortClub>> implements Runnable,
		AdapterView.OnItemClickListener {

	final WriteCourseReviewActivity activity;
	private final String query;
	private ArrayList<ShortClub> clubs;

	ClubLookupRunnable(WriteCourseReviewActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void run() {
		// One lookup at a time; onPostExecute allows the next.
		if (activity.showClubPicker) {
			activity.showClubPicker = false;
			execute();
		}
	}

	@Override
	protected ArrayList<ShortClub> doInBackground(Void... params) {
		return APIUtil.searchClubs(query, activity.context);
	}

	@Override
	protected void onPostExecute(ArrayList<ShortClub> result) {
		clubs = result;
		// An empty result keeps the previous adapter, so the earlier suggestions stay on offer.
		if (result.size() > 0) {
			activity.clubAdapter = new ReviewClubAutoCompleteAdapter(activity, activity.context, R.layout.autocompleterow,
					result);
			activity.clubNameAutoComplete.setAdapter(activity.clubAdapter);
			activity.clubAdapter.notifyDataSetChanged();
		}
		// This lookup becomes the click listener even when it found nothing.
		activity.clubNameAutoComplete.setOnItemClickListener(this);
		activity.showClubPicker = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When this lookup found nothing, a click on a suggestion left over from an earlier search
		// is ignored instead of indexing an empty list.
		if (clubs.size() > 0) {
			activity.clubId = clubs.get(position).getEncryptedId();
			activity.clubName = clubs.get(position).getName();
			activity.clubNameAutoComplete.setError(null);
		}
	}
}
