package com.dordavex.fragments;

import android.content.Intent;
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

/**
 * Paged message list whose adapter type, request code and msgType extra all use 2. Rows are
 * removed when the detail screen or the adapter reports a change.
 */
public class DeletedFragment extends Fragment
  implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MessageUpdateListener
{
  MessageAdapter adapter;
  View footerView;
  LinearLayout loadingLayout;
  ListView listView;
  boolean loading = false;
  List<Messages> messages;
  private ImageView noImage;
  private TextView noMessageText;
  private View rootView;
  SwipeRefreshLayout swipeRefresh;

  // "new" loads the latest messages, "old" loads the ones before the given message id
  void loadMessages(String s, String s1)
  {
    new DeletedLoadTask(this, s, s1).execute(new Void[0]);
  }

  private void reloadWall()
  {
    ((WallActivity)getActivity()).updateUnreadCount(0, 2, true);
  }

  /**
   * A count of 0 shows the empty-state image and text, and any other value hides them. The loading
   * bar is always hidden and the list is shown.
   */
  void updateEmptyState(short s)
  {
    loadingLayout.setVisibility(8);
    listView.setVisibility(0);
    if (s == 0)
    {
      noImage.setVisibility(0);
      noMessageText.setVisibility(0);
      return;
    }
    noImage.setVisibility(8);
    noMessageText.setVisibility(8);
  }

  /**
   * Type 2 here must match the type checked in onMessageUpdated and onActivityResult, or those
   * removals are skipped.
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
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(R.layout.deletedfrm, paramViewGroup, false);
    this.swipeRefresh = ((SwipeRefreshLayout)this.rootView.findViewById(R.id.swipe));
    this.messages = new ArrayList();
    this.loadingLayout = ((LinearLayout)this.rootView.findViewById(R.id.loadingBarDeleted));
    this.listView = ((ListView)this.rootView.findViewById(R.id.deletedListView));
    this.footerView = ((LayoutInflater)getActivity().getSystemService("layout_inflater")).inflate(R.layout.loading_view, null, false);
    // The footer takes the row after the last message, so position messages.size() is the footer,
    // not a message.
    this.listView.addFooterView(this.footerView);
    this.listView.setOnScrollListener(this);
    this.listView.setOnItemClickListener(this);
    this.noImage = ((ImageView)this.rootView.findViewById(R.id.noDeletedImage));
    this.noMessageText = ((TextView)this.rootView.findViewById(R.id.noDeletedMsg));
    this.noMessageText.setTypeface(AppFonts.defaultTypeface);
    this.swipeRefresh.setColorSchemeColors(new int[] { -65536, -16711936, -16776961, -16711681 });
    this.swipeRefresh.setOnRefreshListener(new DeletedRefreshListener(this));
    // The first page loads on every view creation, and messages starts empty each time.
    loadMessages("new", "");
    return this.rootView;
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Acts only on RESULT_OK (-1) for request code 2 with msgType 2. The index extra is the list
    // position sent from onItemClick.
    if ((paramInt1 == 2) && (-1 == paramInt2) && (paramIntent.getIntExtra("msgType", 0) == 2) && (this.messages != null))
    {
      this.messages.remove(paramIntent.getIntExtra("index", -1));
      this.listView.invalidate();
      this.listView.invalidateViews();
      this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onMessageUpdated(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    if (APIUtil.debug)
      Log.d("DeletedFragment refreshListUsingType", "type = " + paramInt1 + " indexNo = " + paramInt2);
    // Only type 2 updates belong to this list. The wall is refreshed only when the flag is set.
    if ((paramInt1 == 2) && (this.messages != null))
    {
      this.messages.remove(paramInt2);
      this.listView.invalidate();
      this.listView.invalidateViews();
      this.adapter.notifyDataSetChanged();
      if (paramBoolean)
        reloadWall();
    }
  }

  public void onDetach()
  {
    super.onDetach();
    if (APIUtil.debug)
      System.out.println("DeletedWall onDetach called");
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // the footer view sits at the position after the last message
    if (this.messages.size() != paramInt)
    {
      Intent localIntent = new Intent(getActivity(), MessageDetailsActivity.class);
      localIntent.putExtra("messageObj", this.messages.get(paramInt));
      localIntent.putExtra("msgType", 2);
      // The position goes out as index so onActivityResult removes the same row.
      localIntent.putExtra("index", paramInt);
      startActivityForResult(localIntent, 2);
      // The message is marked read locally after the detail screen starts, and the wall is asked
      // to refresh.
      if (((Messages)this.messages.get(paramInt)).isUnread())
      {
        ((Messages)this.messages.get(paramInt)).setUnread(false);
        this.adapter.notifyDataSetChanged();
        reloadWall();
      }
    }
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // Pull-to-refresh works only while the first row is at the top, so a pull mid-list scrolls
    // instead.
    if (paramInt1 == 0)
      this.swipeRefresh.setEnabled(true);
    else
      this.swipeRefresh.setEnabled(false);
    // The total count includes the footer, so this fires once the footer is visible. Example: 20
    // messages plus the footer make 21, and first 15 with 6 visible also reaches 21. An empty list
    // never pages.
    if ((paramInt1 + paramInt2 == paramInt3) && (!this.loading) && (this.messages.size() != 0))
    {
      if (APIUtil.debug)
        Log.d("onScrollDeletedFragment", "laodmore");
      // "old" asks for messages before the last one loaded.
      loadMessages("old", ((Messages)this.messages.get(-1 + this.messages.size())).getMessageId());
    }
  }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
