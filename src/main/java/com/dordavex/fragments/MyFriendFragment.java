/*
 * Shows the user's friends in a fast-scroll indexable list, fetched page by page. onCreateView
 * starts a FriendLoadTask for the first page, and results arrive through addFriends, which
 * advances pageNo and either builds the FriendAdapter or appends to it. While scrolling, onScroll
 * posts loadMoreRunnable one second later once the visible rows come within prefetchCount of the
 * end, and isLoading blocks further posts until that load is handled. An empty page ends paging by
 * removing the footer. onStop cancels pending loads and marks the fragment paused; onStart then
 * resumes paging, or fully resets and reloads from page 1 when APIUtil.useLocalData is set.
 */
package com.dordavex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dordavex.R;
import com.dordavex.adapters.FriendAdapter;
import com.dordavex.activities.MyFriendDetailsActivity;
import com.dordavex.model.UserProfile;
import com.dordavex.utils.APIUtil;
import com.dordavex.widget.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private List<UserProfile> friends;
	private IndexableListView listView;
	private View footerView;
	private LinearLayout loadingBar;

	/**
	 * Set true when a page load is posted; while true, onScroll schedules nothing.
	 */
	boolean isLoading = false;
	/**
	 * Set by onStop and consumed by onStart to post the next page after returning.
	 */
	boolean isPaused = false;

	/**
	 * Cleared by hideFooter, after which onScroll returns immediately.
	 */
	private boolean scrollLoadEnabled = true;
	private boolean hasMorePages = true;

	private Handler handler;
	/**
	 * With 40 rows in the list, the next page is requested once firstVisible + visibleCount
	 * reaches 35.
	 */
	private final int prefetchCount = 5;//5 entries prefetch
	/**
	 * Reset to 1 in setupLoading and incremented in each addFriends call, including an empty final
	 * page.
	 */
	int pageNo;
	boolean loaded = false;


	FriendAdapter adapter;


	/**
	 * The footer is removed only if setupLoading has inflated it.
	 */
	private void hideFooter() {
		scrollLoadEnabled = false;

		if (footerView != null)
			listView.removeFooterView(footerView);
	}

	private synchronized void setupLoading() {
		pageNo = 1;
		// The Handler binds to the calling thread's looper, so posted loads run on the UI thread.
		handler = new Handler();
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.loading_view, null);
		// Added as non-selectable, so tapping the loading row does not reach onItemClick.
		listView.addFooterView(footerView, null, false);
		listView.setOnScrollListener(this);
	}

	final void showList() {
		loadingBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(APIUtil.debug) System.out.println("myfriendFragment onResume Called");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.myfriendlistfrm, container,false); 
		// Cleared here; onStart() checks this flag to decide on a full reload.
		APIUtil.useLocalData = false;
		listView = (IndexableListView) mainView.findViewById(R.id.myfrndListView);		
		listView.setFastScrollEnabled(true);
		loadingBar = (LinearLayout)mainView.findViewById(R.id.loadingBar);
		friends = new ArrayList<UserProfile>();
		setupLoading();
		listView.setOnItemClickListener(this);
		FriendLoadTask load = new FriendLoadTask(this);
		load.execute();

		return mainView;
	}

	/**
	 * Request 5 is the detail screen started in onItemClick; it returns the row's indexNo and a
	 * changeStatusCode, where -1 means nothing changed. The new code is stored as a string via
	 * setMisc on that row and the list is redrawn.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode){
		case 5 : if(resultCode == Activity.RESULT_OK){
			int changedCode = -1;
			int indexNo = -1;
			changedCode = data.getIntExtra("changeStatusCode", -1);
			indexNo = data.getIntExtra("indexNo", -1);

			if(changedCode != -1){
				friends.get(indexNo).setMisc(Integer.toString(changedCode));
				adapter.notifyDataSetChanged();
			}
		}
		break;
		}
	}

	public void addFriends(List<UserProfile> newFriends) {
		if(APIUtil.debug) System.out.println("List size is = "+newFriends.size()+" , PageNo = "+pageNo);
		pageNo++;
		loaded = true;
		// On the first non-empty page (friends still empty) the adapter is built around newFriends
		// and friends then refers to that same list; later pages go through adapter.addFriends.
		if (newFriends.size() > 0) {
			if(friends.size() == 0) {
				adapter = new FriendAdapter(getActivity(), newFriends);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				friends = newFriends;
			}
			else {
				if (APIUtil.debug)
					System.out.println("myFrndList size before ="+friends.size());
				adapter.addFriends(newFriends);
				if (APIUtil.debug)
					System.out.println("myFrndList size after ="+friends.size());
			}
		} else {
			hideFooter();
			hasMorePages = false;
			int listCount = friends.size();
			// End of data: with 23 friends the list scrolls to position 18, five rows above the
			// end.
			listView.setSelection(listCount - prefetchCount);
		}

		if(APIUtil.debug) System.out.println("the size of myFrndList = "+friends.size());
	}

	/**
	 * One shared instance is posted every time, which lets removeCallbacks cancel a pending load.
	 */
	private Runnable loadMoreRunnable = new FriendLoadRunnable(this);

	@Override
	public void onStop() {
		super.onStop();
		if (loadMoreRunnable != null && handler != null)
			handler.removeCallbacks(loadMoreRunnable);

		isPaused = true;
		// Flags are reset so paging starts fresh on the next onStart; isPaused alone records that
		// a stop happened.
		isLoading = false;
		loaded = false;
		scrollLoadEnabled = true;
		hasMorePages = true;
	}

	@Override
	public void onStart(){
		super.onStart();
		if(APIUtil.useLocalData == true){
			APIUtil.useLocalData = false;

			if(loadMoreRunnable != null && handler != null)
				handler.removeCallbacks(loadMoreRunnable);

			handler = null;
			// The old footer is removed before setupLoading adds a new one, so only one loading
			// row exists; scrollLoadEnabled is turned back on below.
			hideFooter();
			setupLoading();
			pageNo = 1;
			friends.clear();
			if(adapter != null){
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			isLoading = false;
			isPaused = false;
			scrollLoadEnabled = true;
			hasMorePages = true;
			loaded = false;	

			showLoading();
			FriendLoadTask load = new FriendLoadTask(MyFriendFragment.this);
			load.execute();
		}
		// After an ordinary stop, the next page is posted after one second; following the full
		// reset above, isPaused is false and this is skipped.
		if (isPaused) {
			isPaused = false;
			isLoading = true;
			loaded = true;
			handler.postDelayed(loadMoreRunnable, 1000L);			
		}
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		Intent detailsIntent = new Intent(getActivity(), MyFriendDetailsActivity.class);
		// Position indexes friends directly, relying on the list having no header rows.
		detailsIntent.putExtra("myFrndObject", friends.get(position));
		detailsIntent.putExtra("LoadDataByAPI",false);
		detailsIntent.putExtra("indexNo", position);
		startActivityForResult(detailsIntent,5);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (isLoading || !scrollLoadEnabled)
			return;

		if (!hasMorePages)
			hideFooter();
		else {
			// Example: 21 items (20 friends plus the footer), first visible 10 and 6 visible gives
			// 21 - 5 = 16 <= 16, so a load is posted.
			int loadLastItem = totalItemCount - prefetchCount;
			int latestVisibleItemIndex = firstVisibleItem+visibleItemCount;
			if (loadLastItem <= latestVisibleItemIndex) {
				isLoading = true;
				handler.postDelayed(loadMoreRunnable, 1000L);			
			}
		}
	}

	/**
	 * Required by OnScrollListener; scroll state changes are ignored.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
