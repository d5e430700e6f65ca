/*
 * Specializes WallAdapter to the buddy wall by naming its static post list and the comment-intent
 * flag. The constructor also sets the inherited golferId field.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.widget.ListView;

import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;

import java.util.List;

/**
 * Adapter to display the buddy wall, the posts of the golfer's friends, held in
 * APIUtil.friendWallPosts.
 */
public class FriendWallAdapter extends WallAdapter {

	public FriendWallAdapter(Context context, ListView listView, String golferId) {
		super(context);
		this.golferId = golferId;
	}

	@Override
	List<Post> getPosts() {
		return APIUtil.friendWallPosts;
	}

	@Override
	String getWallExtra() {
		return "useAsFrndWall";
	}
}
