/*
 * On dismiss of the swing scorecard dialog, opens the map for currentPageNo and the next page, or
 * runs LocationHelpTask when APIUtil.location is null. After a cancel, holeFinishPending is false,
 * so that dismiss only restores the flag.
 */
package com.dordavex.fragments;

import android.content.DialogInterface;

import com.dordavex.ScorecardServer.LocationHelpTask;
import com.dordavex.ScorecardServer.ScorecardHelper;
import com.dordavex.activities.ScorecardHelpUsMapViewActivity;
import com.dordavex.utils.APIUtil;

class ScorecardSwingDismissListener implements DialogInterface.OnDismissListener
{
	final ScorecardSwingFragment fragment;

	ScorecardSwingDismissListener(ScorecardSwingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		if(fragment.holeFinishPending)
		{
			if(APIUtil.location == null)
			{	
				LocationHelpTask locationHelpTask = new LocationHelpTask(fragment.activity, true);
				locationHelpTask.execute();
			}
			else
			{	
				// Set before the launch so swingCallback is in place when the map activity starts.
				ScorecardHelpUsMapViewActivity.setCallback(fragment.swingCallback);			
				ScorecardHelper.startMapFromSwingFinish(fragment.activity, ScorecardSwingFragment.scorecardId, 
				ScorecardSwingFragment.currentPageNo, ScorecardSwingFragment.encryptedCourseId, 
				ScorecardSwingFragment.currentPageNo + 1);
			}
		}
		else fragment.holeFinishPending = true;
	}
}
