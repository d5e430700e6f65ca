/*
 * Handles a swipe refresh on the deleted list by loading in mode "new". It passes the id of
 * messages.get(0), or an empty string when the list is empty. Any refresh is ignored while
 * loadingLayout is visible.
 */
package com.dordavex.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class DeletedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DeletedFragment fragment;

    DeletedRefreshListener(DeletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.loadingLayout.getVisibility() != View.VISIBLE) {
            int existingSize = fragment.messages.size();
            fragment.swipeRefresh.setRefreshing(true);
            if (existingSize != 0) {
                fragment.loadMessages("new", fragment.messages.get(0).getMessageId());
            } else {
                fragment.loadMessages("new", "");
            }
        }
    }
}
