/*
 * Fetches the logged-in golfer's profile by encrypted id on a worker thread. On the UI thread it
 * closes the loading dialog. It then either stores the profile and fills the form, or shows a
 * connection error and closes the editor.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.UserProfile;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

/** Loads the golfer's own profile into AppConstants.currentUser for the profile editor. */
class ProfileLoadTask extends AsyncTask<Void, Void, UserProfile> {

	final ProfileEditActivity activity;

	ProfileLoadTask(ProfileEditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserProfile doInBackground(Void... params) {
		return APIUtil.fetchUser(activity.context, AppConstants.getEncryptedGolferId(activity.context));
	}

	@Override
	protected void onPostExecute(UserProfile user) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// Without a profile there is nothing to edit.
		if (user == null) {
			Toast.makeText(activity.context, activity.getString(R.string.error_connect), Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			// Set before showProfile, which reads the static field, not a parameter.
			AppConstants.currentUser = user;
			activity.showProfile();
		}
	}
}
