/*
 * On pull-to-refresh, sets pendingLoad, which GolferLoadTask reads as a refresh, before asking the
 * fragment to load page 1.
 */
package com.dordavex.fragments;

import eu.erikw.PullToRefreshListView;

class GolferRefreshListener implements PullToRefreshListView.OnRefreshListener {

    final GolferWallFragment fragment;

    GolferRefreshListener(GolferWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        int page = 1;
        fragment.pendingLoad = true;
        fragment.loadPage(page);
    }
}
