/*
 * Shows the current user's sent messages in a list, with a swipe-to-refresh header and a loading
 * footer. loadMessages starts a SentMessagesLoadTask with "new" or "old" and a message sequence.
 * Reaching the list end requests older messages, and resuming after AppConstants.sentNeedsRefresh
 * was set requests newer ones. bindAdapter and updateVisibility are package-visible helpers that
 * rebuild the adapter and switch the empty-state views. Removals come from onActivityResult
 * (request 3) or onMessageUpdated, and read or removal changes are reported to the host
 * WallActivity.
 */
package com.dordavex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.adapters.MessageAdapter;
import com.dordavex.adapters.MessageUpdateListener;
import com.dordavex.activities.MessageDetailsActivity;
import com.dordavex.activities.WallActivity;
import com.dordavex.app.AppFonts;
import com.dordavex.model.Messages;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/*
* Description : This fragment shows the list of loaded messages sent by the current user
*/
public class SentFragment extends Fragment implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,MessageUpdateListener {

    private View rootView;
    ListView sentList;
    /**
     * Created empty in onCreateView. Because the footer comes after the rows, position i in the
     * list is message i.
     */
    List<Messages> messages;
    MessageAdapter sentAdapter;
    LinearLayout loadingBar;
    private TextView noSentMessage;
    private ImageView noSentImage;
    View footerView;
    /**
     * onScroll requests older messages only while this is false.
     */
    boolean loading=false;
    SwipeRefreshLayout swipeRefresh;


    /**
     * Adapter type 3 is the same value used as msgType for sent messages. Registering this
     * fragment as the listener routes deletions to onMessageUpdated.
     */
    final void bindAdapter() {
        sentAdapter = new MessageAdapter(getActivity(), messages, 3);
        sentAdapter.setDeleteListener(this);
        sentList.setAdapter(sentAdapter);
        sentAdapter.notifyDataSetChanged();
    }

    /**
     * "new" with the newest sequence (or "" on the first load) fetches newer messages, and "old"
     * with the oldest sequence fetches older ones.
     */
    void loadMessages(String type, String seq) {
        new SentMessagesLoadTask(this, type, seq).execute();
    }

    void updateVisibility(short visibility) {
        loadingBar.setVisibility(View.GONE);
        sentList.setVisibility(View.VISIBLE);
        // A value of 0 shows the empty-state image and text, and any other value hides them; the
        // loading bar is always hidden.
        if (visibility == 0) {
            noSentImage.setVisibility(View.VISIBLE);
            noSentMessage.setVisibility(View.VISIBLE);
        } else {
            noSentImage.setVisibility(View.GONE);
            noSentMessage.setVisibility(View.GONE);
        }
    }

    /**
     * The host activity must be a WallActivity, or this cast fails.
     */
    private void notifyWallRefresh() {
        ((WallActivity) getActivity()).updateUnreadCount(0, 1, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sentfrm, container, false);
        swipeRefresh=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe);
        messages = new ArrayList<Messages>();
        loadingBar = (LinearLayout) rootView.findViewById(R.id.loadingBarSent);
        sentList = (ListView) rootView.findViewById(R.id.sentListView);
        LayoutInflater footerInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent and added before any adapter is set.
        footerView = footerInflater.inflate(R.layout.loading_view, null, false);
        sentList.addFooterView(footerView);
        sentList.setOnScrollListener(this);
        sentList.setOnItemClickListener(this);
        noSentImage = (ImageView) rootView.findViewById(R.id.noSentImage);
        noSentMessage = (TextView) rootView.findViewById(R.id.noSentMsg);
        noSentMessage.setTypeface(AppFonts.defaultFont);
        swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE,Color.CYAN);
        swipeRefresh.setOnRefreshListener(new SentRefreshListener(this));
        // The first load asks for new messages with an empty sequence.
        loadMessages("new", "");
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the details activity started in onItemClick, and only for sent
        // messages, remove a row.
        if (requestCode == 3 && Activity.RESULT_OK == resultCode) {
            int msgType = data.getIntExtra("msgType", 0);
            if (msgType == 3) {
                if (messages != null) {
                    // getIntExtra returns an int, so this removes by position: the index that
                    // onItemClick passed out.
                    messages.remove(data.getIntExtra("index", -1));
                    sentList.invalidate();
                    sentList.invalidateViews();
                    sentAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onMessageUpdated(int type, int offset, boolean notify) {
        if (APIUtil.debug)
            Log.d("SentFragment refreshListUsingType", "type = " + type + " indexNo = " + offset);

        // Only type 3, the sent-message type, changes this list.
        if (type == 3) {
            if (messages != null) {
                messages.remove(offset);
                sentList.invalidate();
                sentList.invalidateViews();
                sentAdapter.notifyDataSetChanged();
                // The wall is told only when the caller asks for it.
                if (notify)
                    notifyWallRefresh();
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (APIUtil.debug) {
            System.out.println("SentWall onDetach called");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        int size = messages.size();
        // The footer view sits at position == size
        if (size != position) {
            // The message, its type and its position go to the details activity so a deletion can
            // be mapped back to this row.
            Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
            intent.putExtra("messageObj", messages.get(position));
            intent.putExtra("msgType", 3);
            intent.putExtra("index", position);
            // Request code 3 is the one checked in onActivityResult(int, int, Intent).
            startActivityForResult(intent, 3);

            // Opening an unread message marks it read locally and updates the wall's unread count.
            if (messages.get(position).isUnread()) {
                messages.get(position).setUnread(false);
                sentAdapter.notifyDataSetChanged();
                notifyWallRefresh();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConstants.sentNeedsRefresh) {
            // The flag is cleared first, so later resumes do not reload unless it is set again.
            AppConstants.sentNeedsRefresh = false;
            int size = messages.size();
            swipeRefresh.setRefreshing(true);
            if (size != 0) {
                // Index 0 holds the newest message, so its sequence asks only for messages newer
                // than it.
                loadMessages("new", messages.get(0).getSequence());
            } else {
                loadMessages("new", "");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is only active at the top, so a downward drag in the middle of the list
        // scrolls instead of refreshing.
        if (firstVisibleItem == 0)
            swipeRefresh.setEnabled(true);
        else
            swipeRefresh.setEnabled(false);

        // This fires once the last item, including the footer, is visible. For example, first 10
        // with 6 visible and a total of 16 (15 messages plus the footer) loads older messages.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount && !loading && messages.size() != 0) {
            if (APIUtil.debug)
                Log.d("onScrollInboxFragment", "laodmore");
            // The last message's sequence is the oldest one loaded.
            loadMessages("old", messages.get(messages.size() - 1).getSequence());
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
