/*
 * Starts a GolferLoadTask for the current page unless it is page 1, and only when resumeLoading is
 * set. Clearing it first blocks repeat starts until a load completes.
 */
package com.dordavex.fragments;

class GolferWallRetryTask implements Runnable {
    final GolferWallFragment fragment;

    GolferWallRetryTask(GolferWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if ((fragment.page != 1) && (fragment.resumeLoading == true)) {
            fragment.resumeLoading = false;
            GolferLoadTask task = new GolferLoadTask(fragment, fragment.page);
            task.execute();
        }
    }
}
