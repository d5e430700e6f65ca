/*
 * Starts loading the fragment's current page unless it is page 1, and only when resumeLoading is
 * set. Clearing the flag first blocks another start until a load completes.
 */
package com.dordavex.fragments;

class FriendWallRetryTask implements Runnable {
    final FriendWallFragment fragment;

    FriendWallRetryTask(FriendWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if ((fragment.page != 1) && (fragment.resumeLoading == true)) {
            fragment.resumeLoading = false;
            FriendWallLoadTask task = new FriendWallLoadTask(fragment, fragment.page);
            task.execute();
        }
    }
}
