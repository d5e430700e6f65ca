/*
 * Calls APIUtil.deleteFeed on a worker thread. On the UI thread, only a reply of exactly "#S"
 * removes the post from the adapter's getPosts list, refreshes the rows and shows a toast. Any
 * other reply, including null, leaves the list unchanged and shows nothing.
 */
package com.dordavex.adapters;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;

/**
 * Deletes a post on the server; when that succeeds the post leaves the wall's list.
 */
class PostDeleteTask extends AsyncTask<Void, Void, String> {
	final WallAdapter adapter;
	private final Post post;

	PostDeleteTask(WallAdapter adapter, Post post) {
		this.adapter = adapter;
		this.post = post;
	}

	@Override
	protected String doInBackground(Void... params) {
		return APIUtil.deleteFeed(post.getPostId(), adapter.context);
	}

	@Override
	protected void onPostExecute(String result) {
		if ("#S".equals(result)) {
			adapter.getPosts().remove(post);
			adapter.notifyDataSetChanged();
			Toast.makeText(adapter.context, R.string.wall_post_deletemsgsuccess, Toast.LENGTH_SHORT).show();
		}
	}
}
