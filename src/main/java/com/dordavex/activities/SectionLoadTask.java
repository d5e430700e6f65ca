/*
 * Fetches the galleries of activity.clubId off the main thread. Back on the main thread it
 * dismisses the loading dialog, marks the details loaded, fills or hides the gallery and updates
 * the scroll state.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.adapters.PhotoPagerAdapter;
import com.dordavex.model.Album;
import com.dordavex.utils.APIUtil;

import java.util.List;

/**
 * Loads the club's photo albums into the photo pager, once. A club without albums hides the
 * gallery.
 */
class SectionLoadTask extends AsyncTask<Void, Void, List<Album>> {
	final ClubActivity activity;

	SectionLoadTask(ClubActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Album> doInBackground(Void... params) {
		return APIUtil.fetchClubGalleries(activity.clubId, activity);
	}

	@Override
	protected void onPostExecute(List<Album> albums) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// Set before the result is checked, so a club without albums still counts as loaded.
		activity.detailsLoaded = true;
		if (albums.size() == 0) {
			activity.galleryLayout.setVisibility(View.GONE);
		} else {
			// The adapter is kept on the activity as well as set on the pager.
			activity.pagerAdapter = new PhotoPagerAdapter(activity, albums);
			activity.pager.setAdapter(activity.pagerAdapter);
		}
		activity.updateScrollState(true);
	}
}
