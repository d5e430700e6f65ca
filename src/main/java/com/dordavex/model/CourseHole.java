/*
 * Holds one course hole in one of two shapes. Built from a server JSON object, it takes par,
 * yardages, handicaps and GPS positions per tee and is flagged as matching the server; built
 * empty, it is filled through setters. Yardage, handicap and position values all stay as text and
 * are never parsed here. Many getters are aliases that read one field under another name, so
 * changing that field changes every alias. The JSON constructor sets its defaults before reading,
 * so a failed read still leaves a usable hole.
 */
package com.dordavex.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hole of a course: par, yardage and handicaps per tee, and the GPS position of the hole
 * (green) and of each tee. Positions are text; an unknown hole position reads as the text "null",
 * which asks the golfer to pin it. The update flag is 1 once the hole is as on the server.
 */
@SuppressWarnings("serial")
public class CourseHole implements Serializable {
	/**
	 * Hole number; 0 when never set. With no serialVersionUID declared, the serialization id is
	 * derived from the class shape, so adding, removing or retyping a member stops instances
	 * serialized before the change from reading back.
	 */
	private int hole;
	/**
	 * -1 stands for an unknown par, both after the empty constructor and when the JSON has no par.
	 */
	private int par = -1;
	private String encryptedId;
	private String encryptedCourseId;
	/**
	 * Yardages and handicaps are the server's text as sent; a caller that needs numbers must parse
	 * them and handle null.
	 */
	private String yardageGold;
	private String yardageBlack;
	private String yardageBlue;
	private String yardageWhite;
	private String yardageRed;
	private String handicapMale;
	private String handicapFemale;
	private String imageName;
	private String descriptionText;
	/**
	 * Tee positions stay null when absent, unlike the hole position below, which the JSON
	 * constructor defaults to the text "null".
	 */
	private String latGold;
	private String latBlack;
	private String latBlue;
	private String latWhite;
	private String latRed;
	private String longGold;
	private String longBlack;
	private String longBlue;
	private String longWhite;
	private String longRed;
	/**
	 * Green position. The text "null" marks it unknown after JSON construction, while the empty
	 * constructor leaves it as Java null.
	 */
	private String latHole;
	private String longHole;
	/**
	 * 0 from the empty constructor and 1 from the JSON one; only setIsUpdate changes it
	 * afterwards.
	 */
	private int isUpdate;
	/**
	 * The round and tee details from here down are written only through their setters. The JSON
	 * constructor never reads them, so a server hole leaves them null.
	 */
	private String teeName;
	private String teeColor;
	private String teeYardage;
	private String mensPar;
	private String ladiesPar;
	private String strokeIndex;
	private String handicapIndex;
	private String distance;
	private String latLngSource;
	private String date;
	private String courseName;
	private String clubName;
	private String slopeRating;
	private String courseRating;
	private String teeBox;
	private String roundType;
	private String swingSource;
	private String notes;
	private String playerName;
	private String grossScore;

	/**
	 * Leaves hole 0, par -1, update flag 0 and every text field null, including the hole position.
	 */
	public CourseHole() {
	}

	/**
	 * A hole as the server sends it, so its update flag is 1. Absent or null keys leave their
	 * field null, par -1 and the hole position "null".
	 */
	public CourseHole(JSONObject obj) {
		// Set before the try, so even a hole whose reads fail is flagged as matching the server.
		this.isUpdate = 1;
		// Defaults the position to the text "null" so a server hole without a green position asks
		// to be pinned; a value in the JSON replaces it.
		this.latHole = "null";
		this.longHole = "null";
		try {
			if (!obj.isNull("hole"))
				this.hole = obj.getInt("hole");
			if (!obj.isNull("par"))
				this.par = obj.getInt("par");
			if (!obj.isNull("encryptedId"))
				this.encryptedId = obj.getString("encryptedId");
			if (!obj.isNull("encryptedCourseId"))
				this.encryptedCourseId = obj.getString("encryptedCourseId");
			if (!obj.isNull("yardageGold"))
				this.yardageGold = obj.getString("yardageGold");
			if (!obj.isNull("yardageBlack"))
				this.yardageBlack = obj.getString("yardageBlack");
			if (!obj.isNull("yardageBlue"))
				this.yardageBlue = obj.getString("yardageBlue");
			if (!obj.isNull("yardageWhite"))
				this.yardageWhite = obj.getString("yardageWhite");
			if (!obj.isNull("yardageRed"))
				this.yardageRed = obj.getString("yardageRed");
			if (!obj.isNull("handicapMale"))
				this.handicapMale = obj.getString("handicapMale");
			if (!obj.isNull("handicapFemale"))
				this.handicapFemale = obj.getString("handicapFemale");
			if (!obj.isNull("imageName"))
				this.imageName = obj.getString("imageName");
			if (!obj.isNull("descriptionText"))
				this.descriptionText = obj.getString("descriptionText");
			if (!obj.isNull("latGold"))
				this.latGold = obj.getString("latGold");
			if (!obj.isNull("latBlack"))
				this.latBlack = obj.getString("latBlack");
			if (!obj.isNull("latBlue"))
				this.latBlue = obj.getString("latBlue");
			if (!obj.isNull("latWhite"))
				this.latWhite = obj.getString("latWhite");
			if (!obj.isNull("latRed"))
				this.latRed = obj.getString("latRed");
			if (!obj.isNull("longGold"))
				this.longGold = obj.getString("longGold");
			if (!obj.isNull("longBlack"))
				this.longBlack = obj.getString("longBlack");
			if (!obj.isNull("longBlue"))
				this.longBlue = obj.getString("longBlue");
			if (!obj.isNull("longWhite"))
				this.longWhite = obj.getString("longWhite");
			if (!obj.isNull("longRed"))
				this.longRed = obj.getString("longRed");
			if (!obj.isNull("latHole"))
				this.latHole = obj.getString("latHole");
			if (!obj.isNull("longHole"))
				this.longHole = obj.getString("longHole");
		} catch (JSONException e) {
			// A JSONException ends the reads at the failing key. Earlier fields keep what they
			// read, later ones keep their defaults, and the hole is still built.
			e.printStackTrace();
		}
	}

	public String getEncryptedId() {
		return encryptedId;
	}

	public String getEncryptedCourseId() {
		return encryptedCourseId;
	}

	public void setEncryptedCourseId(String encryptedCourseId) {
		this.encryptedCourseId = encryptedCourseId;
	}

	public int getHole() {
		return hole;
	}

	/**
	 * Also changes what getHoleNum and getHoleNumber return, since all three read this one field.
	 */
	public void setHole(int hole) {
		this.hole = hole;
	}

	/**
	 * Same as getHole: the 1-based hole number.
	 */
	public int getHoleNum() {
		return hole;
	}

	/**
	 * Same as setHole.
	 */
	public void setHoleNum(int holeNum) {
		this.hole = holeNum;
	}

	/**
	 * Same as getHole.
	 */
	public int getHoleNumber() {
		return hole;
	}

	public int getPar() {
		return par;
	}

	/**
	 * Passing -1 puts the hole back to unknown par, the same state as a server hole sent without
	 * par.
	 */
	public void setPar(int par) {
		this.par = par;
	}

	public String getYardageGold() {
		return yardageGold;
	}

	/**
	 * Also read by getGoldYardage and getGoldDistance. The other colours follow the same pattern,
	 * each with its own two aliases.
	 */
	public void setYardageGold(String yardageGold) {
		this.yardageGold = yardageGold;
	}

	/**
	 * Same as getYardageGold.
	 */
	public String getGoldYardage() {
		return yardageGold;
	}

	/**
	 * Same as getYardageGold.
	 */
	public String getGoldDistance() {
		return yardageGold;
	}

	public String getYardageBlack() {
		return yardageBlack;
	}

	public void setYardageBlack(String yardageBlack) {
		this.yardageBlack = yardageBlack;
	}

	/**
	 * Same as getYardageBlack.
	 */
	public String getBlackYardage() {
		return yardageBlack;
	}

	/**
	 * Same as getYardageBlack.
	 */
	public String getBlackDistance() {
		return yardageBlack;
	}

	public String getYardageBlue() {
		return yardageBlue;
	}

	public void setYardageBlue(String yardageBlue) {
		this.yardageBlue = yardageBlue;
	}

	/**
	 * Same as getYardageBlue.
	 */
	public String getBlueYardage() {
		return yardageBlue;
	}

	/**
	 * Same as getYardageBlue.
	 */
	public String getBlueDistance() {
		return yardageBlue;
	}

	public String getYardageWhite() {
		return yardageWhite;
	}

	public void setYardageWhite(String yardageWhite) {
		this.yardageWhite = yardageWhite;
	}

	/**
	 * Same as getYardageWhite.
	 */
	public String getWhiteYardage() {
		return yardageWhite;
	}

	/**
	 * Same as getYardageWhite.
	 */
	public String getWhiteDistance() {
		return yardageWhite;
	}

	public String getYardageRed() {
		return yardageRed;
	}

	public void setYardageRed(String yardageRed) {
		this.yardageRed = yardageRed;
	}

	/**
	 * Same as getYardageRed.
	 */
	public String getRedYardage() {
		return yardageRed;
	}

	/**
	 * Same as getYardageRed.
	 */
	public String getRedDistance() {
		return yardageRed;
	}

	public String getHandicapMale() {
		return handicapMale;
	}

	/**
	 * Also read by getMenHandicap; the female value works the same way through getWomenHandicap.
	 */
	public void setHandicapMale(String handicapMale) {
		this.handicapMale = handicapMale;
	}

	/**
	 * Same as getHandicapMale.
	 */
	public String getMenHandicap() {
		return handicapMale;
	}

	public String getHandicapFemale() {
		return handicapFemale;
	}

	public void setHandicapFemale(String handicapFemale) {
		this.handicapFemale = handicapFemale;
	}

	/**
	 * Same as getHandicapFemale.
	 */
	public String getWomenHandicap() {
		return handicapFemale;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getDescriptionText() {
		return descriptionText;
	}

	public void setDescriptionText(String descriptionText) {
		this.descriptionText = descriptionText;
	}

	public String getLatHole() {
		return latHole;
	}

	/**
	 * Storing the text "null" returns the hole to unknown. Java null is a different value, one the
	 * JSON constructor never produces here. getLatitude reads the same field.
	 */
	public void setLatHole(String latHole) {
		this.latHole = latHole;
	}

	/**
	 * Same as getLatHole.
	 */
	public String getLatitude() {
		return latHole;
	}

	public String getLongHole() {
		return longHole;
	}

	/**
	 * getLongitude reads the same field. Latitude and longitude each carry their own "null" text,
	 * so one can be known while the other is not.
	 */
	public void setLongHole(String longHole) {
		this.longHole = longHole;
	}

	/**
	 * Same as getLongHole.
	 */
	public String getLongitude() {
		return longHole;
	}

	public String getLatGold() {
		return latGold;
	}

	/**
	 * Per-tee positions have one latitude setter and one longitude setter per colour, and no
	 * aliases.
	 */
	public void setLatGold(String latGold) {
		this.latGold = latGold;
	}

	public String getLatBlack() {
		return latBlack;
	}

	public void setLatBlack(String latBlack) {
		this.latBlack = latBlack;
	}

	public String getLatBlue() {
		return latBlue;
	}

	public void setLatBlue(String latBlue) {
		this.latBlue = latBlue;
	}

	public String getLatWhite() {
		return latWhite;
	}

	public void setLatWhite(String latWhite) {
		this.latWhite = latWhite;
	}

	public String getLatRed() {
		return latRed;
	}

	public void setLatRed(String latRed) {
		this.latRed = latRed;
	}

	public String getLongGold() {
		return longGold;
	}

	public void setLongGold(String longGold) {
		this.longGold = longGold;
	}

	public String getLongBlack() {
		return longBlack;
	}

	public void setLongBlack(String longBlack) {
		this.longBlack = longBlack;
	}

	public String getLongBlue() {
		return longBlue;
	}

	public void setLongBlue(String longBlue) {
		this.longBlue = longBlue;
	}

	public String getLongWhite() {
		return longWhite;
	}

	public void setLongWhite(String longWhite) {
		this.longWhite = longWhite;
	}

	public String getLongRed() {
		return longRed;
	}

	public void setLongRed(String longRed) {
		this.longRed = longRed;
	}

	/**
	 * 1 once the hole is as on the server, else 0.
	 */
	public int getIsUpdate() {
		return isUpdate;
	}

	/**
	 * Callers set 0 while the hole differs from the server and 1 once it matches, following the
	 * flag rule in the class comment.
	 */
	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	/**
	 * The tee name, colour and yardage here are separate from the per-colour yardage fields above;
	 * setting one never touches the others.
	 */
	public void setTeeName(String teeName) {
		this.teeName = teeName;
	}

	public void setTeeColor(String teeColor) {
		this.teeColor = teeColor;
	}

	public void setTeeYardage(String teeYardage) {
		this.teeYardage = teeYardage;
	}

	public void setMensPar(String mensPar) {
		this.mensPar = mensPar;
	}

	public void setLadiesPar(String ladiesPar) {
		this.ladiesPar = ladiesPar;
	}

	public void setStrokeIndex(String strokeIndex) {
		this.strokeIndex = strokeIndex;
	}

	public void setHandicapIndex(String handicapIndex) {
		this.handicapIndex = handicapIndex;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setLatLngSource(String latLngSource) {
		this.latLngSource = latLngSource;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public void setSlopeRating(String slopeRating) {
		this.slopeRating = slopeRating;
	}

	public void setCourseRating(String courseRating) {
		this.courseRating = courseRating;
	}

	public void setTeeBox(String teeBox) {
		this.teeBox = teeBox;
	}

	public void setRoundType(String roundType) {
		this.roundType = roundType;
	}

	public void setSwingSource(String swingSource) {
		this.swingSource = swingSource;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	/**
	 * The gross score is kept as text, like every other round detail.
	 */
	public void setGrossScore(String grossScore) {
		this.grossScore = grossScore;
	}
}
