/*
 * Specializes WallAdapter to the club wall. getPosts names the static list it shows, and
 * getWallExtra names the flag that PostCommentClickListener puts on the comment intent.
 */
package com.dordavex.adapters;

import android.content.Context;

import com.dordavex.model.Post;
import com.dordavex.utils.APIUtil;

import java.util.List;

/**
 * Adapter to display a club wall, held in APIUtil.clubWallPosts.
 */
public class ClubWallAdapter extends WallAdapter {

	public ClubWallAdapter(Context context) {
		super(context);
	}

	@Override
	List<Post> getPosts() {
		return APIUtil.clubWallPosts;
	}

	@Override
	String getWallExtra() {
		return "useAsClubWall";
	}
}
