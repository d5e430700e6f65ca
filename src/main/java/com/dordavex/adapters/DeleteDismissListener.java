/*
 * Acts when the comment delete dialog closes. If deletion was not declined, it shows a loading
 * dialog and starts DeleteCommentTask; otherwise it resets the flag.
 */
package com.dordavex.adapters;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dordavex.R;

class DeleteDismissListener implements DialogInterface.OnDismissListener {
    final WallCommentAdapter adapter;
    private final String commentId;
    private final String ownerId;

    DeleteDismissListener(WallCommentAdapter adapter, String commentId, String ownerId) {
        this.adapter = adapter;
        this.commentId = commentId;
        this.ownerId = ownerId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (adapter.deleteConfirmed) {
            adapter.progressDialog = ProgressDialog.show(adapter.context, "", adapter.context.getString(R.string.general_loading), true);
            new DeleteCommentTask(adapter).execute(new String[]{commentId, ownerId});
        } else {
            // Resetting to true makes the next dialog default to confirmed unless that dialog is
            // cancelled.
            adapter.deleteConfirmed = true;
        }
    }
}
