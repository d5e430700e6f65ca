/*
 * Specializes WallAdapter to the golfer wall. getPosts names the static list shown, getWallExtra
 * names the comment-intent flag, and the constructor sets the inherited golferId.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.widget.ListView;

import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;

import java.util.List;

/**
 * Adapter to display the golfer wall, held in APIUtil.golferWallPosts.
 */
public class GolferWallAdapter extends WallAdapter {

	public GolferWallAdapter(Context context, ListView listView, String golferId) {
		super(context);
		this.golferId = golferId;
	}

	@Override
	List<Post> getPosts() {
		return APIUtil.golferWallPosts;
	}

	@Override
	String getWallExtra() {
		return "useAsGolferWall";
	}
}
