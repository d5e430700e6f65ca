/*
 * Turns one JSON object of a wall answer into a post that the screens read through getters. Every
 * field is fixed at construction except the comment count, which setCommentCount can change later.
 * Each key is read only when isNull reports it present and not null.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post of a golfer or club wall, with its comment count.
 */
public class Post {
	private String postId;
	private String golferId;
	private int commentCount;
	private String golferName;
	private String imageUrl;
	private String message;
	private String date;

	/**
	 * Absent or null keys leave their field at its default (null or 0).
	 */
	public Post(JSONObject obj) {
		// One try covers all the reads, so a key of the wrong type, such as text under
		// commentCount, ends parsing there. The fields read before it keep their values and the
		// later ones keep their defaults.
		try {
			if (!obj.isNull("encryptedId"))
				this.postId = obj.getString("encryptedId");
			if (!obj.isNull("encryptedGolferId"))
				this.golferId = obj.getString("encryptedGolferId");
			if (!obj.isNull("commentCount"))
				this.commentCount = obj.getInt("commentCount");
			if (!obj.isNull("golferName"))
				this.golferName = obj.getString("golferName");
			if (!obj.isNull("imageUrl"))
				this.imageUrl = obj.getString("imageUrl");
			if (!obj.isNull("message"))
				this.message = obj.getString("message");
			if (!obj.isNull("date"))
				this.date = obj.getString("date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getPostId() {
		return postId;
	}

	/**
	 * The author's golfer id.
	 */
	public String getGolferId() {
		return golferId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * The author's name.
	 */
	public String getGolferName() {
		return golferName;
	}

	/**
	 * The full URL of the author's picture.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * The text of the post, in HTML.
	 */
	public String getMessage() {
		return message;
	}

	public String getDate() {
		return date;
	}
}
