/*
 * Asks the activity's scroll view not to intercept touch events for the current gesture, leaving
 * them to the touched child view.
 */
package com.dordavex.activities;

import com.dordavex.utils.TouchInterceptListener;

class DisallowInterceptListener implements TouchInterceptListener {
    final ClubActivity activity;

    DisallowInterceptListener(ClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void disallowIntercept() {
        activity.scrollView.requestDisallowInterceptTouchEvent(true);
    }
}
