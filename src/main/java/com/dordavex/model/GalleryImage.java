/*
 * Adds no members; construction passes the JSON object straight to ClubImage.
 */
package com.dordavex.model;

import org.json.JSONObject;

/**
 * An image of a gallery album; the same data as ClubImage.
 */
public class GalleryImage extends ClubImage {

	public GalleryImage(JSONObject obj) {
		super(obj);
	}
}
