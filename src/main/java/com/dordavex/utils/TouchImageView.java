/*
 * Zoomable ImageView that calls ImageUtils.enableZoom from each constructor.
 */
package com.dordavex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that the user can zoom and move; taps still reach its click listener.
 */
public class TouchImageView extends ImageView {

	public TouchImageView(Context context) {
		super(context);
		// passClicks is true, so the zoom listener returns false and clicks still reach the view.
		ImageUtils.enableZoom(context, this, true);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ImageUtils.enableZoom(context, this, true);
	}
}
