/*
 * On cancel, clears holeFinishPending so the dismiss that follows skips the map;
 * ScorecardSwingDismissListener then sets it back to true.
 */
package com.dordavex.fragments;

import android.content.DialogInterface;

class ScorecardSwingCancelListener implements DialogInterface.OnCancelListener {
	final ScorecardSwingFragment fragment;

	ScorecardSwingCancelListener(ScorecardSwingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		fragment.holeFinishPending = false;			
	}
}
