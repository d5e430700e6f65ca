/*
 * Passes the full text of the club name field to the activity's postLookup after every edit. Only
 * afterTextChanged acts, and when the lookup actually runs is left to postLookup.
 */
package com.dordavex.activities;

import android.text.Editable;
import android.text.TextWatcher;

/** Looks up clubs for what is typed in the club field, once typing pauses. */
class ClubNameTextWatcher implements TextWatcher {

	final WriteCourseReviewActivity activity;

	ClubNameTextWatcher(WriteCourseReviewActivity activity) {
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
		activity.postLookup(s.toString());
	}
}
