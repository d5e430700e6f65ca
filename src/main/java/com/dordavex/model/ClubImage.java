/*
 * Parses an image JSON object into read-only strings and builds no URL itself. Callers join
 * imagePath, "/", a size prefix and imageName: path ".../club/12", prefix "600x_" and name
 * "front.jpg" give ".../club/12/600x_front.jpg". getBaseUrl and getFileName return the same fields
 * as getImagePath and getImageName.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image of a club or golfer gallery, or a home screen banner. The image URL is the image path,
 * "/", a size prefix and the image name; a banner also has a link.
 */
public class ClubImage {
	/**
	 * Filled from the JSON key encryptedId, as clubId is from encryptedClubId; the values are kept
	 * as given, with no decoding.
	 */
	private String imageId;
	private String clubId;
	private String imagePath;
	private String imageName;
	private String link;

	/**
	 * Absent or null keys leave their field null; a key of the wrong type ends the parse there.
	 */
	public ClubImage(JSONObject obj) {
		try {
			if (!obj.isNull("encryptedId"))
				this.imageId = obj.getString("encryptedId");
			if (!obj.isNull("encryptedClubId"))
				this.clubId = obj.getString("encryptedClubId");
			if (!obj.isNull("imagePath"))
				this.imagePath = obj.getString("imagePath");
			if (!obj.isNull("imageName"))
				this.imageName = obj.getString("imageName");
			if (!obj.isNull("link"))
				this.link = obj.getString("link");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getImageId() {
		return imageId;
	}

	public String getClubId() {
		return clubId;
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Same as getImagePath.
	 */
	public String getBaseUrl() {
		return imagePath;
	}

	public String getImageName() {
		return imageName;
	}

	/**
	 * Same as getImageName.
	 */
	public String getFileName() {
		return imageName;
	}

	public String getLink() {
		return link;
	}
}
