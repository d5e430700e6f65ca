package com.dordavex.fragments;

import android.content.Intent;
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

/**
 * Paged message list whose adapter type, request code and msgType extra all use 1. A floating
 * button hides while scrolling down and reappears when scrolling up.
 */
public class InboxFragment extends Fragment
implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MessageUpdateListener
{
	MessageAdapter adapter;
	View footerView;
	LinearLayout loadingLayout;
	ListView listView;
	boolean loading = false;
	List<Messages> messages;
	int selectedPosition;
	private TextView noMessageText;
	private ImageView noImage;
	private View rootView;
	SwipeRefreshLayout swipeRefresh;
	private Button fab;

	// "new" loads the latest messages, "old" loads the ones before the given message id
	void loadMessages(String s, String s1)
	{
		new InboxLoadTask(this, s, s1).execute(new Void[0]);
	}

	/**
	 * Type 1 here must match the type checked in onMessageUpdated and onActivityResult, or those
	 * removals are skipped.
	 */
	final void setupAdapter()
	{
		adapter = new MessageAdapter(getActivity(), messages, 1);
		adapter.setDeleteListener(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void reloadWall()
	{
		((WallActivity)getActivity()).updateUnreadCount(1, 1, true);
	}

	/**
	 * A count of 0 shows the empty-state image and text, and any other value hides them. The
	 * loading bar is always hidden and the list is shown.
	 */
	void updateEmptyState(int i)
	{
		loadingLayout.setVisibility(8);
		listView.setVisibility(0);
		if (i == 0)
		{
			noImage.setVisibility(0);
			noMessageText.setVisibility(0);
			return;
		}
		noImage.setVisibility(8);
		noMessageText.setVisibility(8);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
		this.rootView = paramLayoutInflater.inflate(R.layout.inboxfrm, paramViewGroup, false);
		// Opening the inbox clears the shared pending-inbox flag.
		AppConstants.inboxPending = false;
		this.swipeRefresh = ((SwipeRefreshLayout)this.rootView.findViewById(R.id.swipe));
		this.messages = new ArrayList();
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
		int i = ViewLayouts.getScreenWidth(getActivity());
		// The button is a square a quarter of the screen wide. For example, a width of 1080 px
		// gives 270 × 270, with 20 px margins.
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i / 4, i / 4);
		localLayoutParams.bottomMargin = 20;
		localLayoutParams.rightMargin = 20;
		// Rules 12 and 11 pin the button to the parent's bottom and right edges.
		localLayoutParams.addRule(12);
		localLayoutParams.addRule(11);
		this.fab.setLayoutParams(localLayoutParams);
		this.fab.setOnClickListener(new InboxClickListener(this));
		this.swipeRefresh.setColorSchemeColors(new int[] { -65536, -16711936, -16776961, -16711681 });
		this.swipeRefresh.setOnRefreshListener(new InboxRefreshListener(this));
		this.loadMessages("new", "");
		return this.rootView;
	}

	public void onActivityResult(int i, int j, Intent intent)
	{
		super.onActivityResult(i, j, intent);
		// Acts only on RESULT_OK (-1) for request code 1 with msgType 1. The index extra is the
		// list position sent from onItemClick.
		if ((i == 1) && (-1 == j) && (intent.getIntExtra("msgType", 0) == 1) && (messages != null))
		{
			messages.remove(intent.getIntExtra("index", -1));
			listView.invalidate();
			listView.invalidateViews();
			adapter.notifyDataSetChanged();
		}
	}

	public void onMessageUpdated(int i, int j, boolean flag)
	{
		if (APIUtil.debug)
		{
			Log.d("InboxFragment refreshListUsingType", (new StringBuilder()).append("type = ").append(i).append(" indexNo = ").append(j).toString());
		}
		// Only type 1 updates belong to this list. The wall is refreshed only when the flag is
		// set.
		if (i == 1 && messages != null)
		{
			messages.remove(j);
			listView.invalidate();
			listView.invalidateViews();
			adapter.notifyDataSetChanged();
			if (flag)
			{
				reloadWall();
			}
		}
	}

	public void hideWithAnimation(View view)
	{
		// Slides the view down by its own height over 500 ms. Visibility becomes GONE at once, and
		// with fillAfter false no offset remains afterward.
		TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, view.getHeight());
		translateanimation.setDuration(500L);
		translateanimation.setFillAfter(false);
		view.startAnimation(translateanimation);
		view.setVisibility(8);
	}

	public void showWithAnimation(View view)
	{
		// Start and end offsets are both 0, so the view doesn't move. It is made visible right
		// away.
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

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// Position messages.size() is the footer row, not a message.
		if (messages.size() == i)
		{
			return;
		} else
		{
			Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
			intent.putExtra("messageObj", messages.get(i));
			intent.putExtra("msgType", 1);
			// The position goes out as index so onActivityResult removes the same row.
			intent.putExtra("index", i);
			startActivityForResult(intent, 1);
			// The message is marked read locally after the detail screen starts, and the wall is
			// asked to refresh.
			if (((Messages)messages.get(i)).isUnread())
			{
				((Messages)messages.get(i)).setUnread(false);
				adapter.notifyDataSetChanged();
				reloadWall();
				return;
			}
		}
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
		// Pull-to-refresh works only while the first row is at the top, so a pull mid-list scrolls
		// instead.
		if (paramInt1 == 0)
			this.swipeRefresh.setEnabled(true);
		else
			this.swipeRefresh.setEnabled(false);
		// The total count includes the footer, so this fires once the footer is visible. Example:
		// 20 messages plus the footer make 21, and first 15 with 6 visible also reaches 21. An
		// empty list never pages.
		if ((paramInt1 + paramInt2 == paramInt3) && (!this.loading) && (this.messages.size() != 0))
		{
			if (APIUtil.debug)
				Log.d("onScrollInboxFragment", "laodmore");
			loadMessages("old", ((Messages)this.messages.get(-1 + this.messages.size())).getMessageId());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		if( paramInt == 0 ){
			Log.i("a", "scrolling stopped...");
		}
		if(paramAbsListView.getId() == R.id.inboxListView )
		{
			// Direction comes from comparing the first visible row with the value saved at the
			// last state change, which starts at 0. A larger value hides the button, a smaller one
			// shows it, and an equal one leaves it.
			final int currentFirstVisibleItem = listView.getFirstVisiblePosition();

			if (currentFirstVisibleItem > selectedPosition) {
				Log.i("a", "scrolling down...");

				// The visibility checks keep an animation from restarting on a button that is
				// already in that state.
				if(fab.getVisibility() == View.VISIBLE)
					hideWithAnimation(fab);

			} else if (currentFirstVisibleItem < selectedPosition) {
				Log.i("a", "scrolling up...");

				if(fab.getVisibility() == View.GONE)
					showWithAnimation(fab);
			}

			selectedPosition = currentFirstVisibleItem;
		}
	}
}
