/*
 * Parses one event JSON object into read-only strings, with no logic beyond the null checks. Dates
 * stay in the server's text form, so any formatting or comparison is left to the caller.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event of a club.
 */
public class ClubEvent {
	private String title;
	private String description;
	private String startDate;
	private String endDate;
	private String location;
	private String imageUrl;
	private String url;

	/**
	 * Absent or null keys leave their field null.
	 */
	public ClubEvent(JSONObject obj) {
		try {
			// Every key is checked with isNull first, so a missing key or JSON null leaves the
			// field null; a JSONException is printed and keeps the fields read before it.
			if (!obj.isNull("title"))
				this.title = obj.getString("title");
			if (!obj.isNull("description"))
				this.description = obj.getString("description");
			if (!obj.isNull("startDate"))
				this.startDate = obj.getString("startDate");
			if (!obj.isNull("endDate"))
				this.endDate = obj.getString("endDate");
			if (!obj.isNull("location"))
				this.location = obj.getString("location");
			if (!obj.isNull("imageUrl"))
				this.imageUrl = obj.getString("imageUrl");
			if (!obj.isNull("url"))
				this.url = obj.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getLocation() {
		return location;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}
}
