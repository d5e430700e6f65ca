/*
 * Reads one friend search result from a JSON object at construction. With getters only, the name
 * and id cannot change afterwards, and a failed read of the name leaves the id null.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A golfer found by the friend search: the name shown and the golfer id.
 */
public class FriendItem {
	private String name;
	private String friendId;

	/**
	 * Absent or null keys leave their field null.
	 */
	public FriendItem(JSONObject obj) {
		try {
			if (!obj.isNull("name"))
				this.name = obj.getString("name");
			if (!obj.isNull("friendId"))
				this.friendId = obj.getString("friendId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public String getFriendId() {
		return friendId;
	}
}
