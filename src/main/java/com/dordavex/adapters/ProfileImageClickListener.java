/*
 * Opens the profile of the golfer who wrote a comment when the profile image is tapped, using the
 * golfer id of the comment this listener was created for.
 */
package com.dordavex.adapters;

import android.view.View;

import com.dordavex.model.WallComment;
import com.dordavex.utils.ViewUtils;

class ProfileImageClickListener implements View.OnClickListener {
    final WallCommentAdapter adapter;
    private final WallComment comment;

    ProfileImageClickListener(WallCommentAdapter adapter, WallComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.openGolferProfile(adapter.context, true, comment.getGolferId());
    }
}
