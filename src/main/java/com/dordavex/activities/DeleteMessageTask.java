/*
 * Deletes one message through APIUtil off the UI thread. On success it returns the message type
 * and index to the caller as RESULT_OK and finishes the details screen.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.dordavex.utils.APIUtil;

// calls the webservice and delete the message
class DeleteMessageTask extends AsyncTask<String, Void, Boolean> {
    final MessageDetailsActivity activity;

    DeleteMessageTask(MessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return APIUtil.deleteRestoreMessages(activity.context, params[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Spinner and Delete button are restored whatever the outcome, so after a failed delete
        // the screen stays open for another try.
        activity.deleteProgress.setVisibility(View.GONE);
        activity.deleteButton.setEnabled(true);
        if (result) {
            Intent i = new Intent();
            i.putExtra("msgType", activity.messageType);
            i.putExtra("index", activity.messageIndex);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }
    }
}
