/*
 * When the scorecard dialog is dismissed, opens the hole map for pageNo and pageNo + 1, or runs
 * LocationHelpTask first. ScorecardCancelListener clears openMapOnDismiss on cancel, so a
 * cancelled dialog skips the map.
 */
package com.dordavex.fragments;

import android.content.DialogInterface;

import com.dordavex.ScorecardServer.LocationHelpTask;
import com.dordavex.ScorecardServer.ScorecardHelper;
import com.dordavex.utils.APIUtil;

class ScorecardDismissListener implements DialogInterface.OnDismissListener {
	final ScorecardFragment fragment;

	ScorecardDismissListener(ScorecardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		// After a cancel, openMapOnDismiss is set back to true so the next dismiss acts again.
		if(fragment.openMapOnDismiss)
		{
			// A null shared APIUtil.location sends the work to LocationHelpTask instead of the
			// map.
			if(APIUtil.location == null)
			{	
				LocationHelpTask locationHelpTask = new LocationHelpTask(fragment.activity, true);
				locationHelpTask.execute();
			}
			else
				ScorecardHelper.startMapFromSwipe(fragment.activity, ScorecardFragment.scorecardId, ScorecardFragment.pageNo,
						ScorecardFragment.encryptedCourseId, ScorecardFragment.pageNo + 1);			
		}
		else fragment.openMapOnDismiss = true;
	}
}
