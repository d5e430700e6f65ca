/*
 * Lists deleted messages in a ListView with a loading footer and swipe-to-refresh. onCreateView
 * wires the views and starts a DeletedLoadTask for the newest messages. Reaching the last row
 * starts another task for older ones, keyed by the id of the last message held. Rows deleted in
 * MessageDetailsActivity come back through onActivityResult, and rows removed by the adapter come
 * back through onMessageUpdated; both remove by list position. The value 2 is this list's message
 * type throughout: adapter kind, msgType extra and request code.
 */
package com.dordavex.fragments;

import android.app.Activity;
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
import com.dordavex.activities.MessageDetailsActivity;
import com.dordavex.activities.WallActivity;
import com.dordavex.adapters.MessageAdapter;
import com.dordavex.adapters.MessageUpdateListener;
import com.dordavex.app.AppFonts;
import com.dordavex.model.Messages;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;
import java.util.List;

public class DeletedFragment extends Fragment
  implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MessageUpdateListener
{
  MessageAdapter adapter;
  View footerView;
  LinearLayout loadingLayout;
  ListView listView;
  /**
   * Read only by onScroll, where true suppresses a new "old" page request. It is package-private,
   * so other classes in the package can set it.
   */
  boolean loading = false;
  /**
   * Passed to MessageAdapter in setupAdapter. Each removal below is followed by
   * notifyDataSetChanged so the list redraws.
   */
  List<Messages> messages;
  private ImageView noImage;
  private TextView noMessageText;
  private View rootView;
  SwipeRefreshLayout swipeRefresh;

  // "new" loads the latest messages, "old" loads the ones before the given message id
  void loadMessages(String mode, String messageId)
  {
    new DeletedLoadTask(this, mode, messageId).execute();
  }

  /**
   * Updates the unread count through the host activity, so this fragment must be attached to a
   * WallActivity or the cast throws ClassCastException.
   */
  private void reloadWall()
  {
    ((WallActivity)getActivity()).updateUnreadCount(0, 2, true);
  }

  /**
   * Hides the loading bar and shows the list, then shows the empty image and text only for zero.
   * For example, count 3 hides them.
   */
  void updateEmptyState(short count)
  {
    loadingLayout.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);
    if (count == 0)
    {
      noImage.setVisibility(View.VISIBLE);
      noMessageText.setVisibility(View.VISIBLE);
      return;
    }
    noImage.setVisibility(View.GONE);
    noMessageText.setVisibility(View.GONE);
  }

  /**
   * Builds a new adapter over messages with kind 2 and registers this fragment as its
   * MessageUpdateListener, so row actions report back through onMessageUpdated.
   */
  final void setupAdapter()
  {
    adapter = new MessageAdapter(getActivity(), messages, 2);
    adapter.setDeleteListener(this);
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onResume()
  {
	    super.onResume();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.deletedfrm, container, false);
    this.swipeRefresh = ((SwipeRefreshLayout)this.rootView.findViewById(R.id.swipe));
    this.messages = new ArrayList<Messages>();
    this.loadingLayout = ((LinearLayout)this.rootView.findViewById(R.id.loadingBarDeleted));
    this.listView = ((ListView)this.rootView.findViewById(R.id.deletedListView));
    // The footer stays in the list, so totalItemCount in onScroll and the positions in onItemClick
    // run one row past the messages.
    this.footerView = ((LayoutInflater)getActivity().getSystemService("layout_inflater")).inflate(R.layout.loading_view, null, false);
    this.listView.addFooterView(this.footerView);
    this.listView.setOnScrollListener(this);
    this.listView.setOnItemClickListener(this);
    this.noImage = ((ImageView)this.rootView.findViewById(R.id.noDeletedImage));
    this.noMessageText = ((TextView)this.rootView.findViewById(R.id.noDeletedMsg));
    this.noMessageText.setTypeface(AppFonts.defaultTypeface);
    this.swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
    this.swipeRefresh.setOnRefreshListener(new DeletedRefreshListener(this));
    // Loads the newest page first, with an empty id because no message is held yet.
    loadMessages("new", "");
    return this.rootView;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Runs only for a successful return from the details screen opened with request code 2 that
    // reports type 2. The index extra is the position sent in onItemClick.
    if ((requestCode == 2) && (Activity.RESULT_OK == resultCode) && (data.getIntExtra("msgType", 0) == 2) && (this.messages != null))
    {
      // An int argument selects List.remove(int), so this removes by position, not by value.
      this.messages.remove(data.getIntExtra("index", -1));
      this.listView.invalidate();
      this.listView.invalidateViews();
      this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onMessageUpdated(int type, int index, boolean notify)
  {
    if (APIUtil.debug)
      Log.d("DeletedFragment refreshListUsingType", "type = " + type + " indexNo = " + index);
    // Only type 2 belongs to this list, and other types are ignored. index is a position in
    // messages.
    if ((type == 2) && (this.messages != null))
    {
      this.messages.remove(index);
      this.listView.invalidate();
      this.listView.invalidateViews();
      this.adapter.notifyDataSetChanged();
      // notify lets the caller decide whether the wall's unread count is refreshed too.
      if (notify)
        reloadWall();
    }
  }

  public void onDetach()
  {
    super.onDetach();
    if (APIUtil.debug)
      System.out.println("DeletedWall onDetach called");
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // the footer view sits at the position after the last message
    if (this.messages.size() != position)
    {
      // With 3 messages, rows 0 to 2 open details and the footer at row 3 does nothing.
      Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
      intent.putExtra("messageObj", this.messages.get(position));
      intent.putExtra("msgType", 2);
      intent.putExtra("index", position);
      startActivityForResult(intent, 2);
      // The unread flag is cleared locally after the details screen launches, followed by a redraw
      // and an unread-count update.
      if (this.messages.get(position).isUnread())
      {
        this.messages.get(position).setUnread(false);
        this.adapter.notifyDataSetChanged();
        reloadWall();
      }
    }
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Pull-to-refresh is active only while the first row is at the top, so swiping down mid-list
    // scrolls instead of refreshing.
    if (firstVisibleItem == 0)
      this.swipeRefresh.setEnabled(true);
    else
      this.swipeRefresh.setEnabled(false);
    // True when the footer, the last row, is on screen. For example, 10 messages plus the footer
    // gives a total of 11, and first 5 with 6 visible reaches it. An empty list never pages
    // because there is no last id to continue from.
    if ((firstVisibleItem + visibleItemCount == totalItemCount) && (!this.loading) && (this.messages.size() != 0))
    {
      if (APIUtil.debug)
        Log.d("onScrollDeletedFragment", "laodmore");
      // The last message's id is the cursor for the older page.
      loadMessages("old", this.messages.get(this.messages.size() - 1).getMessageId());
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
