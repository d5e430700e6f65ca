/*
 * Holds a golfer account read from a JSON object into read-only fields, or an empty one through
 * the no-argument constructor. Every text field is read with getString, so a numeric credits value
 * of 12.5 comes back as "12.5". A JSONException is printed and swallowed, which keeps the fields
 * set before it and leaves the rest at their defaults.
 */
package com.dordavex.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in golfer's account. An empty account (no email, no access token) stands for a
 * failed or expired login.
 */
public class Account {
	private String email;
	private String accessToken;
	private String alias;
	private String about;
	private String scorecards;
	private String userImage;
	private String credits;
	private String shareLink;
	private String name;
	private String phoneNumber;
	/**
	 * Starts as an empty list, so getBadges never returns null, even for an empty account or a
	 * response without badges.
	 */
	private List<Integer> badges = new ArrayList<Integer>();

	/**
	 * An empty account.
	 */
	public Account() {
	}

	/**
	 * Absent or null keys leave their field at its default (null, or no badges). credits and
	 * scorecards are kept as text, e.g. "12.5" and "3".
	 */
	public Account(JSONObject obj) {
		try {
			// isNull is true both for a missing key and for JSON null, so either leaves the field
			// unset instead of throwing.
			if (!obj.isNull("email"))
				this.email = obj.getString("email");
			if (!obj.isNull("accessToken"))
				this.accessToken = obj.getString("accessToken");
			if (!obj.isNull("alias"))
				this.alias = obj.getString("alias");
			if (!obj.isNull("about"))
				this.about = obj.getString("about");
			if (!obj.isNull("scorecards"))
				this.scorecards = obj.getString("scorecards");
			if (!obj.isNull("userImage"))
				this.userImage = obj.getString("userImage");
			if (!obj.isNull("credits"))
				this.credits = obj.getString("credits");
			if (!obj.isNull("shareLink"))
				this.shareLink = obj.getString("shareLink");
			if (!obj.isNull("name"))
				this.name = obj.getString("name");
			if (!obj.isNull("phoneNumber"))
				this.phoneNumber = obj.getString("phoneNumber");
			if (!obj.isNull("badges")) {
				JSONArray badgeCodes = obj.getJSONArray("badges");
				// Each element goes through getInt, so [3, 7] gives badges 3 and 7 and a numeric
				// string such as "5" is converted; a non-numeric element throws and ends parsing,
				// keeping the badges added before it.
				for (int i = 0; i < badgeCodes.length(); i++)
					this.badges.add(badgeCodes.getInt(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Empty or null once the login has expired.
	 */
	public String getAccessToken() {
		return accessToken;
	}

	public String getAlias() {
		return alias;
	}

	public String getAbout() {
		return about;
	}

	/**
	 * The number of the golfer's scorecards, as text.
	 */
	public String getScorecards() {
		return scorecards;
	}

	public String getUserImage() {
		return userImage;
	}

	/**
	 * The golfer's credits as a decimal number in text.
	 */
	public String getCredits() {
		return credits;
	}

	public String getShareLink() {
		return shareLink;
	}

	/**
	 * The golfer's full name.
	 */
	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Badge codes, in the order received.
	 */
	public List<Integer> getBadges() {
		return badges;
	}
}
