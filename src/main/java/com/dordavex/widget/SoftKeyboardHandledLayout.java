/*
 * Compares each measured height with fullHeight, the largest height seen since the width last
 * changed. It tells the listener only when the shown flag changes, then lets RelativeLayout
 * measure as usual.
 */
package com.dordavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Root layout of a screen that resizes for the soft keyboard. It takes its height falling by more
 * than 100dp below the tallest it has been at this width for the keyboard coming up, and the
 * height coming back for it going, and tells its listener once per change.
 */
public class SoftKeyboardHandledLayout extends RelativeLayout {

	private SoftKeyboardListener listener;
	private int fullHeight;
	private int lastWidth;
	private boolean keyboardShown;

	public SoftKeyboardHandledLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSoftKeyboardVisibilityChangeListener(SoftKeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		// A new width (the screen turned) starts the measure of the full height again.
		if (width != lastWidth || height > fullHeight) {
			lastWidth = width;
			fullHeight = height;
		}
		// At density 2 the margin is 200px: with a full height of 1800, a height of 1500 counts as
		// shown and 1650 does not.
		boolean shown = height < fullHeight - 100 * getResources().getDisplayMetrics().density;
		// Nothing is sent while the state stays the same, and a listener set later is not told the
		// current state.
		if (shown != keyboardShown) {
			keyboardShown = shown;
			if (listener != null) {
				if (shown)
					listener.hideImagePreview();
				else
					listener.showImagePreview();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
