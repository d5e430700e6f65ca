package com.dordavex.fragments;

/**
 * Posted 2000 ms after a refresh result to call the list view's onRefreshComplete().
 */
class GolferPostRunnable implements Runnable {
    final GolferLoadTask task;

    GolferPostRunnable(GolferLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.listView.onRefreshComplete();
    }
}
