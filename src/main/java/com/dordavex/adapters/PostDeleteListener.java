/*
 * Opens a cancelable HelpPopupDialog and registers itself as both its cancel and dismiss listener.
 * Any dismissal deletes the post unless a cancel came first. When a dialog is cancelled, Android
 * calls onCancel before onDismiss, so cancelled is already set when onDismiss checks it. The flag
 * is cleared on every tap, so one listener can serve repeated taps.
 */
package com.dordavex.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.dordavex.R;
import com.dordavex.activities.HelpPopupDialog;
import com.dordavex.model.Post;

/**
 * Asks before a post of the wall is deleted: the close button or Back keeps it, Delete has
 * PostDeleteTask delete it.
 */
class PostDeleteListener implements View.OnClickListener, DialogInterface.OnCancelListener,
		DialogInterface.OnDismissListener {
	final WallAdapter adapter;
	private final Post post;
	private boolean cancelled;

	PostDeleteListener(WallAdapter adapter, Post post) {
		this.adapter = adapter;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		cancelled = false;
		HelpPopupDialog dialog = new HelpPopupDialog((Activity) adapter.context,
				adapter.context.getString(R.string.wall_post_deletemsg),
				adapter.context.getString(R.string.general_delete), false, false,
				adapter.context.getString(R.string.general_delete));
		dialog.setCancelable(true);
		dialog.show();
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		cancelled = true;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!cancelled)
			new PostDeleteTask(adapter, post).execute();
	}
}
