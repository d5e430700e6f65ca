/*
 * Smoothly scrolls the hole strip horizontally so that the given hole is centred, using an offset
 * from ViewLayouts.
 */
package com.dordavex.activities;

import com.dordavex.model.ViewLayouts;

/** Scrolls the hole strip to the given hole. */
class ScrollToHoleRunnable implements Runnable {

    final ScorecardStepA activity;
    private final int holeIndex;

    ScrollToHoleRunnable(ScorecardStepA activity, int holeIndex) {
        this.activity = activity;
        this.holeIndex = holeIndex;
    }

    @Override
    public void run() {
        // Only x changes, and y stays at 0.
        activity.scrollView.smoothScrollTo(
            ViewLayouts.getCenterOffset(holeIndex, activity.holeLayout, activity.context), 0);
    }
}
