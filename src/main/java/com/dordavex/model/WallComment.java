/*
 * Models one comment under a wall post, either parsed from a server JSON object or created empty
 * and filled with setters when the golfer writes one. Setter and getter names differ for the same
 * field: setUserId feeds getGolferId, setUserName feeds getGolferName, setUserImage feeds
 * getImageUrl, setMessage feeds getCommentText and setTimestamp feeds getDate.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment on a wall post. Comments written on the device are built empty and filled with the
 * setters; their item owner id, the id of the post they belong to, stays null until the server
 * has taken them.
 */
public class WallComment {
	private String commentId;
	private String contentId;
	private String golferId;
	private String golferName;
	private String imageUrl;
	private String commentText;
	private String date;

	public WallComment() {
	}

	/**
	 * Absent or null keys leave their field null.
	 */
	public WallComment(JSONObject obj) {
		// One try holds all the reads, so a failure at one key leaves that key and every key after
		// it null.
		try {
			if (!obj.isNull("commentId"))
				this.commentId = obj.getString("commentId");
			if (!obj.isNull("contentId"))
				this.contentId = obj.getString("contentId");
			if (!obj.isNull("golferId"))
				this.golferId = obj.getString("golferId");
			if (!obj.isNull("golferName"))
				this.golferName = obj.getString("golferName");
			if (!obj.isNull("imageUrl"))
				this.imageUrl = obj.getString("imageUrl");
			if (!obj.isNull("commentText"))
				this.commentText = obj.getString("commentText");
			if (!obj.isNull("date"))
				this.date = obj.getString("date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * contentId has no getter of its own; getItemOwnerId returns it.
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * The author's golfer id.
	 */
	public String getGolferId() {
		return golferId;
	}

	public void setUserId(String golferId) {
		this.golferId = golferId;
	}

	public String getGolferName() {
		return golferName;
	}

	public void setUserName(String golferName) {
		this.golferName = golferName;
	}

	/**
	 * The author's avatar URL.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setUserImage(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * HTML text.
	 */
	public String getCommentText() {
		return commentText;
	}

	public void setMessage(String commentText) {
		this.commentText = commentText;
	}

	public String getDate() {
		return date;
	}

	public void setTimestamp(String date) {
		this.date = date;
	}

	/**
	 * The id of the post that owns the comment.
	 */
	public String getItemOwnerId() {
		return contentId;
	}
}
