/*
 * Handles the prompt's positive button by showing an indeterminate loading dialog with an empty
 * title on the activity, then starting SendMessageTask.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dordavex.R;

/** "Yes" of the send-without-subject prompt: the message is sent as it is. */
class SendConfirmListener implements DialogInterface.OnClickListener {

	final SendMessagesActivity activity;

	SendConfirmListener(SendMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = ProgressDialog.show(activity.context, "", activity.getString(R.string.general_loading), true);
		// A new task is built on every tap, because an AsyncTask instance can run only once.
		new SendMessageTask(activity).execute();
	}
}
