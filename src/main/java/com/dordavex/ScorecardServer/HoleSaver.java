package com.dordavex.ScorecardServer;

import android.content.Context;

import com.dordavex.model.Hole;
import com.dordavex.model.HoleData;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/***
 * This class is used to save hole values in local database.
 * **/
public class HoleSaver {

	/**
	 * Saving happens at construction time, so creating a HoleSaver writes everything immediately.
	 */
	public HoleSaver(ArrayList<Hole> holes, Context context) {
		saveScorecardHoles(holes, context);
	}

	/** Save scorecard holes in local data base */
	public static void saveScorecardHoles(ArrayList<Hole> holes, Context context) {
		ScorecardDatabase dordaVexDatabase = ScorecardDatabase
				.getInstance(context);
		for (int i = 0; i < holes.size(); i++) {
			Hole hole = holes.get(i);
			// insert in main table
			APIUtil.saveScorecardLocally(context, hole,
					hole.getEncryptedId(), dordaVexDatabase);

			int[] holeNums = hole.getHoleNumbers();
			Boolean[] finishedFlages = hole.getFinishedFlags();
			boolean[] swingFinished = hole.getDroppedFlags();

			int[] penalties = hole.getPenalties();
			int[] putts = hole.getPutts();
			int[] scores = hole.getStrokes();

			// The loop always runs 18 times. Every per-hole array of each Hole needs at least 18
			// entries, or it throws ArrayIndexOutOfBoundsException.
			for (int j = 0; j < 18; j++) {

				// j is the 0-based hole index. holeNums[j] is the hole number as received.
				int holeNumber = holeNums[j];
				Boolean isFinished = finishedFlages[j];

				int numPenalties = penalties[j];
				int numPutts = putts[j];
				int numScores = scores[j];

				String encryptedScorecardId = hole.getScorecardId();

				// save scorecard hole in local database
				saveHoleRecord(holeNumber, isFinished, numPenalties, numPutts,
						numScores, context, encryptedScorecardId, j,
						dordaVexDatabase);
				// make swing records while fetching from server
				int isSwingFinished = !swingFinished[j] ? 0 : 1;
				ScorecardHelper.saveSwingFinish(context,
						hole.getScorecardId(), j, isSwingFinished, 1,
						dordaVexDatabase);
			}
		}
	}

	/**
	 * save the record of one hole of a scorecard in the local database
	 **/
	private static synchronized void saveHoleRecord(int holeNumber,
			Boolean isFinished, int numPenalties, int numPutts, int numScores,
			Context context, String encryptedScorecardId, int holeIndex,
			ScorecardDatabase dordaVexDatabase) {

		HoleData holeData = new HoleData();
		holeData.setHoleNum(holeNumber);
		// Rows built from server data are stored with sync status 1, the same value SwingLoadTask
		// uses as the update status of server swings.
		holeData.setSyncStatus(1);
		holeData.setHoleIndex(holeIndex);
		holeData.setFinished(isFinished);
		holeData.setPenalty(numPenalties);
		holeData.setPutts(numPutts);
		holeData.setStrokes(numScores);
		holeData.setScorecardId(encryptedScorecardId);
		dordaVexDatabase.saveScorecardStep(holeData);

	}

}
