/*
 * Removes a friend from the friend details screen. The delete call runs off the UI thread with the
 * activity's context and the encrypted id of its friend model, and the execute arguments are never
 * read. On the UI thread a success relabels the status button with the add-friend status, sets the
 * shared useLocalData flag and, if asked, hides the deny button. doInBackground and onPostExecute
 * only forward to the two named methods.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.enums.FriendStatus;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

/**
 * Changes friend status in the background; hideInvite decides whether the deny button is hidden
 * after success.
 */
class DeleteFriendTask extends AsyncTask<String, Void, Boolean> {
    final MyFriendDetailsActivity activity;
    /**
     * Fixed for the life of the task; a failed delete ignores it.
     */
    private boolean hideInvite;

    DeleteFriendTask(MyFriendDetailsActivity activity,boolean hideInvite) {
        this.activity = activity;
        this.hideInvite = hideInvite;
    }

    protected Boolean deleteFriendInBackground(String... params) {
        return APIUtil.deleteFriend(activity.context, activity.friendModel.getEncryptedId());
    }

    /**
     * Runs on the UI thread. The progress bar and button are reset first, so they recover whether
     * or not the call succeeded.
     */
    protected void onDeleteFriendResult(Boolean result) {
        activity.progressBar.setVisibility(View.GONE);
        activity.friendStatusButton.setEnabled(true);
        if (result) {
            APIUtil.useLocalData = true;
            activity.enableResult();
            if(this.hideInvite)
            activity.denyButton.setVisibility(View.GONE);
            // Stores the ADDFRIEND code in misc and reparses it, keeping friendStatusCode and the
            // button label aligned.
            activity.friendModel.setMisc(Integer.toString(FriendStatus.ADDFRIEND.getCode()));
            activity.friendStatusCode = Integer.parseInt(activity.friendModel.getMisc());
            activity.friendStatusButton.setText(FriendStatus.fromCode(activity.friendStatusCode).getLabel());
        } else {
            // On failure the friend model, the status code and the deny button stay as they were,
            // and only a toast is shown.
            activity.showToast(AppConstants.deleteFriendMessage);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return deleteFriendInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDeleteFriendResult(result);
    }
}
