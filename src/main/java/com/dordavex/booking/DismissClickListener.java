package com.dordavex.booking;

import android.content.DialogInterface;

/**
 * Listen for the dismiss button click, dismiss the dialog
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	
	/* Member Variables */
	final ErrorDialogFragment fragment;
	
	/** Create new listener for the given error dialog fragment */
	DismissClickListener(ErrorDialogFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Dismisses whichever dialog sent the click, whatever button was pressed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismiss error dialog
		dialog.dismiss();
	}

}
