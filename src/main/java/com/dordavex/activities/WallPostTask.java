/*
 * Posts the wall text and optional image for a club in the background. On success it flags the
 * shared APIUtil state, shows a toast, closes the activity and deletes the photo file.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;

class WallPostTask extends AsyncTask<Void, Void, Boolean> {
	final GolferWallPostActivity activity;
	WallPostTask(GolferWallPostActivity activity){
		this.activity = activity;
		
	}
	@Override
	protected Boolean doInBackground(Void... args) {
		return APIUtil.createFeed(this.activity.context, this.activity.clubId,
				this.activity.wallEditText.getText().toString(),
				this.activity.imagePath, this.activity.fid);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// hide loading message
		if (this.activity.progressDialog != null
				&& this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}

		if (result) {
			// A blank fid sets dialogShown and any other fid sets refreshNeeded; on failure
			// neither is set and the activity stays open with its text.
			if (this.activity.fid.trim().equals("")) {
				APIUtil.dialogShown = true;
			} else {
				APIUtil.refreshNeeded = true;
			}

			// show success message and close this activity.
			Toast toast = Toast.makeText(this.activity.context,
					this.activity.getString(R.string.wall_post_msg),
					Toast.LENGTH_SHORT);
			toast.show();

			this.activity.finish();
			this.activity.deletePhotoFile();
		}
	}
}
