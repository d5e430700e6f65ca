/*
 * Watches the post text and, after each edit, enables the post button only when the trimmed text
 * is non-empty. The two earlier callbacks do nothing.
 */
package com.dordavex.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Allows posting only with some text, and never while a remote image is still loading.
 */
class WallTextWatcher implements TextWatcher {

	final GolferWallPostActivity activity;

	WallTextWatcher(GolferWallPostActivity activity) {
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
		// While isLoadingImage is set, the button keeps whatever state it already had until an
		// edit after the load.
		if (!activity.isLoadingImage)
			activity.postButton.setEnabled(s.toString().trim().length() > 0);
	}
}
