/*
 * Represents one recorded swing, either parsed from a server JSON answer or built empty and filled
 * with setters on the device. Many getter and setter pairs are aliases over the same fields:
 * setHoleNo, setPageNo and getHole all read or write pageNo, and whichever setter runs last
 * decides the value. The update and delete flags are never read from JSON and start at 0, so only
 * the setters change them.
 */
package com.dordavex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One swing of a scorecard: where it was made, on which hole and with which club. On the device
 * the hole is the 0-based page number; a swing read from the server holds the 1-based hole number
 * until it is stored. The drop flag (1 = dropped, counted as a penalty) is also the swing's
 * status.
 */
public class Swing {
	private int id;
	private int pageNo;
	private int swingNo;
	private int clubType;
	private double lat;
	private double lng;
	private int isUpdate;
	private int isDelete;
	private int dropSwing;
	private String epochTime;
	private String scorecardId;

	public Swing() {
	}

	/**
	 * Absent or null keys leave their field at its default. drop may be a boolean or 1/0.
	 */
	public Swing(JSONObject obj) {
		// One try covers all the reads. A value of the wrong type, such as text under lat, stops
		// parsing there and leaves the later fields at their defaults.
		try {
			if (!obj.isNull("id"))
				this.id = obj.getInt("id");
			// holenum is copied into pageNo unchanged: holenum 3 leaves getPageNo() returning 3,
			// and no shift to a 0-based page is applied here.
			if (!obj.isNull("holenum"))
				this.pageNo = obj.getInt("holenum");
			if (!obj.isNull("clubtype"))
				this.clubType = obj.getInt("clubtype");
			if (!obj.isNull("lat"))
				this.lat = obj.getDouble("lat");
			// The longitude key is "long". swingNo has no key at all, so a parsed swing keeps
			// swingNo 0.
			if (!obj.isNull("long"))
				this.lng = obj.getDouble("long");
			// optBoolean and optInt never throw, so this check cannot end parsing. true gives 1
			// through optBoolean and the number 1 gives 1 through optInt; a missing key, false, 0
			// or any other value leaves dropSwing at 0.
			if (obj.optBoolean("drop") || obj.optInt("drop") == 1)
				this.dropSwing = 1;
			// The swing time stays text; nothing here checks that it is a number.
			if (!obj.isNull("swingTime"))
				this.epochTime = obj.getString("swingTime");
			if (!obj.isNull("scoreCardId"))
				this.scorecardId = obj.getString("scoreCardId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The server's swing id; a scorecard's first swing has the largest.
	 */
	public int getId() {
		return id;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * Same as getPageNo.
	 */
	public int getHoleNo() {
		return pageNo;
	}

	public void setHoleNo(int holeNo) {
		this.pageNo = holeNo;
	}

	/**
	 * Same as getPageNo.
	 */
	public int getHole() {
		return pageNo;
	}

	public int getSwingNo() {
		return swingNo;
	}

	public void setSwingNo(int swingNo) {
		this.swingNo = swingNo;
	}

	/**
	 * Same as getSwingNo.
	 */
	public int getSwingNumber() {
		return swingNo;
	}

	/**
	 * The ClubType code of the club used.
	 */
	public int getClubType() {
		return clubType;
	}

	public void setClubType(int clubType) {
		this.clubType = clubType;
	}

	/**
	 * Same as getClubType.
	 */
	public int getClubCode() {
		return clubType;
	}

	public void setClubCode(int clubCode) {
		this.clubType = clubCode;
	}

	/**
	 * Same as getClubType.
	 */
	public int getGolfClubBtnNum() {
		return clubType;
	}

	public void setGolfClubBtnNum(int golfClubBtnNum) {
		this.clubType = golfClubBtnNum;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * Same as getLat.
	 */
	public double getLatitude() {
		return lat;
	}

	public void setLatitude(double latitude) {
		this.lat = latitude;
	}

	public double getLong() {
		return lng;
	}

	public void setLong(double lng) {
		this.lng = lng;
	}

	/**
	 * Same as getLong.
	 */
	public double getLongitude() {
		return lng;
	}

	public void setLongitude(double longitude) {
		this.lng = longitude;
	}

	/**
	 * 1 once the swing is on the server, else 0.
	 */
	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	/**
	 * Same as getIsUpdate.
	 */
	public int getUpdateStatus() {
		return isUpdate;
	}

	public void setUpdateStatus(int updateStatus) {
		this.isUpdate = updateStatus;
	}

	public void setSynced(int synced) {
		this.isUpdate = synced;
	}

	/**
	 * 1 for a deleted swing, else 0.
	 */
	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Same as getIsDelete.
	 */
	public int getDeleteStatus() {
		return isDelete;
	}

	public void setDeleteStatus(int deleteStatus) {
		this.isDelete = deleteStatus;
	}

	/**
	 * setDeleted, setDeleteStatus and setIsDelete all write the same isDelete field.
	 */
	public void setDeleted(int deleted) {
		this.isDelete = deleted;
	}

	/**
	 * 1 for a dropped ball, else 0.
	 */
	public int getDropSwing() {
		return dropSwing;
	}

	public void setDropSwing(int dropSwing) {
		this.dropSwing = dropSwing;
	}

	/**
	 * Same as getDropSwing.
	 */
	public int getDropFlag() {
		return dropSwing;
	}

	public void setDropFlag(int dropFlag) {
		this.dropSwing = dropFlag;
	}

	/**
	 * setDropped, setDropFlag and setDropSwing write one field, which getStatus and getPenaltyFlag
	 * also return.
	 */
	public void setDropped(int dropped) {
		this.dropSwing = dropped;
	}

	/**
	 * Same as getDropSwing.
	 */
	public int getPenaltyFlag() {
		return dropSwing;
	}

	/**
	 * Same as getDropSwing.
	 */
	public int getStatus() {
		return dropSwing;
	}

	/**
	 * The time of the swing in epoch milliseconds, as text.
	 */
	public String getEpochTime() {
		return epochTime;
	}

	public void setEpochTime(String epochTime) {
		this.epochTime = epochTime;
	}

	/**
	 * Same as getEpochTime.
	 */
	public String getSwingTime() {
		return epochTime;
	}

	public void setSwingTime(String swingTime) {
		this.epochTime = swingTime;
	}

	public void setTimestamp(String timestamp) {
		this.epochTime = timestamp;
	}

	public String getScorecardId() {
		return scorecardId;
	}

	public void setScorecardId(String scorecardId) {
		this.scorecardId = scorecardId;
	}
}
