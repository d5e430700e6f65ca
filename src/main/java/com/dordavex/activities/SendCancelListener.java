/*
 * Handles the prompt's negative button by only dismissing the dialog, which leaves the activity
 * and its unsent message untouched.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

/** "No" of the send-without-subject prompt: nothing is sent, the editor stays open. */
class SendCancelListener implements DialogInterface.OnClickListener {

	final SendMessagesActivity activity;

	SendCancelListener(SendMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
