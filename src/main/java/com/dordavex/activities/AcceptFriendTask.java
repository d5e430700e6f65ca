/*
 * Accepts the friend request shown on the friend details screen. The server call uses the
 * activity's context and the encrypted id of its friend model, and the execute arguments are never
 * read. doInBackground and onPostExecute only forward to the two named methods, so the work lives
 * there. On success the result also touches the shared useLocalData flag and the friend model as
 * well as the status button.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.enums.FriendStatus;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

/**
 * Runs the friend-status call off the UI thread, then updates the status button back on the UI
 * thread.
 */
class AcceptFriendTask extends AsyncTask<String, Void, Boolean> {
    /**
     * The screen whose context, friend model and views this task reads and changes.
     */
    final MyFriendDetailsActivity activity;

    AcceptFriendTask(MyFriendDetailsActivity activity) {
        this.activity = activity;
    }

    protected Boolean acceptFriendInBackground(String... params) {
        return APIUtil.acceptFriend(activity.context, activity.friendModel.getEncryptedId());
    }

    /**
     * Hides the progress bar and re-enables the button before checking the result, so a failed
     * call still leaves the screen usable.
     */
    protected void onAcceptFriendResult(Boolean result) {
        activity.progressBar.setVisibility(View.GONE);
        activity.friendStatusButton.setEnabled(true);
        if (result) {
            activity.enableResult();
            // Raises the shared useLocalData flag, the same flag DeleteFriendTask sets when its
            // call succeeds.
            APIUtil.useLocalData = true;
            // The code is stored as text in misc and then parsed back, so friendStatusCode and
            // misc always agree.
            activity.friendModel.setMisc(Integer.toString(FriendStatus.REMOVEFRIEND.getCode()));
            activity.friendStatusCode = Integer.parseInt(activity.friendModel.getMisc());
            activity.friendStatusButton.setText(FriendStatus.fromCode(activity.friendStatusCode).getLabel());
        } else {
            activity.showToast(AppConstants.acceptFriendMessage);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return acceptFriendInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onAcceptFriendResult(aBoolean);
    }
}
