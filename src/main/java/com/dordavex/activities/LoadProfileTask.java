/*
 * Fetches a user profile off the UI thread for the id passed as the first execute argument. On
 * success it stores the profile as the activity's friendModel and rebinds the views; on a null
 * result it shows a connection error toast.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.UserProfile;
import com.dordavex.utils.APIUtil;

class LoadProfileTask extends AsyncTask<String, Void, UserProfile> {
    final MyFriendDetailsActivity activity;

    LoadProfileTask(MyFriendDetailsActivity activity) {
        this.activity = activity;
    }

    protected UserProfile loadProfileInBackground(String... params) {
        return APIUtil.fetchUser(activity.context, params[0]);
    }

    protected void onProfileLoaded(UserProfile result) {
        if (result != null) {
            activity.friendModel = result;
            activity.bindViews();
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.error_connect), Toast.LENGTH_LONG).show();
        }
        // The loading indicator is hidden in both outcomes.
        activity.hideLoading();
    }

    @Override
    protected UserProfile doInBackground(String... params) {
        return loadProfileInBackground(params);
    }

    @Override
    protected void onPostExecute(UserProfile userModel) {
        onProfileLoaded(userModel);
    }
}
