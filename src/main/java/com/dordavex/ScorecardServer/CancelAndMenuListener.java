/*
 * Dialog button handler that cancels its dialog, then calls
 * ScorecardHelper.openScorecardsActivity, which hides the sliding menu and opens the scorecards
 * screen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dordavex.ScorecardServer;

import android.content.Context;
import android.content.DialogInterface;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class CancelAndMenuListener implements android.content.DialogInterface.OnClickListener {

	private final SlidingMenu menu;
	private final Context context;

	CancelAndMenuListener(SlidingMenu menu, Context context) {
		this.menu = menu;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The dialog is cancelled before the new screen starts.
		dialog.cancel();
		ScorecardHelper.openScorecardsActivity(menu, context);
	}

}
