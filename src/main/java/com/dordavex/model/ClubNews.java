/*
 * Reads one club news item from a JSON object once, at construction, into four text fields. The
 * getters hand the fields back, and with no setters an item never changes after it is built.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news item of a club.
 */
public class ClubNews {
	private String title;
	private String description;
	private String date;
	private String imageUrl;

	/**
	 * Absent or null keys leave their field null.
	 */
	public ClubNews(JSONObject obj) {
		try {
			if (!obj.isNull("title"))
				this.title = obj.getString("title");
			if (!obj.isNull("description"))
				this.description = obj.getString("description");
			if (!obj.isNull("date"))
				this.date = obj.getString("date");
			if (!obj.isNull("imageUrl"))
				this.imageUrl = obj.getString("imageUrl");
		} catch (JSONException e) {
			// A JSONException ends the reads at the failing key: fields read before it keep their
			// values and the later ones stay null.
			e.printStackTrace();
		}
	}

	public String getTitle() {
		return title;
	}

	/**
	 * HTML text.
	 */
	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
