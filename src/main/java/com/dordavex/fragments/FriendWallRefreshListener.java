/*
 * On pull-to-refresh, sets pendingLoad and starts a FriendWallLoadTask for page 1. That task then
 * decides whether the cached posts are replaced.
 */
package com.dordavex.fragments;

import eu.erikw.PullToRefreshListView;

class FriendWallRefreshListener implements PullToRefreshListView.OnRefreshListener {

    final FriendWallFragment fragment;

    FriendWallRefreshListener(FriendWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pendingLoad = true;
        FriendWallLoadTask task = new FriendWallLoadTask(fragment, 1);
        task.execute();
    }
}
