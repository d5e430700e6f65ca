/*
 * Uploads the image at the activity's imagePath as the user's avatar in the background. Afterwards
 * the progress bar is hidden and the upload button re-enabled in every case. Only success
 * refreshes the avatar view, shows a toast and reloads the avatar; failure gives no message.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;

class UploadProfileImageTask extends AsyncTask<Void, Void, Boolean> {
    final ProfileEditActivity activity;

    UploadProfileImageTask(ProfileEditActivity activity) {
        this.activity = activity;
    }

    protected Boolean uploadImageInBackground(Void... params) {
        return APIUtil.uploadGolferAvatar(activity.context, activity.imagePath);
    }

    protected void onUploadImageResult(Boolean result) {
        activity.progressBar.setVisibility(View.GONE);
        activity.uploadButton.setEnabled(true);
        if (result) {
            activity.updateAvatarView();
            Toast.makeText(activity.context, activity.getString(R.string.profileimageuploadmsg), Toast.LENGTH_SHORT).show();
            activity.loadAvatar();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return uploadImageInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onUploadImageResult(aBoolean);
    }
}
