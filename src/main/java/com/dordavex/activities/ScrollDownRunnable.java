/*
 * Nudges the friend details scroll view 20 pixels further down from its current offset, for
 * example from 100 to 120.
 */
package com.dordavex.activities;

class ScrollDownRunnable implements Runnable {
    final MyFriendDetailsActivity activity;

    ScrollDownRunnable(MyFriendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int currentPos = activity.scrollView.getScrollY();
        activity.scrollView.scrollTo(0, currentPos + 20);
    }
}
