/*
 * Carries one booking built from a server JSONObject, either through the JSON constructor or by
 * calling populate on an empty instance. populate copies each key into a field in a fixed order
 * inside one try block. The first absent or wrongly typed key therefore stops the copy and leaves
 * the remaining fields at their previous values. The setters let callers replace the club name and
 * formatted date afterwards, and toString joins those two.
 */
package com.dordavex.model;

import com.dordavex.utils.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Booking 
{
	private String encryptedId; 
	private int bookingTypeCode;
	private int bookingStatusCode;
	private double amountDue; 
	private String externalId;
	private double depositPaid;
	private String clubName;
	private String misc; 
	private String phoneNumber; 
	private String encryptedClubId;
	private String date;
	private String encryptedCourseId;
	private String cancelReasonText; 
	private String playTime;
	private String playTimeText;
	private String displayPlayers;
	private String golferName;
	private int holeTypeCode;
	private String error; 
	private int hour;
	private String encryptedTeetimeId;
	private String confirmText;
	private int numPlayers;
	private String encryptedGolfUserId;
	private String identifier;
	private String courseName;
	private String displayDate;
	
	/**
	 * Leaves every field null or 0 until populate or the setters fill it.
	 */
	public Booking(){} 
	
	public Booking(JSONObject jsonBooking) 
	{
		populate(jsonBooking);
	}

	public double getAmountDue() {
		return amountDue;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	/**
	 * Can run again on the same object: each key that is read overwrites its field, and fields
	 * after a failing key keep what they held before.
	 */
	public void populate(JSONObject nBooking) 
	{
		try 
		{ 
			amountDue = nBooking.getDouble("amountDue");
			depositPaid = nBooking.getDouble("depositPaid");
			encryptedClubId = nBooking.getString("encryptedClubId");
			encryptedId = nBooking.getString("encryptedId");
			// The JSON key is bookingStatusTypeCode, not the field's name.
			bookingStatusCode = nBooking.getInt("bookingStatusTypeCode"); 
			bookingTypeCode = nBooking.getInt("bookingTypeCode");
			// Only the text made by DateUtils.formatDateMillis is stored; the raw millisecond
			// value is not kept.
			date = DateUtils.formatDateMillis(nBooking.getLong("date"), "MMM dd, yyyy h:mm aa");
			displayDate = nBooking.getString("displayDate");
			// playTimeText and playTime both receive the same playTime value.
			playTimeText = nBooking.getString("playTime");
			playTime = nBooking.getString("playTime");
			externalId = nBooking.getString("externalId");
			encryptedCourseId = nBooking.getString("encryptedCourseId");
			phoneNumber = nBooking.getString("phoneNumber");
			cancelReasonText = nBooking.getString("cancelReasonText");
			displayPlayers = nBooking.getString("displayPlayers");
			golferName = nBooking.getString("golferName");
			clubName = nBooking.getString("clubName");
			holeTypeCode = nBooking.getInt("holeTypeCode");  
			error = nBooking.getString("error");   
			hour = nBooking.getInt("hour"); 
			encryptedTeetimeId = nBooking.getString("encryptedTeetimeId");
			misc = nBooking.getString("misc");
			confirmText = nBooking.getString("confirmText");
			numPlayers = nBooking.getInt("numPlayers");
			encryptedGolfUserId = nBooking.getString("encryptedGolfUserId");
			identifier = nBooking.getString("identifier");
			courseName = nBooking.getString("courseName");  
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public double getDepositPaid() {
		return depositPaid;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEncryptedClubId() {
		return encryptedClubId;
	}

	public String getEncryptedId() {
		return encryptedId;
	}

	public int getBookingStatusCode() {
		return bookingStatusCode;
	}

	public String getDisplayPlayers() {
		return displayPlayers;
	}

	public String getClubName() {
		return clubName;
	}

	public String getPlayTime() {
		return playTime;
	}

	public int getHoleTypeCode() {
		return holeTypeCode;
	}

	public String getConfirmText() {
		return confirmText;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getDisplayDate() {
		return displayDate;
	}

	public String getDate() {
		return date;
	}
	 
	@Override
	public String toString() 
	{
		// Two spaces separate club name and date; a null field prints as null.
		return (clubName + "  " + date); 
	}
}
