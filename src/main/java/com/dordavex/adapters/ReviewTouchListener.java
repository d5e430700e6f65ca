package com.dordavex.adapters;

import android.view.MotionEvent;
import android.view.View;

/**
 * Class implements OnTouchListener 
 *
 */
class ReviewTouchListener implements View.OnTouchListener {
	final ReviewsAdapter owner;

	ReviewTouchListener(ReviewsAdapter owner) {
		this.owner = owner;
	}
	/**
	 * Between down and up the parent may not intercept touches, so the list keeps its own
	 * scrolling. Every event is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			// Disallow the parent to intercept touch events
			v.getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_UP:
			// Allow the parent to intercept touch events.
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		// Handle listview touch events.
		v.onTouchEvent(event);
		return true;
	}

}
