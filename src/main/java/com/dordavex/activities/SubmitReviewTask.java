/*
 * Posts a club review on a worker thread and reports the outcome on the UI thread. The club name
 * and comment are fixed when the task is built. The ids, played date, the three ratings and the
 * anonymous flag are read from activity fields only when doInBackground runs, so those fields must
 * stay unchanged after execute. Success closes the screen; failure keeps it open.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

/**
 * Sends the review form to the server. The form is read when the task is built, on the UI
 * thread.
 */
class SubmitReviewTask extends AsyncTask<String, Void, Boolean> {

	final WriteCourseReviewActivity activity;
	private final String clubName;
	private final String comment;

	SubmitReviewTask(WriteCourseReviewActivity activity) {
		this.activity = activity;
		this.clubName = activity.clubNameAutoComplete.getText().toString();
		this.comment = activity.commentET.getText().toString();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return APIUtil.createClubReview(activity.context, activity.reviewId, activity.bookingId, activity.clubId,
				clubName, activity.playedDate, activity.conditionRating, activity.staffRating, activity.valueRating,
				comment, activity.anonymous);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if (result) {
			// the golfer's review list reloads when it shows again (UserReviewFragment.onStart)
			APIUtil.sandbox = true;
			Toast.makeText(activity.context, activity.getString(R.string.review_submitted), Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			// On failure the message comes from AppConstants.reviewMessage, and the activity stays
			// open with the form intact so the golfer can submit again.
			Toast.makeText(activity.context, AppConstants.reviewMessage, Toast.LENGTH_LONG).show();
		}
	}
}
