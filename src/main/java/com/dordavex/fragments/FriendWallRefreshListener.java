package com.dordavex.fragments;

import eu.erikw.c;

class FriendWallRefreshListener implements c {

    final FriendWallFragment fragment;

    FriendWallRefreshListener(FriendWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Flags this page-1 load as a refresh, compared against the cached posts.
        fragment.pendingLoad = true;
        FriendWallLoadTask task = new FriendWallLoadTask(fragment, 1);
        task.execute();
    }
}
