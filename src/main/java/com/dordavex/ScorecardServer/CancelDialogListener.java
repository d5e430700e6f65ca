/*
 * Dialog button handler whose click only cancels the dialog it belongs to, with no further action.
 */
package com.dordavex.ScorecardServer;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

	final LocationDialogRunnable parentDialog;

	CancelDialogListener(LocationDialogRunnable parentDialog) {
		this.parentDialog = parentDialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
