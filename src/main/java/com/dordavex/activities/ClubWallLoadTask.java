/*
 * Fetches one page of a club's wall off the UI thread, using the activity's clubId and the page
 * number passed to execute. It hands the posts to addPosts, which also clears the activity's
 * loading flag.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;

import java.util.List;

/**
 * Loads the page of the club wall given to execute and adds it to the wall.
 */
class ClubWallLoadTask extends AsyncTask<Integer, Void, List<Post>> {
	final ClubWallActivity activity;

	ClubWallLoadTask(ClubWallActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Post> doInBackground(Integer... params) {
		return APIUtil.fetchClubWall(activity.clubId, params[0].intValue());
	}

	@Override
	protected void onPostExecute(List<Post> posts) {
		activity.addPosts(posts);
	}
}
