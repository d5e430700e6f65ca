/*
 * Validates and submits the feedback form. An empty feedback text only shows a short toast;
 * otherwise the keyboard is hidden, a loading dialog is stored on the activity and
 * FeedbackSendTask starts.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.ViewUtils;

class FeedbackSubmitListener implements View.OnClickListener{
	final FeedbackActivity activity;
	FeedbackSubmitListener(FeedbackActivity activity){
		this.activity  = activity;
	}
	
	@Override
	public void onClick(View v) {
		String feedbackText = this.activity.feedbackText.getText().toString().trim();
		String contactText = this.activity.contactText.getText().toString().trim();

		// check is feedback text value empty.
		if (feedbackText.length() == 0) {
			Toast t = Toast.makeText(this.activity, this.activity
					.getText(R.string.feedback_error_feedbacktext),
					Toast.LENGTH_SHORT);
			t.show();
		} else {
			ViewUtils.hideKeyboard((Activity)activity.context);
			this.activity.progressDialog = ProgressDialog.show(this.activity,
					"", activity.getString(R.string.general_loading), true);

			FeedbackSendTask sendTask = new FeedbackSendTask(this.activity);
			// The device tag is appended even to an empty contact, so "" becomes " Device =
			// Android".
			sendTask.execute(feedbackText, contactText + " Device = Android");
		}
	}

}
