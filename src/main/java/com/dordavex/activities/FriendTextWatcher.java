/*
 * Forwards the full text after each edit of the recipient field to the activity's scheduleSearch.
 * The two earlier callbacks are left empty because only the finished text is used.
 */
package com.dordavex.activities;

import android.text.Editable;
import android.text.TextWatcher;

/** Searches friends for what is typed in the recipient field, once typing pauses. */
class FriendTextWatcher implements TextWatcher {

	final SendMessagesActivity activity;

	FriendTextWatcher(SendMessagesActivity activity) {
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
		activity.scheduleSearch(s.toString());
	}
}
