/*
 * Holds one row's position and post. A tap starts GolferWallCommentActivity from the adapter's
 * context with the post id, the position, and a true flag under the adapter's getWallExtra key,
 * such as useAsClubWall.
 */
package com.dordavex.adapters;

import android.content.Intent;
import android.view.View;

import com.dordavex.activities.GolferWallCommentActivity;
import com.dordavex.model.Post;

/**
 * Opens the comments of a post. The activity finds the post again by its position in the list
 * the wall extra names.
 */
class PostCommentClickListener implements View.OnClickListener {
	final WallAdapter adapter;
	private final int position;
	private final Post post;

	PostCommentClickListener(WallAdapter adapter, int position, Post post) {
		this.adapter = adapter;
		this.position = position;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GolferWallCommentActivity.class);
		intent.putExtra("contentId", post.getPostId());
		intent.putExtra("position", position);
		intent.putExtra(adapter.getWallExtra(), true);
		adapter.context.startActivity(intent);
	}
}
