/*
 * Sends a friend request for the activity's friendModel in the background; the execute arguments
 * are not read. Back on the UI thread, the progress bar is hidden and the status button re-enabled
 * in either case. Success marks the friend as pending, and failure shows the stored add-friend
 * message as a toast.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.enums.FriendStatus;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

class PendingFriendTask extends AsyncTask<String, Void, Boolean> {
    final MyFriendDetailsActivity activity;

    PendingFriendTask(MyFriendDetailsActivity activity) {
        this.activity = activity;
    }

    protected Boolean requestFriendInBackground(String... params) {
        return APIUtil.addFriend(activity.context, activity.friendModel.getEncryptedId());
    }

    protected void onFriendRequestResult(Boolean result) {
        activity.progressBar.setVisibility(View.GONE);
        activity.friendStatusButton.setEnabled(true);
        if (result) {
            APIUtil.useLocalData = true;
            activity.enableResult();
            // The pending code is stored as a string in misc and then parsed back, so
            // friendStatusCode and the button label both come from PENDING.
            activity.friendModel.setMisc(Integer.toString(FriendStatus.PENDING.getCode()));
            activity.friendStatusCode = Integer.parseInt(activity.friendModel.getMisc());
            activity.friendStatusButton.setText(FriendStatus.fromCode(activity.friendStatusCode).getLabel());
        } else {
            activity.showToast(AppConstants.addFriendMessage);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return requestFriendInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onFriendRequestResult(aBoolean);
    }
}
