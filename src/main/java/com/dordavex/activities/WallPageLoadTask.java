/*
 * Fetches one page of a user wall on a worker thread and merges it into the static
 * APIUtil.userWallPosts that the activity's adapter shows. It then updates the activity's paging
 * flags. For example, page 1 with posts sets pageNumber to 1 and then increments it, leaving it at
 * 2 for the next request.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;

import java.util.List;

/**
 * Loads one page of the wall of activity.fid into APIUtil.userWallPosts. Page 1 replaces the
 * posts, later pages are appended.
 */
class WallPageLoadTask extends AsyncTask<Void, Void, List<Post>> {

	final UserWallActivity activity;
	private int page;

	WallPageLoadTask(UserWallActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	protected List<Post> doInBackground(Void... params) {
		return APIUtil.fetchUserWall(activity.context, page, activity.fid);
	}

	@Override
	protected void onPostExecute(List<Post> posts) {
		activity.loadingBar.setVisibility(View.GONE);
		// Page 1 (the first load or a pull-to-refresh) restarts the paging.
		if (page == 1)
			activity.pageNumber = 1;
		if (posts.size() > 0) {
			// A later page also replaces the list when none exists yet, so the adapter is still
			// built if the list was cleared.
			if (page == 1 || APIUtil.userWallPosts == null) {
				APIUtil.userWallPosts = posts;
				activity.setupAdapter();
			} else {
				APIUtil.userWallPosts.addAll(posts);
				activity.wallAdapter.notifyDataSetChanged();
			}
			activity.pageNumber++;
		} else {
			// An empty page ends paging; onScroll then hides the footer.
			activity.moreToLoad = false;
			activity.footerView.setVisibility(View.GONE);
		}
		activity.updateEmptyState();
		// Lets WallLoadRunnable start the next page.
		activity.pageLoaded = true;
		// Both flags are reset after every load, empty or not, so the scroll handler can react
		// again.
		activity.loadingMore = false;
		if (activity.pullRefreshing) {
			activity.pullRefreshing = false;
			activity.wallList.onRefreshComplete();
		}
	}
}
