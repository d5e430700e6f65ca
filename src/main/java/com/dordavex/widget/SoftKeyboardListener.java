package com.dordavex.widget;

/**
 * Told by a {@link SoftKeyboardHandledLayout} when the soft keyboard comes up and when it goes.
 */
public interface SoftKeyboardListener {
	/**
	 * The keyboard came up.
	 */
	void hideImagePreview();

	/**
	 * The keyboard went away.
	 */
	void showImagePreview();
}
