package com.dordavex.ScorecardServer;

import android.content.Context;
import android.os.AsyncTask;

import com.dordavex.activities.ConnectivityChecker;
import com.dordavex.model.Swing;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.utils.APIUtil;

import java.util.Collections;
import java.util.List;

/**
 * this task is used to get swings (with corresponding encrypted scorecard id)
 * from server in the background and save them into local database
 * **/
public class SwingLoadTask extends AsyncTask<String, Void, List<Swing>> {

	private String scorecardId;
	private Context context;

	/**
	 * Per-hole swing counters, indexed by hole number - 1. Hole numbers from the server must be 1
	 * to 18.
	 */
	private int[] holeSwingCounts = new int[18];

	/**
	 * constructor that accepts scorecard id & context
	 **/
	public SwingLoadTask(String scorecardId, Context context) {
		this.scorecardId = scorecardId;
		this.context = context;
	}

	/** increment hole count by 1 **/
	private int incrementHoleCount(int holeNumber) {
		// Example: the third swing seen on hole 4 raises holeSwingCounts[3] to 3 and returns 3.
		holeSwingCounts[holeNumber - 1] += 1;
		return holeSwingCounts[holeNumber - 1];
	}

	/** check network connectivity and get swings from server **/
	@Override
	protected List<Swing> doInBackground(String... params) {
		// Returns null when offline, and saveSwings then does nothing. The params are ignored and
		// the id from the constructor is used.
		if (ConnectivityChecker.isConnected(context)) {
			return APIUtil.fetchScorecardSwings(scorecardId,
					context);
		} else {
			return null;
		}

	}

	/**
	 * onPostExecute runs on the UI thread, so the database writes in saveSwings happen there.
	 */
	@Override
	protected void onPostExecute(List<Swing> result) {
		saveSwings(result);
	}

	/**
	 * Check swing list is not null and save swing one by one in local database
	 * corresponding to scorecard id
	 **/
	protected void saveSwings(List<Swing> result) {
		if (result != null) {
			List<Swing> serverSwings = result;
			if (APIUtil.debug)
				System.out.println("list size = " + serverSwings.size());
			if (serverSwings.size() > 0) {
				// sort swing list by id
				Collections.sort(serverSwings, new SwingComparator(this));
				ScorecardDatabase dordaVexDatabase = ScorecardDatabase
						.getInstance(context);
				for (int i = 0; i < serverSwings.size(); i++) {
					Swing serverSwing = serverSwings.get(i);
					Swing swing = new Swing();
					// Stored hole numbers are 0-based: server hole 3 is saved as 2. The counter
					// still takes the 1-based number.
					int holeNo = serverSwing.getHoleNo() - 1;
					swing.setHoleNo(holeNo);
					swing.setSwingNo(incrementHoleCount(serverSwing
							.getHoleNo()));
					swing.setClubType(serverSwing.getClubType());
					swing.setLatitude(serverSwing.getLatitude());
					swing.setLongitude(serverSwing.getLongitude());
					swing.setUpdateStatus(1);
					// Any drop flag other than 1 is saved as 0.
					swing.setDropFlag(serverSwing.getDropFlag() == 1 ? 1 : 0);
					swing.setDeleteStatus(0);
					swing.setSwingTime(serverSwing.getSwingTime());
					swing.setScorecardId(serverSwing.getScorecardId());
					dordaVexDatabase.saveSwing(swing);
				}
			}

		}
	}
}
