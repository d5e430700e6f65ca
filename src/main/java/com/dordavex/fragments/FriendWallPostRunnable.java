package com.dordavex.fragments;

/**
 * Posted 2000 ms after a refresh result to call the list view's onRefreshComplete().
 */
class FriendWallPostRunnable implements Runnable {
    final FriendWallLoadTask task;

    FriendWallPostRunnable(FriendWallLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.listView.onRefreshComplete();
    }
}
