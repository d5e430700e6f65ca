/*
 * Clears the activity's deleteRequested flag when the confirmation dialog is cancelled;
 * DialogDismissListener reads that flag afterwards and skips the delete when it is false.
 */
package com.dordavex.activities;

import android.content.DialogInterface;

import com.dordavex.utils.APIUtil;

// called when the dialog is cancelled
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final MessageDetailsActivity activity;

    DialogCancelListener(MessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (APIUtil.debug) {
            System.out.println("cancel");
        }
        activity.deleteRequested = false;
    }
}
