package com.dordavex.fragments;

import android.content.DialogInterface;

/**
 * Clears openMapOnDismiss so the dismiss that follows a cancel skips opening the map.
 */
class ScorecardCancelListener implements DialogInterface.OnCancelListener {
	final ScorecardFragment fragment;

	ScorecardCancelListener(ScorecardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		fragment.openMapOnDismiss = false;			
	}
}
