/*
 * Lists inbox messages with a loading footer, swipe-to-refresh and a floating button that slides
 * away while scrolling down. onCreateView wires the views, sizes the button and starts an
 * InboxLoadTask for the newest messages. Reaching the last row asks for messages older than the
 * last one held. Rows deleted in MessageDetailsActivity come back through onActivityResult, and
 * rows removed by the adapter come back through onMessageUpdated, both by list position. The value
 * 1 is the inbox's adapter kind, request code and msgType extra.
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
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.activities.MessageDetailsActivity;
import com.dordavex.activities.WallActivity;
import com.dordavex.adapters.MessageAdapter;
import com.dordavex.adapters.MessageUpdateListener;
import com.dordavex.app.AppFonts;
import com.dordavex.model.Messages;
import com.dordavex.model.ViewLayouts;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class InboxFragment extends Fragment
implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MessageUpdateListener
{
	MessageAdapter adapter;
	View footerView;
	LinearLayout loadingLayout;
	ListView listView;
	/**
	 * Read only by onScroll, where true blocks a new "old" page request. It is package-private, so
	 * other classes in the package can set it.
	 */
	boolean loading = false;
	List<Messages> messages;
	/**
	 * First visible position seen at the previous scroll-state change. onScrollStateChanged
	 * compares against it to tell the scroll direction.
	 */
	int selectedPosition;
	private TextView noMessageText;
	private ImageView noImage;
	private View rootView;
	SwipeRefreshLayout swipeRefresh;
	private Button fab;

	// "new" loads the latest messages, "old" loads the ones before the given message id
	void loadMessages(String mode, String messageId)
	{
		new InboxLoadTask(this, mode, messageId).execute();
	}

	final void setupAdapter()
	{
		// Kind 1 marks inbox rows. Registering this fragment routes the adapter's removals to
		// onMessageUpdated.
		adapter = new MessageAdapter(getActivity(), messages, 1);
		adapter.setDeleteListener(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The host must be a WallActivity, or the cast throws ClassCastException.
	 */
	private void reloadWall()
	{
		((WallActivity)getActivity()).updateUnreadCount(1, 1, true);
	}

	/**
	 * Always swaps the loading bar for the list. The empty image and text show only for zero, so
	 * count 4 hides them.
	 */
	void updateEmptyState(int count)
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

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.rootView = inflater.inflate(R.layout.inboxfrm, container, false);
		AppConstants.inboxPending = false;
		this.swipeRefresh = ((SwipeRefreshLayout)this.rootView.findViewById(R.id.swipe));
		this.messages = new ArrayList<Messages>();
		this.loadingLayout = ((LinearLayout)this.rootView.findViewById(R.id.loadingBarInbox));
		this.listView = ((ListView)this.rootView.findViewById(R.id.inboxListView));
		this.footerView = ((LayoutInflater)getActivity().getSystemService("layout_inflater")).inflate(R.layout.loading_view, null, false);
		this.listView.addFooterView(this.footerView);
		this.listView.setOnScrollListener(this);
		this.listView.setOnItemClickListener(this);
		this.noImage = ((ImageView)this.rootView.findViewById(R.id.noInboxImage));
		this.noMessageText = ((TextView)this.rootView.findViewById(R.id.noInboxMsg));
		this.noMessageText.setTypeface(AppFonts.defaultTypeface);
		this.fab = ((Button)this.rootView.findViewById(R.id.fab));
		int screenWidth = ViewLayouts.getScreenWidth(getActivity());
		// A square button a quarter of the screen wide: a width of 1080 gives 270 by 270. It is
		// pinned bottom-right with 20-pixel margins, since LayoutParams margins are in pixels.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 4, screenWidth / 4);
		layoutParams.bottomMargin = 20;
		layoutParams.rightMargin = 20;
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.fab.setLayoutParams(layoutParams);
		this.fab.setOnClickListener(new InboxClickListener(this));
		this.swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
		this.swipeRefresh.setOnRefreshListener(new InboxRefreshListener(this));
		// Starts with the newest page, using an empty id because no message is held yet.
		this.loadMessages("new", "");
		return this.rootView;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on a successful return from request code 1 that reports type 1. The index
		// extra is the position sent by onItemClick.
		if ((requestCode == 1) && (Activity.RESULT_OK == resultCode) && (data.getIntExtra("msgType", 0) == 1) && (messages != null))
		{
			// An int argument selects List.remove(int), so the row at that position is removed.
			messages.remove(data.getIntExtra("index", -1));
			listView.invalidate();
			listView.invalidateViews();
			adapter.notifyDataSetChanged();
		}
	}

	public void onMessageUpdated(int type, int index, boolean notify)
	{
		if (APIUtil.debug)
		{
			Log.d("InboxFragment refreshListUsingType", (new StringBuilder()).append("type = ").append(type).append(" indexNo = ").append(index).toString());
		}
		// Only type 1 is handled here. index is a position in messages, and notify decides whether
		// the wall count is refreshed.
		if (type == 1 && messages != null)
		{
			messages.remove(index);
			listView.invalidate();
			listView.invalidateViews();
			adapter.notifyDataSetChanged();
			if (notify)
			{
				reloadWall();
			}
		}
	}

	public void hideWithAnimation(View view)
	{
		// Slides the view down by its own height over 500 ms. fillAfter false drops the end
		// transform, and visibility becomes GONE right after the start call.
		TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, view.getHeight());
		translateanimation.setDuration(500L);
		translateanimation.setFillAfter(false);
		view.startAnimation(translateanimation);
		view.setVisibility(View.GONE);
	}

	public void showWithAnimation(View view)
	{
		// All four deltas are zero, so the view stays in place during the 500 ms and becomes
		// VISIBLE at once.
		TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
		translateanimation.setDuration(500L);
		translateanimation.setFillAfter(false);
		view.startAnimation(translateanimation);
		view.setVisibility(View.VISIBLE);
	}
	@Override
	public void onDetach()
	{
		super.onDetach();
		if (APIUtil.debug)
			System.out.println("InboxWall onDetach called");
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The footer sits at messages.size(): with 5 messages, position 5 returns here.
		if (messages.size() == position)
		{
			return;
		} else
		{
			Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
			intent.putExtra("messageObj", messages.get(position));
			intent.putExtra("msgType", 1);
			intent.putExtra("index", position);
			startActivityForResult(intent, 1);
			// The unread flag is cleared locally after launching details, then the list redraws
			// and the wall's unread count updates.
			if (messages.get(position).isUnread())
			{
				messages.get(position).setUnread(false);
				adapter.notifyDataSetChanged();
				reloadWall();
				return;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Swipe-to-refresh works only with the first row at the top, so mid-list swipes scroll the
		// list instead.
		if (firstVisibleItem == 0)
			this.swipeRefresh.setEnabled(true);
		else
			this.swipeRefresh.setEnabled(false);
		// The footer counts in totalItemCount. For example, 8 messages plus the footer is 9, and
		// first 4 with 5 visible reaches the end. An empty list never pages.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (!this.loading) && (this.messages.size() != 0))
		{
			if (APIUtil.debug)
				Log.d("onScrollInboxFragment", "laodmore");
			loadMessages("old", this.messages.get(this.messages.size() - 1).getMessageId());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ){
			Log.i("a", "scrolling stopped...");
		}
		// Only scroll events from the inbox list move the button.
		if(view.getId() == R.id.inboxListView )
		{
			final int currentFirstVisibleItem = listView.getFirstVisiblePosition();

			// Compares against the position from the last state change: going from 3 to 7 hides
			// the button, 7 to 2 shows it, and an equal value leaves it alone.
			if (currentFirstVisibleItem > selectedPosition) {
				Log.i("a", "scrolling down...");

				if(fab.getVisibility() == View.VISIBLE)
					hideWithAnimation(fab);

			} else if (currentFirstVisibleItem < selectedPosition) {
				Log.i("a", "scrolling up...");

				if(fab.getVisibility() == View.GONE)
					showWithAnimation(fab);
			}

			// Stored so the next state change has a position to compare with.
			selectedPosition = currentFirstVisibleItem;
		}
	}
}
