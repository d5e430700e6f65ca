/*
 * Starts deleting one wall comment when its delete control is tapped.
 */
package com.dordavex.adapters;

import android.view.View;

import com.dordavex.model.WallComment;

class CommentDeleteListener implements View.OnClickListener {
    final WallCommentAdapter adapter;
    private final int position;
    private final WallComment comment;

    CommentDeleteListener(WallCommentAdapter adapter, int position, WallComment comment) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Recorded first because DeleteCommentTask removes the comment at pendingPosition; only
        // the latest tapped row is kept.
        adapter.pendingPosition = position;
        adapter.deleteComment(comment.getCommentId(), comment.getItemOwnerId());
    }
}
