/*
 * Reads one deal from a JSON object at construction. The flat club and price fields come first,
 * then the nested club through ShortClub and the nested tee time through APIUtil.parseTeeTimes.
 * The selected club never comes from the JSON and is set only through its setter.
 */
package com.dordavex.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.dordavex.utils.APIUtil;

/**
 * A discounted tee time of a club. The image URL is the image base, "/club/", the club id, "/",
 * a size prefix and the image name. The club and the tee time come in the same format as the club
 * lists and the tee time search.
 */
public class Deal {
	private String clubName;
	private String clubId;
	private double price;
	private String displayDate;
	private String image;
	private ShortClub club;
	private TeeTime teeTime;
	private ShortClub selectedClub;

	/**
	 * Absent or null keys leave their field at its default (null or 0).
	 */
	public Deal(JSONObject obj) {
		try {
			if (!obj.isNull("clubName"))
				this.clubName = obj.getString("clubName");
			if (!obj.isNull("clubId"))
				this.clubId = obj.getString("clubId");
			if (!obj.isNull("price"))
				this.price = obj.getDouble("price");
			if (!obj.isNull("displayDate"))
				this.displayDate = obj.getString("displayDate");
			if (!obj.isNull("image"))
				this.image = obj.getString("image");
			if (!obj.isNull("club"))
				this.club = new ShortClub(new JSONObject(obj.getString("club")), 0);
			if (!obj.isNull("teeTime")) {
				// The brackets turn the single tee time into array text for parseTeeTimes. Only
				// the first parsed entry is kept, and an empty result leaves the tee time null.
				ArrayList<TeeTime> teeTimes = APIUtil.parseTeeTimes("[" + obj.getString("teeTime") + "]");
				if (teeTimes.size() > 0)
					this.teeTime = teeTimes.get(0);
			}
		} catch (JSONException e) {
			// A failing read ends the rest, so a bad club value leaves the tee time unread.
			e.printStackTrace();
		}
	}

	public String getClubName() {
		return clubName;
	}

	public String getClubId() {
		return clubId;
	}

	public double getPrice() {
		return price;
	}

	public String getDisplayDate() {
		return displayDate;
	}

	/**
	 * The image file name.
	 */
	public String getImage() {
		return image;
	}

	public ShortClub getClub() {
		return club;
	}

	public TeeTime getTeeTime() {
		return teeTime;
	}

	/**
	 * The club the deal list hands to the club screen.
	 */
	public ShortClub getSelectedClub() {
		return selectedClub;
	}

	public void setSelectedClub(ShortClub selectedClub) {
		this.selectedClub = selectedClub;
	}
}
