/*
 * Deletes the scorecard when the delete dialog closes, unless DeleteCancelListener cleared
 * deleteConfirmed just before. On success it shows a message, drops the entry from the shared
 * scorecard list, and reopens the scorecards list while finishing the current screen.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

/** Deletes the scorecard when the dialog is dismissed without being cancelled. */
class DeleteDismissListener implements DialogInterface.OnDismissListener {

    final ScorecardViewActivity activity;
    private final String scorecardId;

    DeleteDismissListener(ScorecardViewActivity activity, String scorecardId) {
        this.activity = activity;
        this.scorecardId = scorecardId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (APIUtil.debug) {
            System.out.println("dismiss");
        }
        // On a cancel, the flag is set back to true so the next time the dialog opens it deletes
        // by default.
        if (activity.deleteConfirmed) {
            // Only when the database reports success do the message and the list update follow.
            if (activity.database.markSummaryDeleted(scorecardId)) {
                Toast.makeText(activity.context,
                    activity.context.getText(R.string.scorecard_delete_msg), Toast.LENGTH_LONG)
                    .show();
                if (AppConstants.scorecards != null) {
                    // Removed by index, so scorecardIndex must still match the scorecard's
                    // position in AppConstants.scorecards.
                    AppConstants.scorecards.remove(activity.scorecardIndex);
                    Intent intent = new Intent(activity.context, ScorecardsActivity.class);
                    activity.context.startActivity(intent);
                    ((Activity)activity.context).finish();
                }
            }
        } else {
            activity.deleteConfirmed = true;
        }
    }
}
