/*
 * Carries one tee time from the search list through booking and confirmation, filled through
 * setters and passed between screens as a Parcelable. The same instance gathers the booking
 * choices, the amounts and finally the server's confirmation id, so it holds both the offer and
 * the booking. Many setter and getter names differ for one field, for example setSlot with
 * getMaxPlayers, or setTypeCode with getStatus. writeToParcel and the Parcel constructor must keep
 * one field order.
 */
package com.dordavex.model;

import java.util.ArrayList;
import java.util.List;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bookable tee time as the search lists it, and the booking made on it: players, names, phone,
 * price type, amounts and the confirmation the server returns. The date is the server's
 * date-time text; the time is the display time taken from it.
 */
public class TeeTime implements Parcelable {
	private String teeTimeId;
	private String clubName;
	private String clubId;
	private String courseId;
	private String courseName;
	private String date;
	private String time;
	private int minPlayers;
	private int status;
	private double fullPrice;
	private double halfPrice;
	private int slots;
	private String publicNotes;
	private int lastPage;
	private String attributes;
	private int numberOfPlayers;
	/**
	 * Starts as an empty list, so both a new tee time and one rebuilt from a Parcel have a list to
	 * fill. setPlayerNames replaces it with the caller's own list object, so later changes through
	 * either reference are shared.
	 */
	private List<String> playerNames = new ArrayList<String>();
	private String phoneNumber;
	private int priceType;
	private double amountDue;
	private double amountDueAtCourse;
	private String address;
	private String confirmId;
	private String creditsUsed;
	private String piId;

	public TeeTime() {
	}

	/**
	 * Field initializers run before this body, so playerNames is already an empty list when
	 * readStringList fills it.
	 */
	private TeeTime(Parcel in) {
		teeTimeId = in.readString();
		clubName = in.readString();
		clubId = in.readString();
		courseId = in.readString();
		courseName = in.readString();
		date = in.readString();
		time = in.readString();
		minPlayers = in.readInt();
		status = in.readInt();
		fullPrice = in.readDouble();
		halfPrice = in.readDouble();
		slots = in.readInt();
		publicNotes = in.readString();
		lastPage = in.readInt();
		attributes = in.readString();
		numberOfPlayers = in.readInt();
		// readStringList puts the names into the existing list in order, matching writeStringList
		// in writeToParcel, so player 1 stays first.
		in.readStringList(playerNames);
		phoneNumber = in.readString();
		priceType = in.readInt();
		amountDue = in.readDouble();
		amountDueAtCourse = in.readDouble();
		address = in.readString();
		confirmId = in.readString();
		creditsUsed = in.readString();
		piId = in.readString();
	}

	public String getTeeTimeId() {
		return teeTimeId;
	}

	public void setTeeTimeId(String teeTimeId) {
		this.teeTimeId = teeTimeId;
	}

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getClubId() {
		return clubId;
	}

	/**
	 * The club and course ids are stored by setClubEncryptedId and setCourseEncryptedId and read
	 * back by getClubId and getCourseId.
	 */
	public void setClubEncryptedId(String clubId) {
		this.clubId = clubId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseEncryptedId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Same as getDate.
	 */
	public String getDateTime() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getMinPlayers() {
		return minPlayers;
	}

	public void setMinPlayers(int minPlayers) {
		this.minPlayers = minPlayers;
	}

	/**
	 * At most as many players as there are free places.
	 */
	public int getMaxPlayers() {
		return slots;
	}

	/**
	 * The tee time's type code, compared with AppConstants.TEE_TIME_UNAVAILABLE.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Stores into status, so setTypeCode(2) makes getStatus() equal
	 * AppConstants.TEE_TIME_UNAVAILABLE.
	 */
	public void setTypeCode(int typeCode) {
		this.status = typeCode;
	}

	/**
	 * The price per player for 18 holes; 0 when not offered.
	 */
	public double getFullPrice() {
		return fullPrice;
	}

	public void setCostFull(double costFull) {
		this.fullPrice = costFull;
	}

	/**
	 * Same as getFullPrice.
	 */
	public double getFullHolePrice() {
		return fullPrice;
	}

	/**
	 * The price per player for 9 holes; 0 when not offered.
	 */
	public double getHalfPrice() {
		return halfPrice;
	}

	public void setCostHalf(double costHalf) {
		this.halfPrice = costHalf;
	}

	/**
	 * Same as getHalfPrice.
	 */
	public double getHalfHolePrice() {
		return halfPrice;
	}

	/**
	 * The number of free places.
	 */
	public int getSlots() {
		return slots;
	}

	public void setSlot(int slot) {
		this.slots = slot;
	}

	public String getPublicNotes() {
		return publicNotes;
	}

	public void setPublicNotes(String publicNotes) {
		this.publicNotes = publicNotes;
	}

	/**
	 * 0 while more pages of the search follow.
	 */
	public int getLastPage() {
		return lastPage;
	}

	public void setIsLastPage(int isLastPage) {
		this.lastPage = isLastPage;
	}

	/**
	 * ClubAttribute codes.
	 */
	public String getAttributes() {
		return attributes;
	}

	public void setAttributeString(String attributeString) {
		this.attributes = attributeString;
	}

	public int getNumberOfPlayers() {
		return numberOfPlayers;
	}

	public void setNumberOfPlayers(int numberOfPlayers) {
		this.numberOfPlayers = numberOfPlayers;
	}

	/**
	 * Same as getNumberOfPlayers.
	 */
	public int getPlayerCount() {
		return numberOfPlayers;
	}

	/**
	 * Player names, player 1 first; never null.
	 */
	public List<String> getPlayerNames() {
		return playerNames;
	}

	public void setPlayerNames(List<String> playerNames) {
		this.playerNames = playerNames;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Same as getPhoneNumber.
	 */
	public String getPhone() {
		return phoneNumber;
	}

	/**
	 * Same as getPhoneNumber.
	 */
	public String getBookingPhone() {
		return phoneNumber;
	}

	/**
	 * 1 for 18 holes, 2 for 9 holes.
	 */
	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	/**
	 * Same as getPriceType.
	 */
	public int getHoleType() {
		return priceType;
	}

	/**
	 * The amount paid when booking.
	 */
	public double getPaymentAmount() {
		return amountDue;
	}

	/**
	 * The amount stored here is what getPaymentAmount returns; amountDueAtCourse is a separate
	 * value with its own setter and getter.
	 */
	public void setAmountDue(double amountDue) {
		this.amountDue = amountDue;
	}

	public double getAmountDueAtCourse() {
		return amountDueAtCourse;
	}

	public void setAmountDueAtCourse(double amountDueAtCourse) {
		this.amountDueAtCourse = amountDueAtCourse;
	}

	/**
	 * getCourseAddress returns the value stored by setAddress.
	 */
	public String getCourseAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * getConfirmationId returns what setConfirmId stored, and stays null until it is set.
	 */
	public String getConfirmationId() {
		return confirmId;
	}

	public void setConfirmId(String confirmId) {
		this.confirmId = confirmId;
	}

	/**
	 * creditsUsed and piId have setters only and are read back only through the Parcel, so they
	 * survive passing between screens.
	 */
	public void setCreditsUsed(String creditsUsed) {
		this.creditsUsed = creditsUsed;
	}

	public void setPiId(String piId) {
		this.piId = piId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(teeTimeId);
		dest.writeString(clubName);
		dest.writeString(clubId);
		dest.writeString(courseId);
		dest.writeString(courseName);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeInt(minPlayers);
		dest.writeInt(status);
		dest.writeDouble(fullPrice);
		dest.writeDouble(halfPrice);
		dest.writeInt(slots);
		dest.writeString(publicNotes);
		dest.writeInt(lastPage);
		dest.writeString(attributes);
		dest.writeInt(numberOfPlayers);
		dest.writeStringList(playerNames);
		dest.writeString(phoneNumber);
		dest.writeInt(priceType);
		dest.writeDouble(amountDue);
		dest.writeDouble(amountDueAtCourse);
		dest.writeString(address);
		dest.writeString(confirmId);
		dest.writeString(creditsUsed);
		dest.writeString(piId);
	}

	/**
	 * Android rebuilds tee times through this creator; newArray gives an array of nulls of the
	 * requested size.
	 */
	public static final Parcelable.Creator<TeeTime> CREATOR = new Parcelable.Creator<TeeTime>() {
		public TeeTime createFromParcel(Parcel in) {
			return new TeeTime(in);
		}

		public TeeTime[] newArray(int size) {
			return new TeeTime[size];
		}
	};
}
