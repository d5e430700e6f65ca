/*
 * Keeps a local SQLite store for golf scorecards. It holds eight tables, all created in onCreate:
 * per-hole scores, swings with their GPS points, hole-finished flags, pending swing deletions,
 * round summaries, course and per-hole course data, and queued feedback text. Callers get the one
 * shared helper through getInstance, which opens the static read and write handles that every
 * other method uses. Several saves update first and insert only when no row matched. Local edits
 * set isUpdate to 0, and the mark...Updated methods later set it to 1 for a whole scorecard. Reads
 * map cursor columns by position, so they depend on the column order written in onCreate.
 */
package com.dordavex.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.dordavex.utils.APIUtil;

public class ScorecardDatabase extends SQLiteOpenHelper{
	/**
	 * When an installed database has a lower stored version than this number, SQLiteOpenHelper
	 * runs onUpgrade. onUpgrade here drops and recreates every table, so raising this number
	 * discards all local rows.
	 */
	private static final int DATABASE_VERSION = 5;
	private static final String DATABASE_NAME = "scorecardDB";

	// table names
	private static final String TABLE_STEPA = "scorecardStepa";
	private static final String TABLE_SWING = "swing";
	private static final String TABLE_COURSE_DETAILS_HOLES = "courseDetailsHoles";
	private static final String TABLE_COURSE_DETAILS = "courseDetails";
	private static final String TABLE_SWING_FINISH = "swingFinish";
	private static final String TABLE_SCORECARD_SUMMARY = "scorecardSummary";
	private static final String TABLE_SWING_DELETE = "deleteSwings";
	/**
	 * Holds queued feedback strings, one row per addPendingFeedback call. Each row has its own id
	 * so that deletePendingFeedback(String) can remove a single copy of a repeated text.
	 */
	private static final String Pending_FEEDBACK = "PendingFeedback";

	// columns names
	private static final String ISDELETE = "isDelete";
	/**
	 * The flag column sits in four tables: stepA, swing, swingFinish and courseDetailsHoles. The
	 * score update methods write 0, the mark...Updated methods write 1, and the ...NotUpdated
	 * queries collect the scorecard or course IDs whose rows still hold 0.
	 */
	private static final String ISUPDATE = "isUpdate";
	private static final String PAGE_NO = "pageNo";
	private static final String SWING_NO = "swing_no";
	private static final String ISFINISH = "isFinish";
	private static final String SCORECARD_ID = "scorecardID";


	/**
	 * Both handles are static and set only by getInstance, and every instance method uses them.
	 * getInstance must therefore run before any other method, even on an object built with the
	 * public constructor. readableDb serves most reads and writableDb all writes.
	 */
	private static SQLiteDatabase readableDb;
	private static SQLiteDatabase writableDb;
	/**
	 * Created once under getInstance's lock. Later calls ignore the Context they pass and get this
	 * same object back.
	 */
	private static ScorecardDatabase instance;

	public ScorecardDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The method is synchronized so that two threads reaching it at first use cannot build two
	 * helpers and overwrite the static handles. Opening the handles here is what runs onCreate or
	 * onUpgrade, when needed, on the first call.
	 */
	public static synchronized ScorecardDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new ScorecardDatabase(context);
			writableDb = instance.getWritableDatabase();
			readableDb = instance.getReadableDatabase();
		}
		return instance;
	}




	// ------------"""""""""""""""""""""-----------stepA-----------"""""""""""""""""""""-------------------
	public void saveScorecardStep(HoleData md) {

		// Always inserts a new stepA row, even when one already exists for this scorecard and
		// hole. With duplicates, the update methods below change every matching row, while
		// getScorecardStep reads only the first.
		ContentValues values = new ContentValues();
		values.put(PAGE_NO, md.getPageNo());
		values.put("scoreStr", md.getScore());
		values.put("firStr", md.getFir());
		values.put("penaltyStr", md.getPenalty());
		values.put("puttsStr", md.getPutts());
		// The nullable Boolean is stored as 2 for null, 1 for true and 0 for false. Both stepA
		// readers map these back, and any other stored number reads back as false.
		Boolean played = md.getPlayed();
		if(played==null){
			values.put("playedStr", 2);
		}else if(played){
			values.put("playedStr", 1);
		}else{
			values.put("playedStr", 0);
		}
		values.put(SCORECARD_ID, md.getScorecardId());
		values.put(ISUPDATE, md.getIsUpdate());
		writableDb.insert(TABLE_STEPA, null, values);

	}





	/**
	 * Only changes an existing row matched on scorecard and hole. With no such row nothing is
	 * written and the printed count is 0. Writing isUpdate 0 puts the scorecard back into
	 * getStepIdsNotUpdated's result.
	 */
	public void updateScore(String scorecardId, int hole, int score) {
		ContentValues values = new ContentValues();
		values.put("scoreStr", score);
		values.put(ISUPDATE, 0);
		int checkUpdate = writableDb.update(TABLE_STEPA, values, SCORECARD_ID+" = ? AND "+PAGE_NO+" = ?", new String[]{String.valueOf(scorecardId),String.valueOf(hole) });
		System.out.println("updateScore = "+checkUpdate);
	}



	/**
	 * Same pattern as updateScore, applied to the putts column.
	 */
	public void updatePutts(String scorecardId, int hole, int putts) {
		ContentValues values = new ContentValues();
		values.put("puttsStr", putts);
		values.put(ISUPDATE, 0);
		int checkUpdate = writableDb.update(TABLE_STEPA, values, SCORECARD_ID+" = ? AND "+PAGE_NO+" = ?", new String[]{String.valueOf(scorecardId),String.valueOf(hole) });
		System.out.println("updatePUTTS = "+checkUpdate);
	}

	/**
	 * The value is stored as given, so callers pass the same 2/1/0 coding that saveScorecardStep
	 * uses for null, true and false.
	 */
	public void updatePlayed(String scorecardId, int hole, int played) {
		ContentValues values = new ContentValues();
		values.put("playedStr", played);
		values.put(ISUPDATE, 0);
		int checkUpdate = writableDb.update(TABLE_STEPA, values, SCORECARD_ID+" = ? AND "+PAGE_NO+" = ?", new String[]{String.valueOf(scorecardId),String.valueOf(hole) });
		System.out.println("updatePLAYED = "+checkUpdate);
	}

	/**
	 * Same pattern as updateScore, applied to the penalty column.
	 */
	public void updatePenalty(String scorecardId, int hole, int penalty) {
		ContentValues values = new ContentValues();
		values.put("penaltyStr", penalty);
		values.put(ISUPDATE, 0);
		int checkUpdate = writableDb.update(TABLE_STEPA, values, SCORECARD_ID+" = ? AND "+PAGE_NO+" = ?", new String[]{String.valueOf(scorecardId),String.valueOf(hole) });
		System.out.println("updatePENALTY = "+checkUpdate);
	}

	/**
	 * Same pattern as updateScore, applied to the fir column.
	 */
	public void updateFir(String scorecardId, int hole, int fir) {
		ContentValues values = new ContentValues();
		values.put("firStr", fir);
		values.put(ISUPDATE, 0);
		int checkUpdate = writableDb.update(TABLE_STEPA, values, SCORECARD_ID+" = ? AND "+PAGE_NO+" = ?", new String[]{String.valueOf(scorecardId),String.valueOf(hole) });
		System.out.println("updateFIR = "+checkUpdate);
	}



	/**
	 * Returns null when no row matches. The hole number is joined into the SQL text, while the
	 * scorecard ID is bound as a parameter. Columns are read by position from the stepA layout in
	 * onCreate: 0 is id, then 1 pageNo through 8 isUpdate. Integer.parseInt throws
	 * NumberFormatException if any of those integer columns holds null.
	 */
	public HoleData getScorecardStep(String scorecardId, int hole){

		HoleData md = null;

		String Query = "SELECT * FROM "+TABLE_STEPA + " where "+ SCORECARD_ID+" = ? AND " +PAGE_NO+ " = " + hole ;

		Cursor cursor = readableDb.rawQuery(Query, new String[]{String.valueOf(scorecardId)});
		try{       
			// only the first matching row is read
			if (cursor.moveToFirst()) {
				md = new HoleData();
				md.setPageNo(Integer.parseInt(cursor.getString(1)));
				md.setScore(Integer.parseInt(cursor.getString(2)));
				md.setFir(Integer.parseInt(cursor.getString(3)));
				md.setPenalty(Integer.parseInt(cursor.getString(4)));
				md.setPutts(Integer.parseInt(cursor.getString(5)));
				int playedStat = Integer.parseInt(cursor.getString(6));
				if(playedStat == 2){
					md.setPlayed(null);
				}else if(playedStat == 1){
					md.setPlayed(true);
				}else
					md.setPlayed(false);
				md.setScorecardId(cursor.getString(7));
				md.setIsUpdate(Integer.parseInt(cursor.getString(8)));
			}
		} finally {
			cursor.close();

		}

		return md;
	}	


	// getting count of all swing rows of a scorecard
	public int countSwings(String scorecardId){
		// Counts every swing row of the scorecard, including rows with isDelete 1, whereas the
		// other swing reads filter on isDelete = 0. A scorecard with no rows gives 0.
		String Query =  "SELECT * FROM "+TABLE_SWING +" where "+SCORECARD_ID+" = ?" ;
		if(APIUtil.debug)
			System.out.println("isStepC_Count query = "+Query);
		Cursor cursor = readableDb.rawQuery(Query, new String[]{String.valueOf(scorecardId)});
		try
		{
			if (cursor!=null && cursor.moveToFirst()) {
				int counts=cursor.getCount();
				return counts;
			}
		}finally{
			cursor.close();
		}
		cursor.close();
		return 0;
	}


	// get all scorecard IDs that have stepA rows with isUpdate=0
	public List<String> getStepIdsNotUpdated(){
		// DISTINCT yields each scorecard ID once, however many of its holes still hold isUpdate 0.
		// An empty list means no stepA row holds 0.
		List<String> scIDs = new ArrayList<String> ();
		String Query = "SELECT DISTINCT "+SCORECARD_ID+" FROM "+TABLE_STEPA+" where "+ISUPDATE+" = 0";
		if(APIUtil.debug)
			System.out.println("getALL_ScorcardID_of_STEPA_NotUpdateAtServer query = "+Query);
		Cursor cursor = readableDb.rawQuery(Query, null);
		try{
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					scIDs.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {

			cursor.close();
		}
		return scIDs;
	}

	/**
	 * Uses the same column mapping and played decoding as getScorecardStep, but for every hole.
	 * The query has no ORDER BY, so the list order is whatever SQLite returns. The list is empty
	 * when the scorecard has no rows.
	 */
	public List<HoleData> getStepsByScorecard(String scorecardId) {
		List<HoleData> steps=  new ArrayList<HoleData>();


		String Query = "SELECT * FROM "+TABLE_STEPA + " where "+ SCORECARD_ID+" = ?";

		Cursor cursor = readableDb.rawQuery(Query, new String[]{String.valueOf(scorecardId)});
		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					HoleData md = new HoleData();
					md.setPageNo(Integer.parseInt(cursor.getString(1)));
					md.setScore(Integer.parseInt(cursor.getString(2)));
					md.setFir(Integer.parseInt(cursor.getString(3)));
					md.setPenalty(Integer.parseInt(cursor.getString(4)));
					md.setPutts(Integer.parseInt(cursor.getString(5)));
					int playedStat = Integer.parseInt(cursor.getString(6));
					if(playedStat == 2){
						md.setPlayed(null);
					}else if(playedStat == 1){
						md.setPlayed(true);
					}else
						md.setPlayed(false);
					md.setScorecardId(cursor.getString(7));
					md.setIsUpdate(Integer.parseInt(cursor.getString(8)));

					steps.add(md);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();

		}
		return steps;
	}


	// delete all stepA rows of a scorecard from the local DB
	public void deleteScorecardSteps(String scorecardID) {
		// Permanently removes this scorecard's stepA rows, whatever their isUpdate value.
		String deleteStepA = "delete from "+TABLE_STEPA+" where "+SCORECARD_ID+" = ?"; 
		writableDb.execSQL(deleteStepA, new Object[]{String.valueOf(scorecardID)});
	}



	// update isUpdate = 1 by provided scorecard ID
	public void markStepUpdated(String scoreCardID) {
		// Sets isUpdate to 1 on every stepA row of the scorecard, so the scorecard drops out of
		// getStepIdsNotUpdated. Later edits through the update methods set the flag back to 0.
		ContentValues values = new ContentValues();
		values.put(ISUPDATE, 1);
		int checkUpdate = writableDb.update(TABLE_STEPA, values, SCORECARD_ID+" = ?", new String[]{String.valueOf(scoreCardID) });
		System.out.println("updateScorecardAtServer = "+checkUpdate);
	}






	// --------------------"""""""""""""""------------swing--------"""""""""""""-----------------------
	public void saveSwing(Swing swing) {

		// Always inserts, using the caller's swing_no. deleteSwing later finds and renumbers rows
		// by that column within one scorecard and hole. lat and long land in TEXT columns and are
		// parsed back as doubles when read.
		ContentValues values = new ContentValues();
		values.put(PAGE_NO, swing.getPageNo());
		values.put(SWING_NO, swing.getSwingNo());
		values.put("golfClubBtnNum", swing.getGolfClubBtnNum());
		values.put("lat", swing.getLat());
		values.put("long", swing.getLong());
		values.put(ISUPDATE, swing.getIsUpdate());
		values.put("dropSwing", swing.getDropSwing());
		values.put(ISDELETE, swing.getIsDelete());
		values.put("epochTime", swing.getEpochTime());
		values.put(SCORECARD_ID, swing.getScorecardId());

		writableDb.insert(TABLE_SWING, null, values);
	}


	/**
	 * Records only the scorecard ID, so repeated calls add duplicate rows.
	 * getScorecardIdsFromDeletedSwings collapses them with DISTINCT, and clearDeletedSwings
	 * removes them all.
	 */
	public void addDeletedSwing(String scorecardID) {

		ContentValues values = new ContentValues();
		values.put(SCORECARD_ID, scorecardID);

		writableDb.insert(TABLE_SWING_DELETE, null, values);

	}


	public List<String> getScorecardIdsFromDeletedSwings() {
		List<String> deletedSwingScorecardId = new ArrayList<String>();

		String selectQuery =  "SELECT DISTINCT "+SCORECARD_ID+" FROM "+TABLE_SWING_DELETE ;
		if(APIUtil.debug)
			System.out.println("getAllScorecardFromDeleteSwings query = "+selectQuery);
		Cursor cursor = readableDb.rawQuery(selectQuery, null);
		try
		{
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					deletedSwingScorecardId.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {

			cursor.close();
		}
		return deletedSwingScorecardId;
	}

	/**
	 * Removes every deleteSwings row for the scorecard. markSwingsUpdated calls this right after
	 * flagging the swings.
	 */
	public void clearDeletedSwings(String scorecardID) {
		String deleteStepD = "delete from "+TABLE_SWING_DELETE+" where "+SCORECARD_ID+" = ?";
		if(APIUtil.debug)
			System.out.println("deleteSwingLocally query = "+deleteStepD);
		writableDb.execSQL(deleteStepD, new Object[]{String.valueOf(scorecardID)});
	}

	/**
	 * Removes one swing and closes the gap in numbering. The first pass searches only swings with
	 * isDelete 0 and deletes the row whose swing_no matches. The second pass moves each later
	 * swing down by one; for example, with swings 1, 2, 3, 4 and swingNo 2, row 2 goes, 3 becomes
	 * 2 and 4 becomes 3. The second pass runs even when nothing matched, so with swings 1, 2, 4
	 * and swingNo 3, swing 4 becomes 3.
	 */
	public void deleteSwing(String scorecardID, int hole, int swingNo) {
		List<Swing> swingList = getSwingsByPageNo(hole, scorecardID);
		for(int i=0;i<swingList.size();i++){
			if(swingList.get(i).getSwingNo() == swingNo){

				String deleteTheLastSwing = "delete from "+TABLE_SWING+" where "+SCORECARD_ID+" = ? AND "+PAGE_NO+" = '"+hole+"' AND "+SWING_NO+" = '"+swingNo+"'";
				writableDb.execSQL(deleteTheLastSwing, new Object[]{String.valueOf(scorecardID)});
				break;
			}
		}

		// shift the numbers of the later swings of this hole down by one
		List<Swing> swingList1 = getSwingsByPageNo(hole, scorecardID);
		// The list comes in ascending swing_no order, so 3 moves to 2 before 4 moves to 3. In the
		// opposite order, 4 would first become 3, and the next update, keyed on swing_no 3, would
		// then move both rows to 2.
		for(int i=0;i<swingList1.size();i++){
			Swing swing = swingList1.get(i);
			if(swingNo < swing.getSwingNo()){
				int swingNoUpdate = swing.getSwingNo();
				ContentValues values = new ContentValues();
				values.put(SWING_NO, swingNoUpdate - 1);
				writableDb.update(TABLE_SWING, values, PAGE_NO+" = ? AND "+SWING_NO+" = ? AND "+SCORECARD_ID+" = ?", new String[]{String.valueOf(hole),String.valueOf(swingNoUpdate),String.valueOf(scorecardID)});

			}
		}



	}

	/**
	 * Returns the hole's non-deleted swings in swing_no order, which deleteSwing relies on when
	 * renumbering. Columns follow the swing layout in onCreate. lat and long are parsed with
	 * Double.parseDouble, which throws on a null or non-numeric value.
	 */
	public List<Swing> getSwingsByPageNo(int hole, String scorecardId){
		List<Swing> swings=  new ArrayList<Swing>();
		String Query = "SELECT * FROM "+TABLE_SWING+ " where "+PAGE_NO+" = "+hole+" AND "+SCORECARD_ID+" = ? AND "+ISDELETE+" = 0 ORDER BY swing_no";
		if(APIUtil.debug)
			System.out.println("getAllSwingbyPageno query = "+Query);
		Cursor cursor = readableDb.rawQuery(Query, new String[]{String.valueOf(scorecardId)});
		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Swing swing = new Swing();
					swing.setPageNo(Integer.parseInt(cursor.getString(1)));
					swing.setSwingNo(Integer.parseInt(cursor.getString(2)));
					swing.setGolfClubBtnNum(Integer.parseInt(cursor.getString(3)));
					swing.setLat(Double.parseDouble(cursor.getString(4)));
					swing.setLong(Double.parseDouble(cursor.getString(5)));
					swing.setIsUpdate(Integer.parseInt(cursor.getString(6)));
					swing.setDropSwing(Integer.parseInt(cursor.getString(7)));
					swing.setIsDelete(Integer.parseInt(cursor.getString(8)));
					swing.setEpochTime(cursor.getString(9));
					swing.setScorecardId(cursor.getString(10));
					swings.add(swing);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return swings;
	}

	/**
	 * Ordered by epochTime, a TEXT column, so rows sort by string comparison rather than by
	 * number. For example, "1000" sorts before "999".
	 */
	public List<Swing> getSwingsByScorecard(String scorecardId){
		List<Swing> swings=  new ArrayList<Swing>();
		String Query = "SELECT * FROM "+TABLE_SWING+ " where "+SCORECARD_ID+" = ? AND "+ISDELETE+" = 0 ORDER BY epochTime";
		if(APIUtil.debug)
			System.out.println("getAllSwingbyPageno query = "+Query);
		Cursor cursor = readableDb.rawQuery(Query, new String[]{String.valueOf(scorecardId)});
		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Swing swing = new Swing();
					swing.setPageNo(Integer.parseInt(cursor.getString(1)));
					swing.setSwingNo(Integer.parseInt(cursor.getString(2)));
					swing.setGolfClubBtnNum(Integer.parseInt(cursor.getString(3)));
					swing.setLat(Double.parseDouble(cursor.getString(4)));
					swing.setLong(Double.parseDouble(cursor.getString(5)));
					swing.setIsUpdate(Integer.parseInt(cursor.getString(6)));
					swing.setDropSwing(Integer.parseInt(cursor.getString(7)));
					swing.setIsDelete(Integer.parseInt(cursor.getString(8)));
					swing.setEpochTime(cursor.getString(9));
					swing.setScorecardId(cursor.getString(10));
					swings.add(swing);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return swings;
	}

	/**
	 * Returns 1 when at least one non-deleted swing exists for the hole and 0 otherwise.
	 */
	public int hasSwing(int hole, String scorecardId){

		String strQuery = "SELECT "+SCORECARD_ID+" FROM "+TABLE_SWING+" where "+PAGE_NO+" = "+hole+" AND "+SCORECARD_ID+" = ? AND "+ISDELETE+" = 0";
		if(APIUtil.debug)
			System.out.println("hasSwing query = "+strQuery);
		Cursor cursor = readableDb.rawQuery(strQuery, new String[]{String.valueOf(scorecardId)});
		try
		{
			if (cursor!=null && cursor.moveToFirst()) {
				return 1;
			} 
		}finally{
			cursor.close();
		}

		cursor.close();
		return 0;
	}

	// get all scorecard IDs that have swings with isUpdate=0
	public List<String> getScorecardIdsNotUpdatedAtServer() {
		// Collects each scorecard that has at least one swing with isDelete 0 and isUpdate 0.
		List<String> scIDs = new ArrayList<String> ();
		String selectQuery = "SELECT DISTINCT "+SCORECARD_ID+" FROM "+TABLE_SWING+" where "+ISDELETE+" = 0 AND "+ISUPDATE+" = 0"+" ORDER BY epochTime";
		if(APIUtil.debug)
			System.out.println("getALLScorcardID_NotUpdateAtServer query = "+selectQuery);

		Cursor cursor = readableDb.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					scIDs.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {

			cursor.close();
		}
		return scIDs;
	}

	/**
	 * Flags every swing of the scorecard, including rows with isDelete 1. It then clears the
	 * scorecard's deleteSwings entries, so getScorecardIdsFromDeletedSwings no longer lists it.
	 */
	public void markSwingsUpdated(String scoreCardID) {
		ContentValues values = new ContentValues();
		values.put(ISUPDATE, 1);
		int checkUpdate = writableDb.update(TABLE_SWING, values, SCORECARD_ID+" = ?", new String[]{String.valueOf(scoreCardID) });
		if(APIUtil.debug)
			System.out.println("updateSwing_hasUpdated = "+checkUpdate);
		clearDeletedSwings(scoreCardID);
	}

	// deleting swings locally from DB 
	public void deleteSwings(String scorecardId) {
		// Permanently removes the scorecard's swing rows but leaves its deleteSwings entries in
		// place.
		String selectQuery = "delete from "+TABLE_SWING+" where "+SCORECARD_ID+" = ?";
		writableDb.execSQL(selectQuery, new Object[]{String.valueOf(scorecardId)});
	}


	// --------------""""""""""""""""------------stepC-------------"""""""""""""""----------------------
	public void saveSwingFinish(String scorecardId, int hole, int isFinish, int isUpdate) {

		// Upsert keyed on scorecard and hole. The update changes every matching row, and the
		// insert runs only when none matched, so repeated calls for one hole keep a single row
		// there as long as no duplicate existed before.
		ContentValues values = new ContentValues();
		values.put(PAGE_NO, hole);
		values.put(SCORECARD_ID, scorecardId);
		values.put(ISFINISH, isFinish);
		values.put(ISUPDATE, isUpdate);

		int checkUpdate = writableDb.update(TABLE_SWING_FINISH, values, SCORECARD_ID+" = ? AND "+PAGE_NO+" = ?", new String[]{String.valueOf(scorecardId),String.valueOf(hole) });
		if(checkUpdate <= 0)
			writableDb.insert(TABLE_SWING_FINISH, null, values);

	}



	/**
	 * Gives 1 only when a row for the hole holds isFinish 1. A missing row and a row with isFinish
	 * 0 both give 0.
	 */
	public int isHoleFinished(int hole, String scorecardId){

		String strQuery = "SELECT * FROM "+TABLE_SWING_FINISH+" where "+PAGE_NO+" = "+hole+" AND "+SCORECARD_ID+" = ? AND "+ISFINISH+" = 1";
		if(APIUtil.debug)
			System.out.println("isHoleFinish query = "+strQuery);
		Cursor cursor = readableDb.rawQuery(strQuery, new String[]{String.valueOf(scorecardId)});
		try
		{
			if (cursor!=null && cursor.moveToFirst()) {
				return 1;
			} 
		}finally{
			cursor.close();
		}

		cursor.close();
		return 0;
	}

	/**
	 * Sets isUpdate to 1 on all swingFinish rows of the scorecard, which removes it from
	 * getSwingFinishIdsNotUpdated.
	 */
	public void markSwingFinishUpdated(String scoreCardID) {
		ContentValues values = new ContentValues();
		values.put(ISUPDATE, 1);
		int checkUpdate = writableDb.update(TABLE_SWING_FINISH, values, SCORECARD_ID+" = ?", new String[]{String.valueOf(scoreCardID) });
		if(APIUtil.debug)
			System.out.println("updateSwingFinishHasUpdated = "+checkUpdate);
	}



	// get all scorecard IDs that have swingFinish rows with isUpdate=0
	public List<String> getSwingFinishIdsNotUpdated(){
		// Each scorecard appears once if any of its swingFinish rows still holds isUpdate 0.
		List<String> scIDs = new ArrayList<String> ();
		String Query = "SELECT DISTINCT "+SCORECARD_ID+" FROM "+TABLE_SWING_FINISH+" where "+ISUPDATE+" = 0";
		if(APIUtil.debug)
			System.out.println("getALLScorecardID_SwingFinish query = "+Query);
		Cursor cursor = readableDb.rawQuery(Query, null);
		try{
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					scIDs.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {

			cursor.close();
		}
		return scIDs;
	}




	/**
	 * Returns the isFinish value, column 3 of the swingFinish layout, for each row of the
	 * scorecard. The list carries no hole number, and with no ORDER BY its order is whatever
	 * SQLite returns. The list is empty when the scorecard has no rows.
	 */
	public ArrayList<Integer> getFinishedSwings(String scorecardId) {
		ArrayList<Integer> finishedFlags = new ArrayList<Integer>();

		String strQuery = "SELECT * FROM "+TABLE_SWING_FINISH+" where "+SCORECARD_ID+" = ?";
		if(APIUtil.debug)
			System.out.println("getFinishSwing query = "+strQuery);
		Cursor cursor = readableDb.rawQuery(strQuery, new String[]{String.valueOf(scorecardId)});
		try
		{
			// looping through all rows and adding to list
			if (cursor!=null && cursor.moveToFirst()) {
				do {
					finishedFlags.add(cursor.getInt(3));
				} while (cursor.moveToNext());
				return finishedFlags;
			} 
		}finally{
			cursor.close();
		}
		cursor.close();
		return finishedFlags;

	}



	// delete all swingFinish rows of a scorecard from the local DB
	public void deleteSwingFinish(String scorecardID) {
		// Permanently removes all swingFinish rows of the scorecard.
		String selectQuery = "delete from "+TABLE_SWING_FINISH+" where "+SCORECARD_ID+" = ?"; 
		writableDb.execSQL(selectQuery, new Object[]{String.valueOf(scorecardID)});
	}









	// ------------"""""""""""""""-------------scorecardSummary-------------""""""""""""""""-------------

	public void saveSummary(Hole md, int isDelete, String gir) {

		// Upsert keyed on scorecardID. The soft-delete flag and gir come from the parameters
		// rather than from the Hole object. The encryptedId column is never written here, so it
		// stays null on rows this method inserts.
		ContentValues values = new ContentValues();


		values.put(SCORECARD_ID,md.getScorecardId());
		values.put("encryptedBookingId",md.getEncryptedBookingId());
		values.put("total",md.getTotal());
		values.put("datePlayed",md.getDatePlayed());
		values.put("encryptedCourseId",md.getEncryptedCourseId());
		values.put("teeTypeString",md.getTeeTypeString());
		values.put("totalputts",md.getTotalPutts());
		values.put("notesText",md.getNotesText());
		values.put("encryptedGolferId",md.getEncryptedGolferId());
		values.put("teeTypeCode",md.getTeeTypeCode());
		values.put("courseName",md.getCourseName());
		values.put(ISDELETE,isDelete);
		values.put("nameGold",md.getNameGold());
		values.put("nameBlack",md.getNameBlack());
		values.put("nameBlue",md.getNameBlue());
		values.put("nameWhite",md.getNameWhite());
		values.put("nameRed",md.getNameRed());
		values.put("gir",gir);
		values.put("par",md.getPar());
		values.put("teeYardage",md.getTeeYardage());

		// updating row
		int checkUpdate = writableDb.update(TABLE_SCORECARD_SUMMARY, values, SCORECARD_ID+" = ?", new String[]{String.valueOf(md.getScorecardId()) });
		if(APIUtil.debug)
			System.out.println("insertSummary by API data = "+checkUpdate);

		if(checkUpdate <= 0)
		{
			writableDb.insert(TABLE_SCORECARD_SUMMARY, null, values);
		}

	}

	/**
	 * Reads only rows with isDelete 0 and maps columns by position from the summary layout. It
	 * skips index 12 (isDelete) and indexes 19 to 21 (encryptedId, par, teeYardage); par and
	 * teeYardage have their own getters. total, totalputts and teeTypeCode go through
	 * Integer.parseInt, so a null in any of them throws.
	 */
	public List<Hole> getAllSummaries() {
		List<Hole> details =  new ArrayList<>();
		String selectQuery = "SELECT * FROM "+TABLE_SCORECARD_SUMMARY+" where "+ISDELETE+" = 0";
		if(APIUtil.debug)
			System.out.println("getScorecardSummary query = "+selectQuery);

		Cursor cursor = readableDb.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Hole md = new Hole();
					md.setScorecardId(cursor.getString(1));
					md.setEncryptedBookingId(cursor.getString(2));
					md.setTotal(Integer.parseInt(cursor.getString(3)));
					md.setDatePlayed(cursor.getString(4));
					md.setEncryptedCourseId(cursor.getString(5));
					md.setTeeTypeString(cursor.getString(6));
					md.setTotalPutts(Integer.parseInt(cursor.getString(7)));
					md.setNotesText(cursor.getString(8));
					md.setEncryptedGolferId(cursor.getString(9));
					md.setTeeTypeCode(Integer.parseInt(cursor.getString(10)));
					md.setCourseName(cursor.getString(11));
					md.setGir(cursor.getString(13));
					md.setNameGold(cursor.getString(14));
					md.setNameBlack(cursor.getString(15));
					md.setNameBlue(cursor.getString(16));
					md.setNameWhite(cursor.getString(17));
					md.setNameRed(cursor.getString(18));

					// Adding to list

					details.add(md);
				} while (cursor.moveToNext());
			}
		} finally {

			cursor.close();
		}
		// return list
		return details;
	}



	/**
	 * Soft delete: the row stays, with isDelete set to 1. That hides it from getAllSummaries and
	 * the par and yardage lookups, and lists it in getDeletedSummaryIds and
	 * getDeletedSummaryCount. Returns false when no row has this ID.
	 */
	public boolean markSummaryDeleted(String scorecardId) {
		ContentValues values = new ContentValues();
		values.put(ISDELETE, 1);
		// updating row
		int res=writableDb.update(TABLE_SCORECARD_SUMMARY, values, SCORECARD_ID+" = ?", new String[]{String.valueOf(scorecardId) });
		return res > 0;
	}


	// deleting a summary locally
	public void deleteSummary(String scorecardId) {
		// Permanently removes the row, so the ID no longer appears among the soft-deleted
		// summaries either.
		String deleteSummary = "delete from "+TABLE_SCORECARD_SUMMARY+" where "+SCORECARD_ID+" = ?"; 
		writableDb.execSQL(deleteSummary, new Object[]{String.valueOf(scorecardId)});		
	}


	//------------- get deleted scorecard IDs
	public JSONArray getDeletedSummaryIds(){

		// Builds a JSONArray of string IDs, listing each soft-deleted scorecard once even if it
		// has several rows. The array is empty when none are flagged.
		JSONArray IDs = new JSONArray();
		String selectQuery = "SELECT DISTINCT "+SCORECARD_ID+" FROM "+TABLE_SCORECARD_SUMMARY+" where "+ISDELETE+" = 1";
		if(APIUtil.debug)
			System.out.println("getAllSummaryDeleted query = "+selectQuery);

		Cursor cursor = readableDb.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					IDs.put(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {

			cursor.close();
		}
		return IDs;
	}


	//-------------- get deleted summary count
	public int getDeletedSummaryCount(){
		// count(scorecardID) counts rows, not distinct IDs, and skips rows whose scorecardID is
		// null. With two soft-deleted rows for one ID it returns 2, while getDeletedSummaryIds
		// lists one.
		String countQuery = "SELECT count("+SCORECARD_ID+") FROM "+TABLE_SCORECARD_SUMMARY+" where "+ISDELETE+" = 1";
		if(APIUtil.debug)
			System.out.println("getDeletedCountToScorecard query = "+countQuery);
		Cursor cursor = readableDb.rawQuery(countQuery, null);
		try{
			if (cursor.moveToFirst()) {

				return cursor.getInt(0);
			}
		} finally {

			cursor.close();
		}

		return 0;
	}

	/**
	 * Returns the stored text of column 20 (par) from the first non-deleted row for the scorecard,
	 * or null when no row matches.
	 */
	public String getParFromSummary(String scorecardId){
		String Par = null;
		String countQuery = "SELECT * FROM "+TABLE_SCORECARD_SUMMARY+" where "+ISDELETE+" = 0 AND "+SCORECARD_ID+" = ?";
		if(APIUtil.debug)
			System.out.println("getPARListfromScorecardSummary query = "+countQuery);
		Cursor cursor = readableDb.rawQuery(countQuery, new String[]{String.valueOf(scorecardId)});
		try{
			if (cursor.moveToFirst()) {
				Par = cursor.getString(20);
			}
		} finally {
			cursor.close();
		}
		return Par;
	}

	/**
	 * Returns the stored text of column 21 (teeYardage) from the first non-deleted row for the
	 * scorecard, or null when no row matches.
	 */
	public String getTeeYardage(String scorecardId){
		String yardage = null;
		String countQuery = "SELECT * FROM "+TABLE_SCORECARD_SUMMARY+" where "+ISDELETE+" = 0 AND "+SCORECARD_ID+" = ?";
		if(APIUtil.debug)
			System.out.println("getPARListfromScorecardSummary query = "+countQuery);
		Cursor cursor = readableDb.rawQuery(countQuery, new String[]{String.valueOf(scorecardId)});
		try{
			if (cursor.moveToFirst()) {
				yardage = cursor.getString(21);
			}
		} finally {
			cursor.close();
		}
		return yardage;
	}


	//-----------"""""""""""-----------courseDetailsHoles-------------"""""""""""-----------

	public void saveCourseHole(CourseHole detail) {

		// Upsert keyed on encryptedCourseId and hole, writing every column. isUpdate is taken from
		// the object rather than forced to 0 or 1.
		ContentValues values = new ContentValues();

		values.put("encryptedCourseId",detail.getEncryptedCourseId());
		values.put("hole",detail.getHole());
		values.put("yardageGold",detail.getYardageGold());
		values.put("yardageBlack",detail.getYardageBlack());
		values.put("yardageBlue",detail.getYardageBlue());
		values.put("yardageWhite",detail.getYardageWhite());
		values.put("yardageRed",detail.getYardageRed());
		values.put("par",detail.getPar());
		values.put("handicapMale",detail.getHandicapMale());
		values.put("handicapFemale",detail.getHandicapFemale());
		values.put("imageName",detail.getImageName());
		values.put("descriptionText",detail.getDescriptionText());
		values.put("longHole",detail.getLongHole());
		values.put("longGold",detail.getLongGold());
		values.put("longBlack",detail.getLongBlack());
		values.put("longBlue",detail.getLongBlue());
		values.put("longWhite",detail.getLongWhite());
		values.put("longRed",detail.getLongRed());
		values.put("latHole",detail.getLatHole());
		values.put("latGold",detail.getLatGold());
		values.put("latBlack",detail.getLatBlack());
		values.put("latBlue",detail.getLatBlue());
		values.put("latWhite",detail.getLatWhite());
		values.put("latRed",detail.getLatRed());
		values.put("encryptedId",detail.getEncryptedId());
		values.put(ISUPDATE,detail.getIsUpdate());

		// updating row
		int checkUpdate = writableDb.update(TABLE_COURSE_DETAILS_HOLES, values, "encryptedCourseId = ? AND hole = ?", new String[]{String.valueOf(detail.getEncryptedCourseId()),String.valueOf(detail.getHole()) });

		if(APIUtil.debug)		
			System.out.println("insertOrUpdateCourseDetailsHoles by API data = "+checkUpdate);

		if(checkUpdate <= 0)
			writableDb.insert(TABLE_COURSE_DETAILS_HOLES, null, values);

	}	



	/**
	 * Returns an empty list without querying when the ID is null or the text "null". Columns 1 to
	 * 24 of the courseDetailsHoles layout are read by position, while encryptedId (25) and
	 * isUpdate (26) are not set on the objects. hole, stored as TEXT, and par go through
	 * Integer.parseInt.
	 */
	public List<CourseHole> getCourseHoles(String courseID){
		List<CourseHole> details = new ArrayList<CourseHole>();
		if(courseID!=null && !courseID.equals("null")){
			String countQuery = "SELECT * FROM "+TABLE_COURSE_DETAILS_HOLES+" where encryptedCourseId = ?";
			if(APIUtil.debug)
				System.out.println("getCourseHolesByScorecardID query = "+countQuery);

			Cursor cursor = readableDb.rawQuery(countQuery, new String[]{courseID});
			try{
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						CourseHole md = new CourseHole();
						md.setEncryptedCourseId(cursor.getString(1));
						md.setHole(Integer.parseInt(cursor.getString(2)));
						md.setYardageGold(cursor.getString(3));
						md.setYardageBlack(cursor.getString(4));
						md.setYardageBlue(cursor.getString(5));
						md.setYardageWhite(cursor.getString(6));
						md.setYardageRed(cursor.getString(7));
						md.setPar(Integer.parseInt(cursor.getString(8)));
						md.setHandicapMale(cursor.getString(9));
						md.setHandicapFemale(cursor.getString(10));
						md.setImageName(cursor.getString(11));
						md.setDescriptionText(cursor.getString(12));
						md.setLongHole(cursor.getString(13));
						md.setLongGold(cursor.getString(14));
						md.setLongBlack(cursor.getString(15));
						md.setLongBlue(cursor.getString(16));
						md.setLongWhite(cursor.getString(17));
						md.setLongRed(cursor.getString(18));
						md.setLatHole(cursor.getString(19));
						md.setLatGold(cursor.getString(20));
						md.setLatBlack(cursor.getString(21));
						md.setLatBlue(cursor.getString(22));
						md.setLatWhite(cursor.getString(23));
						md.setLatRed(cursor.getString(24));

						details.add(md);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return details;
	}


	/**
	 * Lists each course ID once if any of its hole rows still holds isUpdate 0.
	 */
	public List<String> getCourseIdsWithUnsyncedHoles(){
		List<String> courseIds = new ArrayList<String>();

		String selectQuery = "SELECT DISTINCT encryptedCourseId FROM "+TABLE_COURSE_DETAILS_HOLES+" where "+ISUPDATE+" = 0";
		if(APIUtil.debug)
			System.out.println("getALL_ScorcardID_of_CourseHoles query = "+selectQuery);

		Cursor cursor = readableDb.rawQuery(selectQuery, null);
		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					courseIds.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return courseIds;
	}

	/**
	 * Fills in only the course ID, the hole number and the hole's own coordinates (latHole at 19,
	 * longHole at 13). Every other field keeps whatever CourseHole starts with.
	 */
	public List<CourseHole> getUnsyncedCourseHoles(String courseID){
		List<CourseHole> details = new ArrayList<CourseHole>();
		if(courseID!=null && !courseID.equals("null")){
			String countQuery = "SELECT * FROM "+TABLE_COURSE_DETAILS_HOLES+" where encryptedCourseId = ?" +" AND "+ISUPDATE+" = 0";

			Cursor cursor = readableDb.rawQuery(countQuery, new String[]{courseID});
			try{
				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						CourseHole md = new CourseHole();
						md.setHole(Integer.parseInt(cursor.getString(2)));
						md.setLatHole(cursor.getString(19));
						md.setLongHole(cursor.getString(13));
						md.setEncryptedCourseId(cursor.getString(1));
						details.add(md);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return details;
	}


	/**
	 * Changes only the hole's own coordinates and isUpdate on an existing row, leaving the
	 * yardages, par and other data that saveCourseHole stored.
	 */
	public void updateCourseHole(CourseHole detail){

		ContentValues values = new ContentValues();
		values.put("encryptedCourseId", detail.getEncryptedCourseId());
		values.put("hole",detail.getHole());
		values.put("longHole", detail.getLongHole());
		values.put("latHole",detail.getLatHole());
		values.put(ISUPDATE,detail.getIsUpdate());

		// updating row

		int checkUpdate = writableDb.update(TABLE_COURSE_DETAILS_HOLES, values, "encryptedCourseId = ? AND hole = ?", new String[]{String.valueOf(detail.getEncryptedCourseId()),String.valueOf(detail.getHole()) });

		if(APIUtil.debug)
			System.out.println("UpdateCourseHolesObject by API data = "+checkUpdate);

		// no row yet: insert it with all the other columns
		if(checkUpdate <= 0){
			values.put("yardageGold",detail.getYardageGold());
			values.put("yardageBlack",detail.getYardageBlack());
			values.put("yardageBlue",detail.getYardageBlue());
			values.put("yardageWhite",detail.getYardageWhite());
			values.put("yardageRed",detail.getYardageRed());
			values.put("par",detail.getPar());
			values.put("handicapMale",detail.getHandicapMale());
			values.put("handicapFemale",detail.getHandicapFemale());
			values.put("imageName",detail.getImageName());
			values.put("descriptionText",detail.getDescriptionText());
			values.put("longGold",detail.getLongGold());
			values.put("longBlack",detail.getLongBlack());
			values.put("longBlue",detail.getLongBlue());
			values.put("longWhite",detail.getLongWhite());
			values.put("longRed",detail.getLongRed());
			values.put("latGold",detail.getLatGold());
			values.put("latBlack",detail.getLatBlack());
			values.put("latBlue",detail.getLatBlue());
			values.put("latWhite",detail.getLatWhite());
			values.put("latRed",detail.getLatRed());
			values.put("encryptedId",detail.getEncryptedId());
			writableDb.insert(TABLE_COURSE_DETAILS_HOLES, null, values);
		}
	}







	//-----------"""""""""""----------courseDetails-------------"""""""""""-----------


	public void saveCourseDetails(Scorecard detail){

		// Upsert keyed on encryptedId. attributeCodes and attributes are stored as their
		// toString() text, so a null from either getter throws NullPointerException here;
		// getCourseDetails never reads them back.
		ContentValues values = new ContentValues();

		values.put("encryptedClubId",detail.getEncryptedClubId());
		values.put("name",detail.getName());
		values.put("attributeCodes",detail.getAttributeCodes().toString());
		values.put("externalId",detail.getClubCode());
		values.put("attributes",detail.getAttributes().toString());
		if(detail.getActiveFlag())
			values.put("activeFlag",1);
		else 
			values.put("activeFlag",0);
		values.put("nameGold",detail.getNameGold());
		values.put("nameBlack",detail.getNameBlack());
		values.put("nameBlue",detail.getNameBlue());
		values.put("nameWhite",detail.getNameWhite());
		values.put("nameRed",detail.getNameRed());
		values.put("encryptedId",detail.getEncryptedId());

		// updating row
		int checkUpdate = writableDb.update(TABLE_COURSE_DETAILS, values, "encryptedId = ?", new String[]{String.valueOf(detail.getEncryptedId())});

		if(APIUtil.debug)	
			System.out.println("insertOrUpdateCourseDetails by API data = "+checkUpdate);
		if(checkUpdate <= 0)
		{
			writableDb.insert(TABLE_COURSE_DETAILS, null, values);
		}

	}

	/**
	 * Returns null for a null or "null" ID, or when nothing matches. The loop builds a new object
	 * for each matching row, so with several rows for one encryptedId the last row the query
	 * returns wins. activeFlag comes back true for any stored value other than 0.
	 */
	public Scorecard getCourseDetails(String encryptedId){

		Scorecard details = null;
		if(encryptedId != null && !encryptedId.equals("null")){
			String selectQuery = "SELECT * FROM "+TABLE_COURSE_DETAILS+" where encryptedId = ?";
			if(APIUtil.debug)
				System.out.println("getCourseDetailsByScorecardID query = "+selectQuery);

			Cursor cursor = writableDb.rawQuery(selectQuery, new String[]{encryptedId});
			try {
				if (cursor.moveToFirst()) {
					do {
						details = new Scorecard();
						details.setEncryptedClubId(cursor.getString(1));
						details.setName(cursor.getString(2));
						details.setClubCode(cursor.getString(4));
						if(Integer.parseInt(cursor.getString(6)) == 0)
							details.setActiveFlag(false);
						else
							details.setActiveFlag(true);
						details.setNameGold(cursor.getString(7));
						details.setNameBlack(cursor.getString(8));
						details.setNameBlue(cursor.getString(9));
						details.setNameWhite(cursor.getString(10));
						details.setNameRed(cursor.getString(11));
						details.setEncryptedId(cursor.getString(12));

					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return details;
	}	

	/**
	 * SQLite matches column names regardless of case, so FEEDBACKTEXT reads the feedbackText
	 * column. The query has no ORDER BY, so the texts come back in no set order.
	 */
	public List<String> getAllPendingFeedback() {
		List<String> feedbacks= new ArrayList<String>();
		String selectQuery = "SELECT FEEDBACKTEXT FROM " + Pending_FEEDBACK ;
		if(APIUtil.debug)
			System.out.println("getAllPendingFeedback query = "+selectQuery);
		Cursor cursor = readableDb.rawQuery(selectQuery, null);

		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					feedbacks.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		return feedbacks;
	}

	/**
	 * Appends one row per call, so the same text can be queued more than once.
	 */
	public void addPendingFeedback(String string) {
		ContentValues values = new ContentValues();
		values.put("feedbackText", string);
		writableDb.insert(Pending_FEEDBACK, null, values);

	}

	/**
	 * Empties the whole feedback queue; clearAllTables ends with this call.
	 */
	public void deletePendingFeedback() {
		String selectQuery = "delete from "+Pending_FEEDBACK;
		writableDb.execSQL(selectQuery);

	}

	/**
	 * Removes one pending feedback row with this text.
	 */
	public void deletePendingFeedback(String feedback) {
		// The subquery picks a single id, so when the same text was queued twice only one copy is
		// removed per call.
		String selectQuery = "delete from "+Pending_FEEDBACK+" where id = (select id from "+Pending_FEEDBACK+" where feedbackText = ? limit 1)";
		writableDb.execSQL(selectQuery, new Object[]{feedback});
	}




	/**
	 * Runs when the file is first created and again from onUpgrade. The column order in each
	 * statement fixes the cursor positions that the read methods use, with id at 0 in every table.
	 * Adding or moving a column here means shifting those indexes.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_COURSE_DETAILS_TABLE = "CREATE TABLE " + TABLE_COURSE_DETAILS + " ( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"encryptedClubId"+" TEXT, "+
				"name"+" TEXT, "+
				"attributeCodes"+" TEXT, "+
				"externalId"+" TEXT, "+
				"attributes"+" TEXT, "+
				"activeFlag"+" INTEGER, "+
				"nameGold"+" TEXT, "+
				"nameBlack"+" TEXT, "+
				"nameBlue"+" TEXT, "+
				"nameWhite"+" TEXT, "+
				"nameRed"+" TEXT, " +
				"encryptedId"+" TEXT )";

		String CREATE_COURSE_DETAILS_HOLES_TABLE = "CREATE TABLE " + TABLE_COURSE_DETAILS_HOLES + " ( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"encryptedCourseId"+" TEXT, "+
				"hole"+" TEXT, "+
				"yardageGold"+" TEXT, "+
				"yardageBlack"+" TEXT, "+
				"yardageBlue"+" TEXT, "+
				"yardageWhite"+" TEXT, "+
				"yardageRed"+" TEXT, "+
				"par"+" INTEGER, "+
				"handicapMale"+" TEXT, "+
				"handicapFemale"+" TEXT, "+
				"imageName"+" TEXT, "+
				"descriptionText"+" TEXT, " +
				"longHole"+" TEXT, " +
				"longGold"+" TEXT, " +
				"longBlack"+" TEXT, " +
				"longBlue"+" TEXT, " +
				"longWhite"+" TEXT, " +
				"longRed"+" TEXT, " +
				"latHole"+" TEXT, " +
				"latGold"+" TEXT, " +
				"latBlack"+" TEXT, " +
				"latBlue"+" TEXT, " +
				"latWhite"+" TEXT, " +
				"latRed"+" TEXT, "+
				"encryptedId"+" TEXT, "+
				ISUPDATE+" INTEGER )";

		String CREATE_SWING_TABLE = "CREATE TABLE " + TABLE_SWING  + " ( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				PAGE_NO + " INTEGER, "+
				SWING_NO+" INTEGER, "+
				"golfClubBtnNum"+" INTEGER, "+
				"lat"+" TEXT, "+
				"long"+" TEXT, "+
				ISUPDATE+" INTEGER, "+
				"dropSwing"+" INTEGER, "+
				ISDELETE+" INTEGER, "+
				"epochTime"+" TEXT, "+
				SCORECARD_ID+" TEXT )";

		String CREATE_STEPC_TABLE = "CREATE TABLE " + TABLE_SWING_FINISH  + " ( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				PAGE_NO + " INTEGER, "+
				SCORECARD_ID+" TEXT, "+
				ISFINISH+" INTEGER, "+
				ISUPDATE+" INTEGER )";

		String CREATE_DELETE_TABLE = "CREATE TABLE " + TABLE_SWING_DELETE + " ( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				SCORECARD_ID+" TEXT )";

		String CREATE_STEPA_TABLE = "CREATE TABLE " + TABLE_STEPA + " ( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				PAGE_NO + " INTEGER, "+
				"scoreStr"+" INTEGER, "+
				"firStr"+" INTEGER, "+
				"penaltyStr"+" INTEGER, "+
				"puttsStr"+" INTEGER, "+
				"playedStr"+" INTEGER, "+
				SCORECARD_ID+" TEXT, "+
				ISUPDATE+" INTEGER )";


		String CREATE_SCORECARD_SUMMARY_TABLE = "CREATE TABLE " + TABLE_SCORECARD_SUMMARY + " ( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				SCORECARD_ID+" TEXT, "+
				"encryptedBookingId"+" TEXT, "+
				"total"+" INTEGER, "+
				"datePlayed"+" TEXT, "+
				"encryptedCourseId"+" TEXT, "+
				"teeTypeString"+" TEXT, "+
				"totalputts"+" INTEGER, "+
				"notesText"+" TEXT, "+
				"encryptedGolferId"+" TEXT, "+
				"teeTypeCode"+" INTEGER," +
				"courseName"+" TEXT, "+
				ISDELETE+" INTEGER, "+
				"gir"+" TEXT, "+
				"nameGold"+" TEXT, "+
				"nameBlack"+" TEXT, "+
				"nameBlue"+" TEXT, "+
				"nameWhite"+" TEXT, "+
				"nameRed"+" TEXT, "+
				"encryptedId"+" TEXT, "+
				"par"+" TEXT, "+
				"teeYardage"+" TEXT )";
		String CREATE_PENDING_FEEDBACK_TABLE = "CREATE TABLE " + Pending_FEEDBACK	+ " ( " +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"feedbackText"+" TEXT )";
		// No table references another, so the order of these statements has no effect.
		db.execSQL(CREATE_COURSE_DETAILS_TABLE);
		db.execSQL(CREATE_COURSE_DETAILS_HOLES_TABLE);
		db.execSQL(CREATE_SWING_TABLE);
		db.execSQL(CREATE_STEPC_TABLE);
		db.execSQL(CREATE_DELETE_TABLE);
		db.execSQL(CREATE_STEPA_TABLE);
		db.execSQL(CREATE_SCORECARD_SUMMARY_TABLE);
		db.execSQL(CREATE_PENDING_FEEDBACK_TABLE);

	}

	/**
	 * Ignores both version numbers and drops all eight tables before calling onCreate. Any upgrade
	 * therefore discards every stored score, swing, summary, course row and queued feedback.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " +TABLE_STEPA);
		db.execSQL("DROP TABLE IF EXISTS " +TABLE_SWING);
		db.execSQL("DROP TABLE IF EXISTS " +TABLE_SWING_FINISH);
		db.execSQL("DROP TABLE IF EXISTS " +TABLE_COURSE_DETAILS);
		db.execSQL("DROP TABLE IF EXISTS " +TABLE_COURSE_DETAILS_HOLES);
		db.execSQL("DROP TABLE IF EXISTS " +TABLE_SCORECARD_SUMMARY);
		db.execSQL("DROP TABLE IF EXISTS " +TABLE_SWING_DELETE);
		db.execSQL("DROP TABLE IF EXISTS " +Pending_FEEDBACK);

		// Create tables again
		onCreate(db);
	}


	/**
	 * Empties stepA, swingFinish, scorecardSummary and deleteSwings, but keeps swing rows, both
	 * course tables and pending feedback.
	 */
	public void clearSyncedTables() {
		String selectQuery = "delete from "+TABLE_STEPA;
		writableDb.execSQL(selectQuery);

		String selectQuery2 = "delete from "+TABLE_SWING_FINISH;
		writableDb.execSQL(selectQuery2);

		String selectQuery5 = "delete from "+TABLE_SCORECARD_SUMMARY;
		writableDb.execSQL(selectQuery5);

		String selectQuery4 = "delete from "+TABLE_SWING_DELETE;
		writableDb.execSQL(selectQuery4);
	}


	/**
	 * Empties every table except deleteSwings; the last step clears pending feedback through
	 * deletePendingFeedback().
	 */
	public void clearAllTables() {
		String selectQuery = "delete from "+TABLE_STEPA;
		writableDb.execSQL(selectQuery);

		String selectQuery1 = "delete from "+TABLE_SWING;
		writableDb.execSQL(selectQuery1);

		String selectQuery2 = "delete from "+TABLE_SWING_FINISH;
		writableDb.execSQL(selectQuery2);

		String selectQuery5 = "delete from "+TABLE_COURSE_DETAILS;
		writableDb.execSQL(selectQuery5);

		String selectQuery6 = "delete from "+TABLE_COURSE_DETAILS_HOLES;
		writableDb.execSQL(selectQuery6);

		String selectQuery7 = "delete from "+TABLE_SCORECARD_SUMMARY;
		writableDb.execSQL(selectQuery7);

		deletePendingFeedback();
	}

	/**
	 * Returns, boxed as a Long, the size in bytes of the database file at readableDb's path.
	 * File.length gives 0 if no file exists there.
	 */
	public Long getDatabaseSize() {
		File f = new File( readableDb.getPath());
		long dbSize = f.length();

		return dbSize;
	}

}
