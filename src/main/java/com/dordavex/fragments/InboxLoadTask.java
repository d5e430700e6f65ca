/*
 * Fetches inbox messages on a worker thread through APIUtil.fetchGolferMessages, with the given
 * mode and filter, then applies them to InboxFragment on the UI thread if it is still added. When
 * the fragment held no messages, the empty state and the activity's unread count are refreshed
 * from the result. Mode "new" seeds or prepends, and any other mode appends.
 */
package com.dordavex.fragments;

import android.app.Application;
import android.os.AsyncTask;
import android.view.View;

import com.dordavex.activities.WallActivity;
import com.dordavex.app.MyApplication;
import com.dordavex.model.Messages;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

class InboxLoadTask extends AsyncTask<Void, Void, ArrayList<Messages>> {

    final InboxFragment fragment;

    private String filter, mode;

    public InboxLoadTask(InboxFragment fragment, String mode, String filter) {
        this.fragment = fragment;
        this.mode = mode;
        this.filter = filter;
    }

    protected ArrayList<Messages> loadMessages(Void... params) {
        // Raised on the worker thread before the request. onMessagesLoaded lowers it in every
        // branch of an added fragment except an empty "old" result.
        fragment.loading = true;
        Application application = MyApplication.getInstance();
        return APIUtil.fetchGolferMessages(application, mode, "inbox", filter);
    }

    protected void onMessagesLoaded(ArrayList<Messages> messageList) {
        if (fragment.isAdded()) {
            // Narrowed to short, so 70000 messages would give 4464 and the size > 0 checks below
            // follow that value.
            short size = (short) messageList.size();
            if (fragment.messages.size() == 0) {
                fragment.updateEmptyState(size);

                if (size > 0) {
                    WallActivity activity = (WallActivity) fragment.getActivity();
                    int unreadCount = messageList.get(0).getUnreadCount();
                    // Only the first message's unread count is used. The 1 passed here is where
                    // DeletedLoadTask passes 2.
                    activity.updateUnreadCount(unreadCount, 1, false);
                }
            }
            // The refresh spinner is stopped whatever the result, so an empty refresh ends too.
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
            if (size > 0) {
                fragment.loading = false;

                if (mode.equals("new")) {
                    fragment.footerView.setVisibility(View.VISIBLE);
                    if (fragment.messages.size() == 0) {
                        // The fetched list object itself becomes fragment.messages before
                        // setupAdapter builds the adapter.
                        fragment.messages = messageList;
                        fragment.setupAdapter();
                    } else {
                        fragment.adapter.prependMessages(messageList);
                        fragment.loading = false;
                    }
                } else {
                    fragment.adapter.appendMessages(messageList);
                }
                fragment.loading = false;
            } else if (mode.equals("old")) {
                fragment.loading = true;
                fragment.listView.removeFooterView(fragment.footerView);
            } else {
                fragment.loading = false;
            }
        }
    }

    @Override
    protected ArrayList<Messages> doInBackground(Void... params) {
        return loadMessages(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Messages> messageList) {
        onMessagesLoaded(messageList);
    }
}
