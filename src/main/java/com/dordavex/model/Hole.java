/*
 * Holds one scorecard, either built empty and filled by setters or read from a server JSON object
 * with its totals and five per-hole arrays. Per-hole values live in fixed 18-entry arrays indexed
 * by hole number minus one. The JSON constructor marks missing counts with -1, while the empty
 * constructor leaves Java defaults, so "not entered" looks different in the two shapes.
 */
package com.dordavex.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A scorecard: one round of a golfer on a course, with its totals and, when read from the
 * server, the per-hole values of its 18 holes. It is built in the format buildScorecardsJson
 * sends back to the server.
 */
@SuppressWarnings("serial")
public class Hole implements Serializable {
	/**
	 * Read from the JSON key encryptedId; getEncryptedId is an alias for it.
	 */
	private String scorecardId;
	private String encryptedBookingId;
	private String encryptedCourseId;
	private String encryptedGolferId;
	private String datePlayed;
	private String courseName;
	private String clubName;
	private String teeTypeString;
	/**
	 * 0 when the JSON has no tee type code.
	 */
	private int teeTypeCode;
	private String notesText;
	private int total;
	private int totalPutts;
	private String gir;
	private String nameGold;
	private String nameRed;
	private String nameWhite;
	private String nameBlack;
	private String nameBlue;
	private String par;
	private String teeYardage;
	/**
	 * Index 0 is hole 1 and index 17 is hole 18. The getters return these arrays themselves, so a
	 * caller that writes into one changes this scorecard.
	 */
	private int[] strokes = new int[18];
	private int[] penalties = new int[18];
	private int[] putts = new int[18];
	/**
	 * Boxed so that null can mean a hole whose played state was never entered. droppedFlags is
	 * primitive, so its entries read false instead.
	 */
	private Boolean[] finishedFlags = new Boolean[18];
	private boolean[] droppedFlags = new boolean[18];

	/**
	 * The arrays keep Java defaults here: 0 for strokes, penalties and putts, null for played and
	 * false for swing finished. A 0 here therefore does not mean "not entered" the way -1 does
	 * after JSON construction.
	 */
	public Hole() {
	}

	/**
	 * Absent or null keys leave their field at its default. In the per-hole arrays a null or
	 * missing entry gives -1 for scores, penalties and putts, null for played and false for
	 * swingFinished.
	 */
	public Hole(JSONObject obj) {
		// Done before the try, so the -1 defaults hold even when a read fails partway.
		for (int j = 0; j < 18; j++) {
			strokes[j] = -1;
			penalties[j] = -1;
			putts[j] = -1;
		}
		try {
			if (!obj.isNull("encryptedId"))
				this.scorecardId = obj.getString("encryptedId");
			if (!obj.isNull("encryptedBookingId"))
				this.encryptedBookingId = obj.getString("encryptedBookingId");
			if (!obj.isNull("encryptedCourseId"))
				this.encryptedCourseId = obj.getString("encryptedCourseId");
			if (!obj.isNull("encryptedGolferId"))
				this.encryptedGolferId = obj.getString("encryptedGolferId");
			if (!obj.isNull("datePlayed"))
				this.datePlayed = obj.getString("datePlayed");
			if (!obj.isNull("courseName"))
				this.courseName = obj.getString("courseName");
			if (!obj.isNull("clubName"))
				this.clubName = obj.getString("clubName");
			if (!obj.isNull("teeTypeString"))
				this.teeTypeString = obj.getString("teeTypeString");
			if (!obj.isNull("teeTypeCode"))
				this.teeTypeCode = obj.getInt("teeTypeCode");
			if (!obj.isNull("notesText"))
				this.notesText = obj.getString("notesText");
			if (!obj.isNull("total"))
				this.total = obj.getInt("total");
			// The key is all lower case, unlike the field name.
			if (!obj.isNull("totalputts"))
				this.totalPutts = obj.getInt("totalputts");
			// Kept as the JSON text of the array.
			if (!obj.isNull("gir"))
				this.gir = obj.getString("gir");
			if (!obj.isNull("nameGold"))
				this.nameGold = obj.getString("nameGold");
			if (!obj.isNull("nameRed"))
				this.nameRed = obj.getString("nameRed");
			if (!obj.isNull("nameWhite"))
				this.nameWhite = obj.getString("nameWhite");
			if (!obj.isNull("nameBlack"))
				this.nameBlack = obj.getString("nameBlack");
			if (!obj.isNull("nameBlue"))
				this.nameBlue = obj.getString("nameBlue");
			if (!obj.isNull("par"))
				this.par = obj.getString("par");
			if (!obj.isNull("teeYardage"))
				this.teeYardage = obj.getString("teeYardage");
			// Each array is null when its key is missing or not an array, and every read below
			// checks for that.
			JSONArray scores = obj.optJSONArray("scores");
			JSONArray penalty = obj.optJSONArray("penalty");
			JSONArray puttCounts = obj.optJSONArray("putts");
			JSONArray played = obj.optJSONArray("played");
			JSONArray swingFinished = obj.optJSONArray("swingFinished");
			// Only the first 18 entries are read. isNull is true past the end of an array, so a
			// shorter array leaves its later holes at their defaults; for example, a 9-entry
			// scores array leaves strokes[9] to strokes[17] at -1.
			for (int j = 0; j < 18; j++) {
				if (scores != null && !scores.isNull(j))
					strokes[j] = scores.getInt(j);
				if (penalty != null && !penalty.isNull(j))
					penalties[j] = penalty.getInt(j);
				if (puttCounts != null && !puttCounts.isNull(j))
					putts[j] = puttCounts.getInt(j);
				if (played != null && !played.isNull(j))
					finishedFlags[j] = played.getBoolean(j);
				if (swingFinished != null && !swingFinished.isNull(j))
					droppedFlags[j] = swingFinished.getBoolean(j);
			}
		} catch (JSONException e) {
			// A bad entry stops the loop. The remaining arrays of that hole and every later hole
			// keep their defaults, while holes already read keep their values.
			e.printStackTrace();
		}
	}

	public String getScorecardId() {
		return scorecardId;
	}

	public void setScorecardId(String scorecardId) {
		this.scorecardId = scorecardId;
	}

	/**
	 * Same as getScorecardId.
	 */
	public String getEncryptedId() {
		return scorecardId;
	}

	public String getEncryptedBookingId() {
		return encryptedBookingId;
	}

	public void setEncryptedBookingId(String encryptedBookingId) {
		this.encryptedBookingId = encryptedBookingId;
	}

	public String getEncryptedCourseId() {
		return encryptedCourseId;
	}

	public void setEncryptedCourseId(String encryptedCourseId) {
		this.encryptedCourseId = encryptedCourseId;
	}

	public String getEncryptedGolferId() {
		return encryptedGolferId;
	}

	public void setEncryptedGolferId(String encryptedGolferId) {
		this.encryptedGolferId = encryptedGolferId;
	}

	public String getDatePlayed() {
		return datePlayed;
	}

	public void setDatePlayed(String datePlayed) {
		this.datePlayed = datePlayed;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getClubName() {
		return clubName;
	}

	public String getTeeTypeString() {
		return teeTypeString;
	}

	public void setTeeTypeString(String teeTypeString) {
		this.teeTypeString = teeTypeString;
	}

	public int getTeeTypeCode() {
		return teeTypeCode;
	}

	public void setTeeTypeCode(int teeTypeCode) {
		this.teeTypeCode = teeTypeCode;
	}

	public String getNotesText() {
		return notesText;
	}

	public void setNotesText(String notesText) {
		this.notesText = notesText;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotalPutts() {
		return totalPutts;
	}

	public void setTotalPutts(int totalPutts) {
		this.totalPutts = totalPutts;
	}

	/**
	 * The greens in regulation as the JSON text of an array.
	 */
	public String getGir() {
		return gir;
	}

	public void setGir(String gir) {
		this.gir = gir;
	}

	public String getNameGold() {
		return nameGold;
	}

	public void setNameGold(String nameGold) {
		this.nameGold = nameGold;
	}

	public String getNameRed() {
		return nameRed;
	}

	public void setNameRed(String nameRed) {
		this.nameRed = nameRed;
	}

	public String getNameWhite() {
		return nameWhite;
	}

	public void setNameWhite(String nameWhite) {
		this.nameWhite = nameWhite;
	}

	public String getNameBlack() {
		return nameBlack;
	}

	public void setNameBlack(String nameBlack) {
		this.nameBlack = nameBlack;
	}

	public String getNameBlue() {
		return nameBlue;
	}

	public void setNameBlue(String nameBlue) {
		this.nameBlue = nameBlue;
	}

	public String getPar() {
		return par;
	}

	public String getTeeYardage() {
		return teeYardage;
	}

	/**
	 * Hole numbers 1 to 18, by 0-based hole index.
	 */
	public int[] getHoleNumbers() {
		// Builds a new array on each call, giving [1, 2, ..., 18].
		int[] holeNumbers = new int[18];
		for (int j = 0; j < 18; j++)
			holeNumbers[j] = j + 1;
		return holeNumbers;
	}

	/**
	 * An entry of -1 means not entered when the scorecard was read from JSON.
	 */
	public int[] getStrokes() {
		return strokes;
	}

	public int[] getPenalties() {
		return penalties;
	}

	public int[] getPutts() {
		return putts;
	}

	/**
	 * Whether each hole was played; null where not entered.
	 */
	public Boolean[] getFinishedFlags() {
		// Returned as stored, so an entry can be null, and unboxing it directly throws
		// NullPointerException.
		return finishedFlags;
	}

	/**
	 * Whether each hole's swings were finished.
	 */
	public boolean[] getDroppedFlags() {
		return droppedFlags;
	}
}
