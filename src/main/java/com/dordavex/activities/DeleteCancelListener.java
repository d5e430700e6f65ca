/*
 * Clears the activity's deleteConfirmed flag when the delete dialog is cancelled.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

import com.dordavex.utils.APIUtil;

class DeleteCancelListener implements DialogInterface.OnCancelListener {

    final ScorecardViewActivity activity;

    DeleteCancelListener(ScorecardViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (APIUtil.debug) {
            System.out.println("cancel");
        }
        // Android dismisses a dialog after cancelling it, so DeleteDismissListener sees false and
        // skips the delete.
        activity.deleteConfirmed = false;
    }
}
