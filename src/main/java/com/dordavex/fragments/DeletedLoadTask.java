/*
 * Fetches the deleted messages on a worker thread through APIUtil.fetchGolferMessages, passing the
 * given mode and filter, then applies them to DeletedFragment on the UI thread if it is still
 * added. Mode "new" either seeds an empty list or prepends to the adapter, and any other mode
 * appends. The fragment's loading flag is raised before the request and lowered once results are
 * applied, except after an empty "old" result.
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

class DeletedLoadTask extends AsyncTask<Void, Void, ArrayList<Messages>> {

    final DeletedFragment fragment;

    private String filter, mode;

    public DeletedLoadTask(DeletedFragment fragment, String mode, String filter) {
        this.fragment = fragment;
        this.mode = mode;
        this.filter = filter;
    }

    protected ArrayList<Messages> loadDeleted(Void... params) {
        // Set from the worker thread, before the request is made.
        fragment.loading = true;
        Application application = MyApplication.getInstance();
        return APIUtil.fetchGolferMessages(application, mode, "deleted", filter);
    }

    protected void onDeletedLoaded(ArrayList<Messages> messageList) {
        if (fragment.isAdded()) {
            // The count is narrowed to short, so 40000 items would give -25536 here while
            // messageList.size() still reports 40000.
            short size = (short) messageList.size();
            // Only while the fragment holds no messages are the empty state and the unread count
            // updated; the count is read from the first fetched message.
            if (fragment.messages.size() == 0) {
                fragment.updateEmptyState(size);
                if (messageList.size() > 0) {
                    WallActivity activity = (WallActivity) fragment.getActivity();
                    // The 2 passed here is where InboxLoadTask passes 1.
                    activity.updateUnreadCount(messageList.get(0).getUnreadCount(), 2, false);
                }
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
            if (size > 0) {
                fragment.loading = false;
                // With an empty list, the fetched list object itself becomes fragment.messages
                // before setupAdapter runs; otherwise it is prepended through the adapter.
                if (mode.equals("new")) {
                    fragment.footerView.setVisibility(View.VISIBLE);
                    if (fragment.messages.size() == 0) {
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
        return loadDeleted(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Messages> messageList) {
        onDeletedLoaded(messageList);
    }
}
