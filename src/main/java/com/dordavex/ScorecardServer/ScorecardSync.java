package com.dordavex.ScorecardServer;

import android.content.Context;

import com.dordavex.model.HoleData;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.model.Swing;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Singleton that pushes local scorecard changes to the server. Each step sets an
 * AppConstants.hasUpdateAtServer flag, and ScorecardSyncTask combines those flags into one result.
 */
public class ScorecardSync{
	private static ScorecardSync instance = null;
	/**
	 * Static and shared by every caller. ScorecardSyncTask only checks it for null; the callback
	 * itself goes to the task's Context.
	 */
	static SyncCallback listener = null;
		
	public static synchronized ScorecardSync getInstance() {
		if (instance == null) {
			instance = new ScorecardSync();
		}
		return instance;
	}
	
	/**
	 * Having nothing to delete counts as success. localScorecardsOnly is raised before the request
	 * and cleared only when the delete succeeds, so after a failure it stays true.
	 */
	final synchronized void deleteScorecards(Context context, ScorecardDatabase scorecardDatabase) {
		JSONArray scorecardIds = scorecardDatabase.getDeletedSummaryIds();
		if (APIUtil.debug)
			System.out.println("delete ScorecardList size = " + scorecardIds.length());
		if (scorecardIds.length() > 0) {
			APIUtil.localScorecardsOnly = true;
			if (APIUtil.deleteScorecards(scorecardIds, context)) {
				AppConstants.hasUpdateAtServerDeleteScore = true;
				APIUtil.localScorecardsOnly = false;
			} else {
				AppConstants.hasUpdateAtServerDeleteScore = false;
			}
		} else {
			AppConstants.hasUpdateAtServerDeleteScore = true;
		}
	}
	
	/**
	 * The guard depends on isSyncing, which the task raises in doInBackground and clears in
	 * onPostExecute.
	 */
	public synchronized void startSync(Context context) {
		if (!AppConstants.isSyncing) {
			new ScorecardSyncTask(this, context).execute();
		}
	}

	// send swing data to server and record a failure
	private synchronized void uploadSwings(Context context, String scorecardId, JSONArray swingData) {
		if (APIUtil.updateScorecardSwings(scorecardId, swingData, context)) {
			ScorecardDatabase database = ScorecardDatabase.getInstance(context);
			database.markSwingsUpdated(scorecardId);
		} else {
			AppConstants.hasUpdateAtServerSwing = false;
		}
	}

	public static void setListener(SyncCallback l) {
		listener = l;
	}

	/**
	 * Each list argument is a comma-separated string with one slot per hole. On success, both the
	 * step flag and the swing-finish flag of these scorecards are marked updated; a failure clears
	 * the score flag.
	 */
	private  synchronized void syncScore(String scorecardIds, String oneHoleScorePutts, String oneHoleScoreList, String oneHoleScoreGIR, String oneHoleScoreFairway, String oneHoleScorePlayed, String isTrackGir, Context context) {
		// The lists go in the order of the server's keys: score, fir, gir, played, putts.
		boolean result = APIUtil.updateHoleScorecard(scorecardIds, oneHoleScoreList, oneHoleScoreFairway, oneHoleScoreGIR, oneHoleScorePlayed, oneHoleScorePutts, context, isTrackGir);
		if (result) {
			ScorecardDatabase database = ScorecardDatabase.getInstance(context);

			database.markStepUpdated(scorecardIds);
			database.markSwingFinishUpdated(scorecardIds);
		} else {
			AppConstants.hasUpdateAtServerScore = false;
		}
	}

	private void uploadCourseDetails(String courseId, JSONArray courseDetailList, Context context){
		APIUtil.updateCourseHoles(courseId, courseDetailList, context);
	}

	/**
	 * Sends one request per scorecard id, each built from that scorecard's hole steps and
	 * tracked-GIR values.
	 */
	private synchronized void syncScoreLists(List<String> scorecardIds, ScorecardDatabase database, Context context){
		String scId;
		// One failed request fails the score step; a later success does not clear it.
		AppConstants.hasUpdateAtServerScore = true;
		for (int i = 0; i < scorecardIds.size(); i++) {
			scId = scorecardIds.get(i);
			ArrayList<Integer> isTrackedGirList = database.getFinishedSwings(scId);
			List<HoleData> holeInformationList = database.getStepsByScorecard(scId);
			sendScoreData(holeInformationList, scId, context, isTrackedGirList);
		}
	}
	// sync score update to server
	private synchronized void sendScoreData(List<HoleData> holeInformationList, String scorecardId, Context context, ArrayList<Integer> isTrackGirList) {
		StringBuilder oneHoleScoreBuilder = new StringBuilder();
		StringBuilder oneHoleGirBuilder = new StringBuilder();
		StringBuilder oneHoleFairwayBuilder = new StringBuilder();
		StringBuilder oneHolePuttsBuilder = new StringBuilder();
		StringBuilder oneHoleTrackGirBuilder = new StringBuilder();
		StringBuilder oneHolePlayedBuilder = new StringBuilder();

		// The lists are parallel, one slot per hole in list order. A missing value leaves an empty
		// slot so positions stay aligned. Scores of 0 or -1 count as missing; the other fields
		// treat only -1 as missing. For example, scores 4, 0, 5 give "4,,5".
		if (holeInformationList.size() != 0 ) {
			for (int i = 0; i < holeInformationList.size(); i++) {
				boolean isTrackGir = false;
				// If the tracked list is empty, every hole is sent as false. Otherwise the value
				// is read at the same index as the hole.
				if(isTrackGirList.size() != 0){
					isTrackGir = isTrackGirList.get(i) == 1;
				}
				oneHoleTrackGirBuilder.append(isTrackGir+",");
				int score = holeInformationList.get(i).getScore();
				int gir = holeInformationList.get(i).getGir();
				int fairway = holeInformationList.get(i).getFairway();
				int putts= holeInformationList.get(i).getPutts();
				Boolean played = holeInformationList.get(i).getPlayed();


				if(score != 0 && score != -1){
					oneHoleScoreBuilder.append(score+",");
				}
				else{
					oneHoleScoreBuilder.append(",");
				}
				if(gir != -1){
					oneHoleGirBuilder.append(gir+",");
				}
				else{
					oneHoleGirBuilder.append(",");
				}
				if(fairway != -1){
					oneHoleFairwayBuilder.append(fairway+",");
				}
				else{
					oneHoleFairwayBuilder.append(",");
				}
				if(putts != -1){
					oneHolePuttsBuilder.append(putts+",");
				}
				else{
					oneHolePuttsBuilder.append(",");
				}

				oneHolePlayedBuilder.append(played + ",");
			}
			// This is reached only for a non-empty list, so every builder holds at least one comma
			// and the substring cannot go negative. The putts list is sent as built, trailing
			// comma included.
			syncScore(scorecardId, oneHolePuttsBuilder.toString(), oneHoleScoreBuilder.substring(0, oneHoleScoreBuilder.length() - 1),
						oneHoleGirBuilder.substring(0, oneHoleGirBuilder.length() - 1), oneHoleFairwayBuilder.substring(0, oneHoleFairwayBuilder.length() - 1), oneHolePlayedBuilder.substring(0, oneHolePlayedBuilder.length() - 1), oneHoleTrackGirBuilder.substring(0, oneHoleTrackGirBuilder.length() - 1), context);
		}
	}

	public static void clearListener(SyncCallback l) {
		listener = null;
	}
	
	/**
	 * Scorecards with deleted swings are checked only when no scorecard has unsynced swings.
	 * Otherwise they wait for a later sync.
	 */
	public synchronized void syncSwingUpdates(Context context, ScorecardDatabase database){
		List<String> scIdlist = database.getScorecardIdsNotUpdatedAtServer();
		
		if(scIdlist.size() == 0){
			scIdlist = database.getScorecardIdsFromDeletedSwings();
			if (APIUtil.debug){
				System.out.println("udpate all swing, delete swings list."+scIdlist.size());		
			}
		}		
		ScorecardHelper.logUnsyncedScorecards(scIdlist);
		
		if(scIdlist.size() > 0){
			// One failed upload fails the swing step; a later success does not clear it.
			AppConstants.hasUpdateAtServerSwing = true;
			for (int i = 0; i < scIdlist.size(); i++) {
				String scId = scIdlist.get(i);
				
				List<Swing> swingList = database.getSwingsByScorecard(scIdlist.get(i));
				ScorecardHelper.logSwings(swingList);
					
				JSONArray swingInformationListJsonArray = ScorecardHelper.convertSwingsToJson(swingList);
				uploadSwings(context, scId, swingInformationListJsonArray);
			}
		}
		else{
			// Having nothing to upload counts as success.
			AppConstants.hasUpdateAtServerSwing = true;
		}
		
	}
	//sync score updates to server
	public synchronized void syncScoreUpdates(Context context, ScorecardDatabase database) {

		//get Scorecards not yet updated to server
		//first check for new added scorecards
		List<String> scIdlist = database.getStepIdsNotUpdated();

		ScorecardHelper.logUnsyncedScorecards(scIdlist);


		if(scIdlist.size() > 0) { // send data only if the scorecards which are not updated on server is greater than 0
			syncScoreLists(scIdlist, database, context);

		}
		else{
			//check for updated swings finish scorecards
			scIdlist = database.getSwingFinishIdsNotUpdated();

			ScorecardHelper.logUnsyncedScorecards(scIdlist);
			if(scIdlist.size() > 0) { // send data only if the scorecards which are not updated on server is greater than 0
				syncScoreLists(scIdlist, database,context);

			}
			else{
				// Having neither new steps nor swing-finish changes counts as success.
				AppConstants.hasUpdateAtServerScore = true;
			}
		}
	}
	//get course hole information and upload it to server
	public synchronized void syncCourseHoles(Context context, ScorecardDatabase database){
		// Ids that are null or the text "null" are skipped. The course-holes flag is set when nothing
		// is pending, else by each upload's result.
		List<String> uploadCourseList = 	database.getCourseIdsWithUnsyncedHoles();
		ScorecardHelper.logUnsyncedScorecards(uploadCourseList);
		if(uploadCourseList.size() > 0){
			for(int i = 0; i<uploadCourseList.size(); i++){
				String course = uploadCourseList.get(i);
				if(course != null && !course.equals("null")){
					JSONArray courseDetail = ScorecardHelper.convertHolesToJson(database.getUnsyncedCourseHoles(course));
					uploadCourseDetails(course, courseDetail, context);
				}


			}
		}
		else{
			AppConstants.hasUpdateAtServerCourseDetailsHoles = true;
		}
	}

}
