package com.dordavex.activities;

import android.content.DialogInterface;
import android.view.View;

import com.dordavex.utils.APIUtil;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MessageDetailsActivity activity;

    DialogDismissListener(MessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (APIUtil.debug) {
            System.out.println("dismiss");
        }
        // Dismiss also runs after a cancel. In that case the spinner and Delete are undone and the
        // flag is set back to true, so the next confirmation deletes unless it is cancelled too.
        if (activity.deleteRequested) {
            activity.deleteProgress.setVisibility(View.VISIBLE);
            // The button stays disabled until DeleteMessageTask finishes, which blocks a second
            // delete.
            activity.deleteButton.setEnabled(false);
            new DeleteMessageTask(activity).execute(activity.message.getMessageId());
        } else {
            activity.deleteProgress.setVisibility(View.GONE);
            activity.deleteButton.setEnabled(true);
            activity.deleteRequested = true;
        }
    }
}
