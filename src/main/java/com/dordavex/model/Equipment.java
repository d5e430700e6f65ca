/*
 * Reads one equipment item from a JSON object once, at construction, and exposes it through
 * getters only. The image URL is not built here; callers join the base URL and the image name as
 * the class comment describes.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item of a golfer's equipment. The type id is an EquipmentType id; the image URL is the image
 * base URL, "/", a size prefix and the image name.
 */
public class Equipment {
	private String name;
	private String description;
	private int typeId;
	private String imageBaseUrl;
	private String imageName;

	/**
	 * Absent or null keys leave their field at its default (null or 0).
	 */
	public Equipment(JSONObject obj) {
		try {
			if (!obj.isNull("name"))
				this.name = obj.getString("name");
			if (!obj.isNull("description"))
				this.description = obj.getString("description");
			if (!obj.isNull("typeId"))
				this.typeId = obj.getInt("typeId");
			if (!obj.isNull("imageBaseUrl"))
				this.imageBaseUrl = obj.getString("imageBaseUrl");
			if (!obj.isNull("imageName"))
				this.imageName = obj.getString("imageName");
		} catch (JSONException e) {
			// A JSONException ends the reads at the failing key; later fields keep their defaults.
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public String getImageName() {
		return imageName;
	}
}
