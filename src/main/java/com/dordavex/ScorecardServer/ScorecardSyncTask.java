/*
 * Runs one sync pass off the UI thread. Deletions, score steps, swings and course holes go to the
 * server through ScorecardSync in that order, and each step leaves its result in a shared
 * AppConstants flag; pending feedback is sent as separate tasks. onPostExecute then folds the four
 * flags into one success value for the callback and clears isSyncing, which startSync checks
 * before it launches another task.
 */
package com.dordavex.ScorecardServer;

import android.content.Context;
import android.os.AsyncTask;

import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.List;

/**
 * Background task to sync Scorecards with Server
 */
public class ScorecardSyncTask extends AsyncTask<String, Void, String> {
		/**
		 * Used only for the deletion step; the other steps go through ScorecardSync.getInstance().
		 */
		final ScorecardSync owner;
	private Context context;

	public ScorecardSyncTask(ScorecardSync owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	/**
	 * Puts all four step flags back to false so the next pass starts over. It runs only after a
	 * callback has been made.
	 */
	private void resetFlags() {
		AppConstants.hasUpdateAtServerDeleteScore = AppConstants.hasUpdateAtServerScore = AppConstants.hasUpdateAtServerSwing = AppConstants.hasUpdateAtServerCourseDetailsHoles = false;
	}

	@Override
	protected String doInBackground(String... params) {

		// Set on the background thread and cleared in onPostExecute. While it is true, startSync
		// launches no new task.
		AppConstants.isSyncing = true;
		ScorecardDatabase scorecardDatabase = ScorecardDatabase.getInstance(context);
		owner.deleteScorecards(context, scorecardDatabase);
		ScorecardSync.getInstance().syncScoreUpdates(context, scorecardDatabase);
		ScorecardSync.getInstance().syncSwingUpdates(context,scorecardDatabase);
		ScorecardSync.getInstance().syncCourseHoles(context, scorecardDatabase);
		List<String> feedbackRecords = scorecardDatabase.getAllPendingFeedback();
		if(feedbackRecords.size()>0){
			for(int i=0;i<feedbackRecords.size();i++){
				// Each pending feedback entry goes out through its own FeedbackUploadTask, with a
				// device suffix added.
				new FeedbackUploadTask(context, feedbackRecords.get(i)).execute(feedbackRecords.get(i) + " Device =  Android","");
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		if (APIUtil.debug) {
			System.out.println("hasUpdateAtServer_DeleteScore = " + AppConstants.hasUpdateAtServerDeleteScore);
			System.out.println("hasUpdateAtServer_score = " + AppConstants.hasUpdateAtServerScore);
			System.out.println("hasUpdateAtServer_swing = " + AppConstants.hasUpdateAtServerSwing);
			System.out.println("hasUpdateAtServer_courseDetailsHoles = " + AppConstants.hasUpdateAtServerCourseDetailsHoles);
		}
		// The pass succeeds only when all four flags are true; any false flag reports failure.
		if (AppConstants.hasUpdateAtServerDeleteScore && AppConstants.hasUpdateAtServerScore && AppConstants.hasUpdateAtServerSwing && AppConstants.hasUpdateAtServerCourseDetailsHoles) {
			// The listener field is only checked for null. The result goes to the context, cast to
			// SyncCallback. When no listener is set, there is no callback and the flags are not
			// reset.
			if (ScorecardSync.listener != null) {
				((SyncCallback) context).onSyncComplete(true); // success
				resetFlags();
			}
		} else {
			if (ScorecardSync.listener != null) {
				((SyncCallback) context).onSyncComplete(false); // failure
				resetFlags();
			}
		}
		// Cleared whatever the outcome, so a later startSync can run again.
		AppConstants.isSyncing = false;
	}

}
