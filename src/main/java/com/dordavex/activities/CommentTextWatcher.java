/*
 * Switches the comment post button on or off after each edit. Text that is empty or only spaces
 * disables it, so "  " keeps the button off while " a" turns it on.
 */
package com.dordavex.activities;

import android.text.Editable;
import android.text.TextWatcher;

/** Allows posting a comment only when it has some text. */
class CommentTextWatcher implements TextWatcher {

	final GolferWallCommentActivity activity;

	CommentTextWatcher(GolferWallCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.postButton.setEnabled(s.toString().trim().length() > 0);
	}
}
