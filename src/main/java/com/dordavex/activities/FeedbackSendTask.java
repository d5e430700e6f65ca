/*
 * Sends the feedback text and contact line in the background, then shows a success or
 * connection-error toast. It clears both fields only on success and always dismisses the progress
 * dialog that FeedbackSubmitListener opened.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;

class FeedbackSendTask extends AsyncTask<String, Integer, Boolean> {
	final FeedbackActivity activity;
	
    FeedbackSendTask(FeedbackActivity activity){
		this.activity = activity;
	}
    
	@Override
	protected Boolean doInBackground(String... text) {
		// text[0] is the feedback and text[1] the contact line, in the order
		// FeedbackSubmitListener passes them.
		return APIUtil.sendFeedback(text[0], text[1], this.activity);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Toast t;
		if (result) {
			t = Toast
					.makeText(this.activity, this.activity
							.getApplicationContext().getText(
									R.string.feedback_returnmessage),
							Toast.LENGTH_LONG);
			this.activity.feedbackText.getText().clear();
			this.activity.contactText.getText().clear();
		} else {
			t = Toast.makeText(this.activity, this.activity
					.getApplicationContext().getText(R.string.error_connect), Toast.LENGTH_LONG);
		}

		t.show();
		if (this.activity.progressDialog != null
				&& this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
	}
}
