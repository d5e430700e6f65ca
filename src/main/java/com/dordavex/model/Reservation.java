/*
 * Holds a reservation read from a server JSONObject, with the same populate pattern as a booking
 * but without the payment fields. Keys are copied one by one inside a single try block. A missing
 * or mistyped key prints its JSONException and leaves that field and all later ones unchanged.
 * Callers may override the club name, formatted date and display date through the setters.
 */
package com.dordavex.model;

import com.dordavex.utils.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Reservation 
{
	private String encryptedId; 
	private int bookingTypeCode;
	private int bookingStatusCode; 
	private String externalId;
	private String clubName;
	private String misc; 
	private String phoneNumber; 
	private String date;
	private String encryptedCourseId;
	private String cancelReasonText; 
	private String displayPlayers;
	private String golferName;
	private int holeTypeCode;
	private String error; 
	private int hour;
	private String encryptedTeetimeId;
	private String confirmText; 
	private String numPlayers;
	private String encryptedGolfUserId;
	private String identifier;
	private String courseName;
	private String displayDate;
	private String playTime;
	
	/**
	 * Fields stay null or 0 until populate runs.
	 */
	public Reservation(){} 
	
	public Reservation(JSONObject jsonBooking) 
	{
		populate(jsonBooking);
	}
 
	public String getEncryptedId() {
		return encryptedId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void populate(JSONObject nBooking) 
	{
		try 
		{ 
			encryptedId = nBooking.getString("encryptedId");
			// Status comes from the key bookingStatusTypeCode.
			bookingStatusCode = nBooking.getInt("bookingStatusTypeCode"); 
			bookingTypeCode = nBooking.getInt("bookingTypeCode");
			// Only the formatted text of the timestamp is stored, and toString prints it after the
			// club name.
			date = DateUtils.formatDateMillis(nBooking.getLong("date"), "MMM dd, yyyy h:mm aa");
			externalId = nBooking.getString("externalId");
			encryptedCourseId = nBooking.getString("encryptedCourseId");
			phoneNumber = nBooking.getString("phoneNumber");
			cancelReasonText = nBooking.getString("cancelReasonText");
			displayPlayers = nBooking.getString("displayPlayers");
			golferName = nBooking.getString("golferName");
			clubName = nBooking.getString("clubName");
			holeTypeCode = nBooking.getInt("holeTypeCode");
			displayDate = nBooking.getString("displayDate");
			error = nBooking.getString("error");   
			hour = nBooking.getInt("hour"); 
			encryptedTeetimeId = nBooking.getString("encryptedTeetimeId");
			misc = nBooking.getString("misc");
			confirmText = nBooking.getString("confirmText"); 
			playTime = nBooking.getString("playTime");
			// numPlayers is read with getString, so the value is kept as text rather than as an
			// int.
			numPlayers = nBooking.getString("numPlayers");
			encryptedGolfUserId = nBooking.getString("encryptedGolfUserId");
			identifier = nBooking.getString("identifier");
			courseName = nBooking.getString("courseName");  
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getDate() {
		return date;
	}
	 
	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getEncryptedCourseId() {
		return encryptedCourseId;
	}
	 
	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}

	public String getClubName() {
		return clubName;
	}
 
	public String getCourseName() {
		return courseName;
	}

	@Override
	public String toString() 
	{
		// Two spaces separate club name and date; null fields print as null.
		return (clubName + "  " + date); 
	}
}
