/*
 * Holds the values of one scorecard hole as a row of the local table, with setters that fill it
 * and getters that read it back. Several methods are aliases over one field, so score and strokes,
 * played and finished, and page number and hole index always agree.
 */
package com.dordavex.model;

/**
 * The scores of one hole of a scorecard, one row of the local steps table. The page number is
 * the 0-based hole index. Counts of -1 mean "not entered"; played is null when not entered.
 * Greens in regulation are not kept on the device, so they always read as not entered.
 */
public class HoleData {
	private int pageNo;
	private int holeNum;
	/**
	 * Counts start at -1 so that a row nobody filled reads as not entered rather than as 0.
	 */
	private int score = -1;
	private int fir = -1;
	private int penalty = -1;
	private int putts = -1;
	private Boolean played;
	private String scorecardId;
	/**
	 * 0 until setIsUpdate or setSyncStatus writes it.
	 */
	private int isUpdate;
	private int gir = -1;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * Same as setPageNo.
	 */
	public void setHoleIndex(int holeIndex) {
		// Writes the 0-based index into pageNo, so setHoleIndex(3) makes getPageNo return 3. The
		// 1-based number goes to setHoleNum separately.
		this.pageNo = holeIndex;
	}

	/**
	 * The 1-based hole number.
	 */
	public void setHoleNum(int holeNum) {
		this.holeNum = holeNum;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Same as getScore.
	 */
	public int getStrokes() {
		return score;
	}

	public void setStrokes(int strokes) {
		this.score = strokes;
	}

	public int getFir() {
		return fir;
	}

	public void setFir(int fir) {
		this.fir = fir;
	}

	public int getPenalty() {
		return penalty;
	}

	public void setPenalty(int penalty) {
		this.penalty = penalty;
	}

	public int getPutts() {
		return putts;
	}

	public void setPutts(int putts) {
		this.putts = putts;
	}

	public Boolean getPlayed() {
		return played;
	}

	public void setPlayed(Boolean played) {
		this.played = played;
	}

	/**
	 * Same as setPlayed.
	 */
	public void setFinished(Boolean finished) {
		this.played = finished;
	}

	public String getScorecardId() {
		return scorecardId;
	}

	public void setScorecardId(String scorecardId) {
		this.scorecardId = scorecardId;
	}

	/**
	 * 1 once the row is on the server, else 0.
	 */
	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	/**
	 * Same as setIsUpdate.
	 */
	public void setSyncStatus(int syncStatus) {
		this.isUpdate = syncStatus;
	}

	public int getGir() {
		return gir;
	}

	/**
	 * Same as getFir: the fairway buttons of the hole.
	 */
	public int getFairway() {
		return fir;
	}
}
