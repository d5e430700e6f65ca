/*
 * Holds one review read from a JSON object: club and booking identifiers, four integer ratings,
 * the played and created dates, the review text, the author's name and an anonymity flag. The JSON
 * constructor fills the fields, and getters expose most of them.
 */
package com.dordavex.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Review implements Serializable {
	
	/**
	 * Leaves every field at its Java default: null for strings, 0 for each rating and false for
	 * anonymousFlag.
	 */
	public Review(){}
	
	
	public Review(JSONObject obj){
		// Keys are read in the listed order. The first missing key or unreadable value throws, and
		// its trace is printed. Every field after it keeps its default; for example, a missing
		// ratingValue also leaves ratingOverall at 0 and userName null.
		try
		{
			encryptedClubId =	obj.getString("encryptedClubId" );
			encryptedBookingId =	obj.getString("encryptedBookingId" );
			ratingCourseCondition =	 obj.getInt("ratingCourseCondition" );
			ratingStaffFriendliness = 	 obj.getInt("ratingStaffFriendliness");
			ratingValue =	 obj.getInt("ratingValue" );
			ratingOverall =	 obj.getInt("ratingOverall" );
			datePlayed =	obj.getString("datePlayed" );
			disputeText = 	obj.getString("disputeText" );
			encryptedId = 	obj.getString("encryptedId");
			error = obj.getString("error");
			misc =	obj.getString("misc");
			reviewText=	obj.getString("reviewText" );
			userName =	obj.getString("userName");
			anonymousFlag = obj.getBoolean("anonymousFlag");
			createdDate = obj.getString("createdDate");

		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	private String encryptedClubId;
	private String encryptedBookingId;
	private int ratingCourseCondition;
	private int ratingStaffFriendliness;
	private int ratingValue;
	private int ratingOverall;
	private String datePlayed;
	private String disputeText;
	private String encryptedId;
	private	String error;
	private String misc;
	private String reviewText;
	private String userName;
	private boolean anonymousFlag;
	private String createdDate;
	
	public String getCreatedDate() {
		return createdDate;
	}
	public String getEncryptedClubId() {
		return encryptedClubId;
	}
	public String getEncryptedBookingId() {
		return encryptedBookingId;
	}
	public int getRatingCourseCondition() {
		return ratingCourseCondition;
	}
	public int getRatingStaffFriendliness() {
		return ratingStaffFriendliness;
	}
	public int getRatingValue() {
		return ratingValue;
	}
	public int getRatingOverall() {
		return ratingOverall;
	}
	public String getDatePlayed() {
		return datePlayed;
	}
	public String getEncryptedId() {
		return encryptedId;
	}
	public String getMisc() {
		return misc;
	}
	public String getReviewText() {
		return reviewText;
	}
	public String getUserName() {
		return userName;
	}
	public boolean isAnonymous() {
		return anonymousFlag;
	}
}
