package com.dordavex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.adapters.ClubAdapter;
import com.dordavex.model.ShortClub;
import com.dordavex.widget.IndexableListView;

/**
 * Shows List Clubs Around the user's current position, and returns the picked
 * club as result
 */
public class GolferWallPostClubNearByListActivity extends
		BaseSlidingMenuActivity {

	/** the context of the this activity */
	Context context = this;
	/** the list view showing the clubs */
	private IndexableListView clubListView;

	/** array of clubs around the location */
	ShortClub[] clubs = null;

	/**
	 * sets the club name and id as result and just finishes the activity
	 * 
	 * @param clubName
	 *            to be returned
	 * @param clubID
	 *            to returned
	 */
	void finishWithResult(String clubName, String clubID) {
		// The keys match those read by GolferWallPostActivity.onActivityResult.
		Intent resultData = new Intent();
		resultData.putExtra("clubName", clubName);
		resultData.putExtra("clubID", clubID);
		setResult(Activity.RESULT_OK, resultData);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golfergpsclubs);
		// Initialize the image loader
		AQuery imageLoader = new AQuery(this);
		imageLoader.clear();

		// retrieve the layout
		clubListView = (IndexableListView) findViewById(R.id.clublistlayout);

		// enable the fast scroll
		clubListView.setFastScrollEnabled(true);

		clubListView.setOnItemClickListener(new ClubNearByItemClickListener(
				this));

		// retrieve the array of clubs
		if (getIntent().getParcelableArrayExtra("clubs") != null) {
			clubs = ShortClub.fromParcelables(getIntent().getParcelableArrayExtra(
					"clubs"));

			// show the club list
			showClubs();
		}
	}

	/**
	 * to show clubs in a list
	 */
	private void showClubs() {

		// checks whether club array size is zero or not
		if (clubs.length == 0) {
			Toast.makeText(this, getString(R.string.clubs_none),
					Toast.LENGTH_LONG).show();
		} else {
			/** initialize the adapter to bind it with the club list */
			ClubAdapter clubAdapter = new ClubAdapter(this,
					clubs);
			// set the adapter
			clubListView.setAdapter(clubAdapter);
		}
	}

	/**
	 * Back still reports RESULT_OK, with an empty name and id.
	 */
	@Override
	public void onBackPressed() {
		// finish the activity without any results
		finishWithResult("", "");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
