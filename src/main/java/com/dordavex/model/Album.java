/*
 * Holds one album read from a JSONObject at construction and exposes four of its values through
 * getters. Keys are read in a fixed order inside one try block. The first missing or wrongly typed
 * key throws a JSONException, which is printed. That field and every later one, including error
 * and misc, stay null or 0.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Album 
{
	private String error; 
	private String encryptedClubId;
	private String imagePath; 
	private String misc; 
	private String name; 
	private String description;
	private int itemCount;
	private String galleryImage;
	private String encryptedId;
	 
	public Album(JSONObject album) 
	{   
		try 
		{ 
		encryptedClubId = album.getString("encryptedClubId");
		imagePath = album.getString("imagePath"); 
		name = album.getString("name"); 
		description = album.getString("description");
		itemCount = album.getInt("itemCount");
		galleryImage = album.getString("galleryImage");
		encryptedId = album.getString("encryptedId"); 
		error = album.getString("error"); 
		misc = album.getString("misc"); 
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
 
	public String getImagePath() {
		return imagePath;
	}

	public String getEncryptedClubId() {
		return encryptedClubId;
	}

	public String getGalleryImage() {
		return galleryImage;
	}

	public String getEncryptedId() {
		return encryptedId;
	}  
}
