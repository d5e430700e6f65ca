/*
 * Marks a comment deletion as declined when its dialog is cancelled; Android calls this before the
 * dismiss listener, which then skips the delete.
 */
package com.dordavex.adapters;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
    final WallCommentAdapter adapter;

    DeleteCancelListener(WallCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        adapter.deleteConfirmed = false;
    }
}
