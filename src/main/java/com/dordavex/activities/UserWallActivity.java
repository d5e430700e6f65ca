/*
 * Shows one golfer's wall, paged with endless scrolling and pull-to-refresh, plus a button to post
 * to it. The posts live in shared state on APIUtil (userWallPosts, refreshNeeded,
 * requestInProgress), which resetWall clears. onCreate resets that state, reads the owner's id and
 * name, then initViews wires the views and loads page 1 through WallPageLoadTask. onResume reloads
 * from page 1 when refreshNeeded is set. onScroll, onStop and onStart post, cancel and repost the
 * next-page load.
 */
package com.dordavex.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.adapters.WallAdapter;
import com.dordavex.app.AppFonts;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

import eu.erikw.PullToRefreshListView;

public class UserWallActivity extends BaseSlidingMenuActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	private Handler handler;
	private Button postButton;
	LinearLayout loadingBar;
	PullToRefreshListView wallList;

	WallAdapter wallAdapter;

	private String userName;

	private TextView header;

	String fid;

	View footerView;

	/**
	 * loadingMore blocks another posted load while one is outstanding; pendingLoad records that
	 * onStart should repost a load.
	 */
	boolean loadingMore = false, pendingLoad = false;
	boolean hasMore = true;
	boolean moreToLoad = true;

	private final int prefetchCount = 5;
	int pageNumber = 1;
	Context context = this;

	boolean pageLoaded = false, pullRefreshing = false;

	private ImageView noWallImage;

	private TextView noWallText;

	void loadPage(int pageNum) {
		WallPageLoadTask loadTask = new WallPageLoadTask(UserWallActivity.this,
				pageNum);
		loadTask.execute();
	}

	/**
	 * Must run after fid and userName are read, since the header and post button use them; it also
	 * starts the first page load.
	 */
	private synchronized void initViews() {
		handler = new Handler();
		postButton = (Button) findViewById(R.id.userWallPostBtn);
		loadingBar = (LinearLayout) findViewById(R.id.loadingBar);
		wallList = (PullToRefreshListView) findViewById(R.id.userWallListView);
		LayoutInflater inflater = LayoutInflater.from(context);
		footerView = inflater.inflate(R.layout.loading_view, // layout ID
				null);
		wallList.addFooterView(footerView, null, false);
		wallList.setOnScrollListener(this);
		postButton.setOnClickListener(this);

		noWallImage = (ImageView) findViewById(R.id.noGolferWall);
		noWallText = (TextView) findViewById(R.id.nowallTV);
		noWallText.setTypeface(AppFonts.defaultTypeface);
		header = (TextView) findViewById(R.id.tv_header);
		header.setText(userName);

		wallList.setOnRefreshListener(new WallRefreshListener(this));
		loadPage(pageNumber);
		updatePostButton();
	}

	private void updatePostButton() {

		if (APIUtil.debug) {
			System.out.println("fid = " + fid);
			System.out.println("APPConstants.getGolferAPIKey(context) = "
					+ AppConstants.getGolferAPIKey(context));
		}
		// fid must be non-null. A match with the signed-in golfer's id selects the own-wall
		// wording; otherwise the owner's name is shown.
		if (fid.trim().equals(AppConstants.getGolferId(context)))
			postButton.setText("Write to your wall");
		else
			postButton.setText("Write on (" + userName + ") wall");
	}

	private synchronized void resetWall() {
		APIUtil.refreshNeeded = false;
		loadingMore = false;
		pendingLoad = false;
		hasMore = true;
		moreToLoad = true;
		pageNumber = 1;
		// The shared list is emptied and then set to null, so updateEmptyState shows the empty
		// view until a page arrives; pageNumber is back at 1 for the next load.
		if (APIUtil.userWallPosts != null) {
			APIUtil.userWallPosts.clear();
		}
		APIUtil.userWallPosts = null;
		APIUtil.requestInProgress = false;
		// When called from onCreate, the views do not exist yet, so only the shared state is
		// reset.
		if (wallList != null && wallAdapter != null) {
			wallList.invalidate();
			wallList.invalidateViews();
			wallAdapter.notifyDataSetChanged();
		}
	}

	final void updateEmptyState() {
		// A null post list, as left by resetWall, counts as an empty wall.
		if (APIUtil.userWallPosts == null) {
			noWallText.setVisibility(View.VISIBLE);
			noWallImage.setVisibility(View.VISIBLE);
		} else {
			noWallText.setVisibility(View.GONE);
			noWallImage.setVisibility(View.GONE);
		}
	}

	public void setupAdapter() {
		// The adapter is given both the signed-in golfer's id and the wall owner's id.
		APIUtil.requestInProgress = false;
		String golferId = AppConstants.getGolferId(context);

		wallAdapter = new WallAdapter(UserWallActivity.this, wallList,
				golferId, fid);
		wallList.setAdapter(wallAdapter);
		wallAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View btn) {
		if (btn.getId() == R.id.userWallPostBtn) {
			ViewUtils.openPostToWall(this, "", "", fid);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userwall);
		resetWall();

		fid = getIntent().getStringExtra("fid");
		userName = getIntent().getStringExtra("userName");
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A refresh reloads from the top: resetWall sets pageNumber back to 1, and the footer is
		// shown again before page 1 is requested.
		if (APIUtil.refreshNeeded) {
			resetWall();
			footerView.setVisibility(View.VISIBLE);
			loadPage(pageNumber);
		} else if (APIUtil.requestInProgress) {
			wallList.invalidate();
			wallList.invalidateViews();
			wallAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (loadingMore || !hasMore) {
		} else {
			if (!(moreToLoad)) {
				// Here the footer is only hidden, not removed, so onResume can show it again after
				// a refresh.
				hasMore = false;
				footerView.setVisibility(View.GONE);
			} else {

				// For example, with 40 rows in total the load is posted once first visible plus
				// visible count reaches 35.
				if ((totalItemCount - prefetchCount) <= (firstVisibleItem + visibleItemCount)) {
					loadingMore = true;
						handler.postDelayed(loadMoreTask, 1000);
				}

			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getId() == wallList.getId()) {
			// The post button hides while a finger drags the list and returns when scrolling
			// stops; a fling leaves it as it was.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				Log.i("a", "scrolling stopped...");
				postButton.setVisibility(View.VISIBLE);
			} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				Log.i("a", "scrolling SCROLL_STATE_TOUCH_SCROLL...");
				postButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (pendingLoad) {
			pendingLoad = false;
			loadingMore = true;
			pageLoaded = true;
			if (handler != null)
				handler.postDelayed(loadMoreTask, 1000);
		}
	}

	/**
	 * Task to load next page of wall posts
	 **/
	private Runnable loadMoreTask = new WallLoadRunnable(this);

	@Override
	public void onStop() {
		super.onStop();
		// Cancels a posted next-page load and resets the paging flags; pendingLoad makes onStart
		// repost the load.
		if (loadMoreTask != null && handler != null) {

			handler.removeCallbacks(loadMoreTask);
		}
		pendingLoad = true;
		loadingMore = false;
		pageLoaded = false;
		hasMore = true;
		moreToLoad = true;
	}
}
