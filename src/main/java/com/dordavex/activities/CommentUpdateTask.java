/*
 * Posts a new comment in the background. When the server returns an id, it stamps that id and the
 * content id onto the given comment and puts the comment back in the shared list.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.WallComment;
import com.dordavex.utils.APIUtil;

class CommentUpdateTask extends AsyncTask<String, String, String> {
	
	final GolferWallCommentActivity activity;
	private int position;
	private WallComment comment;

	public CommentUpdateTask(GolferWallCommentActivity activity,int arrayPosition,WallComment model) {
		this.activity = activity;
		position = arrayPosition;
		comment = model;
	}

	@Override
	protected String doInBackground(String... args) {
		return APIUtil.createContentComment(this.activity.context,
				args[0], args[1]);
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			comment.setCommentId(result);
			comment.setContentId(activity.contentId);

			if (APIUtil.wallComments != null) {
				// position is one more than the list index, so position 5 replaces element 4; a
				// null result leaves the list untouched.
				APIUtil.wallComments.set(position - 1, comment);
				activity.commentAdapter.notifyDataSetChanged();
				
				if (APIUtil.debug)
					System.out.println("result = " + result);
			}
		}
	}
}
