/*
 * Gives a touched view's background a tint while the finger is down, and removes the tint on
 * release or cancel.
 */
package com.dordavex.activities;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {
	final FeedbackActivity activity;
	ButtonTouchListener(FeedbackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SCREEN);
			v.invalidate();
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			v.getBackground().clearColorFilter();
			v.invalidate();
			break;
		}
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
