/*
 * Loads one page of comments for a content id in the background and merges it into the shared
 * APIUtil.wallComments list on the main thread. Each non-empty page is reversed and inserted at
 * the top, so older pages land above what is already shown. The activity's page counter then
 * advances for the next request. An empty page ends paging: it removes the loading and footer
 * headers and shows the no-comment view.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.utils.APIUtil;
import com.dordavex.model.WallComment;

import java.util.Collections;
import java.util.List;

class CommentLoadTask extends AsyncTask<String, Void, List<WallComment>> {
	final GolferWallCommentActivity activity;
	CommentLoadTask(GolferWallCommentActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Runs first in every onPostExecute, so the list and input appear whether or not comments came
	 * back.
	 */
	private void updateViewVisibility(){
		this.activity.loadingBar.setVisibility(View.GONE);
		this.activity.commentList.setVisibility(View.VISIBLE);
		this.activity.commentInput.setVisibility(View.VISIBLE);
		this.activity.postButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected List<WallComment> doInBackground(String... contentId) {
		return APIUtil.fetchGolferWallComments(this.activity.context,contentId[0], this.activity.page);
	}

	@Override
	protected void onPostExecute(List<WallComment> loadedComments) {
		// loading completed, hide Loading message.
		updateViewVisibility();
		if (loadedComments.size() > 0) {
			this.activity.canLoadMore = true;

			// reverse comments for most recent.
			Collections.reverse(loadedComments);

			if (APIUtil.wallComments != null) {
				// insert to top of list.
				APIUtil.wallComments.addAll(0, loadedComments);
			} else {
				APIUtil.wallComments = loadedComments;
			}

			if (activity.page == 1) {
				this.activity.refreshCommentList();
			} else {
				this.activity.commentAdapter.refresh();
				this.activity.commentList.removeHeaderView(this.activity.loadingView);

				this.activity.commentList.addHeaderView(this.activity.footerView);

			}

			this.activity.page++;

		} else {
			this.activity.commentList.removeHeaderView(this.activity.loadingView);

			this.activity.commentList.removeHeaderView(this.activity.footerView);
			this.activity.updateNoCommentView();
		}
	}
}
