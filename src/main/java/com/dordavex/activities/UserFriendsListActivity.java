/*
 * Lists a user's friends page by page with endless scrolling. onCreate adds a loading footer and
 * starts FriendsLoadTask. addFriends creates the FriendAdapter on the first non-empty page and
 * appends later pages, and an empty page ends paging. Near the end of the list, onScroll posts
 * loadMoreTask after one second, guarded by loadingMore, hasMore and moreToLoad. onStop cancels a
 * posted load and resets the flags with pendingLoad set, so onStart posts it again. Tapping a
 * friend opens MyFriendDetailsActivity for a result that can update that row's status.
 */
package com.dordavex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.adapters.FriendAdapter;
import com.dordavex.model.UserProfile;
import com.dordavex.widget.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class UserFriendsListActivity extends BaseSlidingMenuActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private Handler handler;
	private TextView header;

	String fid;

	FriendAdapter adapter;

	/**
	 * loadingMore blocks a second post while one load is outstanding; pendingLoad marks a load to
	 * repost after the activity was stopped.
	 */
	boolean loadingMore = false, pendingLoad = false;
	private boolean hasMore = true;
	private boolean moreToLoad = true;
	/**
	 * How many rows before the end of the list a new page is requested.
	 */
	private final int prefetchCount = 5;

	int pageNumber = 1;

	private IndexableListView listView;

	private LinearLayout loadingBar;

	boolean loaded = false;
	Context context = this;

	private View footerView;

	private List<UserProfile> friends;

	final void showList() {
		loadingBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	private void removeFooter() {
		hasMore = false;
		if (footerView != null)
			listView.removeFooterView(footerView);
	}

	/**
	 * The footer is added as a non-selectable row before any adapter is set, and scroll events are
	 * routed to onScroll.
	 */
	private synchronized void initListView() {
		handler = new Handler();

		final LayoutInflater inflater = LayoutInflater.from(context);
		footerView = inflater.inflate(R.layout.loading_view, // layout ID
				null);
		listView.addFooterView(footerView, null, false);
		listView.setOnScrollListener(this);
	}

	public void addFriends(List<UserProfile> friendsResult) {
		// pageNumber grows on every call, empty pages included.
		pageNumber++;
		loaded = true;
		if (friendsResult.size() > 0) {
			// The first non-empty page creates the adapter and becomes the friends list that
			// onItemClick and onActivityResult index; later pages go through the adapter.
			if (friends.size() == 0) {
				adapter = new FriendAdapter(this, friendsResult);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				friends = friendsResult;
			} else {
				adapter.addFriends(friendsResult);
			}
		} else {
			// An empty page stops paging and moves the selection back from the end, for example to
			// row 15 with 20 friends.
			removeFooter();
			moreToLoad = false;
			int index = friends.size();
			listView.setSelection(index - prefetchCount);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		// Request code 5 is the one onItemClick uses. indexNo is the tapped position, and
		// changeStatusCode is stored as text in that friend's misc field, with -1 meaning no
		// change.
		if (requestCode == 5 && responseCode == RESULT_OK) {

			int changeStatusCode = data.getIntExtra("changeStatusCode", -1);
			int indexNo = data.getIntExtra("indexNo", -1);
			if (changeStatusCode != -1) {
				friends.get(indexNo).setMisc(
						Integer.toString(changeStatusCode));
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.userfriendlistfrm);

		listView = (IndexableListView) findViewById(R.id.myfrndListView);
		listView.setFastScrollEnabled(true);
		loadingBar = (LinearLayout) findViewById(R.id.loadingBar);
		header = (TextView) findViewById(R.id.tv_header);
		friends = new ArrayList<UserProfile>();
		initListView();
		listView.setOnItemClickListener(this);

		fid = getIntent().getStringExtra("fid");

		String friendName = getIntent().getStringExtra("frndName");
		header.setText(friendName);

		FriendsLoadTask friendsLoadTask = new FriendsLoadTask(this);
		friendsLoadTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, MyFriendDetailsActivity.class);
		intent.putExtra("myFrndObject", friends.get(position));
		intent.putExtra("LoadDataByAPI", false);
		intent.putExtra("indexNo", position);
		startActivityForResult(intent, 5);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The empty statement makes this branch do nothing while a load is outstanding or once
		// paging has ended.
		if (loadingMore || !hasMore)
			;
		else {
			if (!moreToLoad) {
				removeFooter();
			} else if (totalItemCount - prefetchCount <= firstVisibleItem
					+ visibleItemCount) {
				// Reached once the last visible row is within prefetchCount of the end. For
				// example, with 30 items a load is posted when first visible plus visible count
				// reaches 25.
				loadingMore = true;
				handler.postDelayed(loadMoreTask, 1000);
			}
		}
	}

	/**
	 * Task to load next page of Friends
	 **/
	private Runnable loadMoreTask = new FriendsLoadRunnable(this);

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onStart() {
		super.onStart();
		if (pendingLoad) {
			pendingLoad = false;
			loadingMore = true;
			loaded = true;
			handler.postDelayed(loadMoreTask, 1000);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removing the callback keeps a delayed load from running while stopped; pendingLoad makes
		// onStart post it again.
		if (loadMoreTask != null && handler != null) {
			handler.removeCallbacks(loadMoreTask);
		}
		pendingLoad = true;
		loadingMore = false;
		loaded = false;
		hasMore = true;
		moreToLoad = true;
	}
}
