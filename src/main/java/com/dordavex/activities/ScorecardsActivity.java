/*
 * Shows the user's scorecards in a paged list with a loading footer and a total-count label.
 * onCreate builds the views, then either shows a login dialog or calls loadScorecards, which shows
 * a progress dialog and starts ScorecardSync with this activity as listener. onSyncComplete
 * records whether the server reported updates and runs ScorecardLoadTask. setupAdapter sorts the
 * shared AppConstants.scorecards list and binds a ScorecardAdapter, whose data changes call back
 * into updateTotalCount. Scrolling near the end of the list posts loadMoreRunnable after one
 * second, guarded by isLoading, hasMorePages and pagingEnabled; onStop cancels a pending load and
 * onStart posts it again.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.dordavex.R;
import com.dordavex.ScorecardServer.LocationHelpTask;
import com.dordavex.ScorecardServer.ScorecardHelper;
import com.dordavex.ScorecardServer.ScorecardSync;
import com.dordavex.ScorecardServer.SyncCallback;
import com.dordavex.adapters.DataChangeListener;
import com.dordavex.adapters.ScorecardAdapter;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.pushnotifications.PushRegistrar;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

import java.util.Collections;

public class ScorecardsActivity extends BaseSlidingMenuActivity implements AbsListView.OnScrollListener, SyncCallback, DataChangeListener {
	ProgressDialog progressDialog;
	ScorecardAdapter scorecardAdapter;
	ListView scorecardList;
	private TextView titleText;
	private TextView totalCountText;
	private View loadingFooter;
	private Handler refreshHandler;
	Context context = this;
	/**
	 * Starts at 1; setupAdapter runs LocationHelpTask only while this is 1.
	 */
	int pageNumber = 1;
	/**
	 * Set when a page load is posted, so onScroll cannot queue a second load while one is pending.
	 */
	boolean isLoading = false;
	private boolean wasLoading = false;
	/**
	 * Once false, onScroll stops posting loads in the code here.
	 */
	boolean hasMorePages = true;
	boolean pagingEnabled = true;
	/**
	 * How many rows from the end of the list scrolling may reach before the next page is
	 * requested.
	 */
	private final int loadThreshold = 5;
	private Runnable loadMoreRunnable = new PageLoadRunnable(this);

	private void loadScorecards() {
		scorecardList.setFastScrollEnabled(true);
		scorecardList.setOnItemClickListener(new ScorecardItemClickListener(this));
		ScorecardHelper.clearPreferences(context);
		APIUtil.localScorecardsOnly = false;
		progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading), true);
		// The listener is registered before the sync starts so that the completion callback
		// reaches this activity; onSyncComplete removes it again.
		ScorecardSync.setListener(this);
		ScorecardSync.getInstance().startSync(context);
	}

	/**
	 * Update the total card count label with correct total count
	 * */
	final void updateTotalCount() {
		int total = 0;
		int totalCount = 0;
		// Summaries deleted locally are subtracted from the stored total, so the label reflects
		// deletions the stored count does not yet include.
		int deletedCount = new ScorecardDatabase(context).getDeletedSummaryCount();
		if (APIUtil.debug)
			System.out.println("dltCont = " + deletedCount);
		SharedPreferences prefScorecard = context.getSharedPreferences("TOTALSCORECARD", Context.MODE_PRIVATE);
		totalCount = prefScorecard.getInt("totalScorecardCount", 0);
		if (APIUtil.debug)
			System.out.println("total = " + totalCount);
		// Example: a stored count of 40 and 3 deleted summaries give 37.
		total = totalCount - deletedCount;
		if (AppConstants.scorecards != null) {
			// A zero result while the in-memory list has items falls back to the list size, for
			// example 0 becomes 12 when 12 scorecards are loaded.
			if (total == 0 && AppConstants.scorecards.size() > 0)
				total = AppConstants.scorecards.size();
		}
		// Only -1 is clamped, for example a stored count of 0 with one deleted summary; other
		// results are shown as computed.
		if (total == -1)
			total = 0;
		totalCountText.setText(getString(R.string.scorecard_totalcount) + " " + total);
	}

	final void hideLoadingFooter() {
		loadingFooter.setVisibility(View.GONE);
	}

	private void showLoadingFooter() {
		loadingFooter.setVisibility(View.VISIBLE);
	}

	private void addLoadingFooter() {
		loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
		scorecardList.addFooterView(loadingFooter, null, false);
		scorecardList.setOnScrollListener(this);
	}

	@Override
	public void onSyncComplete(boolean hasUpdate) {
		// Clearing the listener first means later syncs no longer call back into this instance.
		ScorecardSync.clearListener(this);
		if (APIUtil.debug)
			System.out.println("hasUpdate at server = " + hasUpdate);
		// The server's update flag is stored globally before the load task starts, so the task can
		// read it.
		APIUtil.cacheEnabled = hasUpdate;
		new ScorecardLoadTask(this).execute();
	}

	@Override
	public void clickHandler(View view) {

		// With no network the click is ignored entirely, including the handling in the base class.
		if (ViewUtils.isNetworkAvailable(this.context)) {
			switch (view.getId()) {
			case R.id.addScorecardBtn:
				startActivity(new Intent(context, ScorecardCreateActivity.class));
				break;
			default:
				super.clickHandler(view);
				break;
			}
		}
	}

	public void setupAdapter() {
		if (!ScorecardSortSettings.isSortDisabled(context)) {
			// Sorts the shared static list in place before the adapter is created, unless the sort
			// setting turns sorting off.
			Collections.sort(AppConstants.scorecards, new ScorecardComparator(this)); // sort
		}
		scorecardList.setEnabled(true);
		scorecardAdapter = new ScorecardAdapter(this, scorecardList);
		scorecardAdapter.setDataChangeListener(this);
		scorecardList.setAdapter(scorecardAdapter);
		scorecardAdapter.notifyDataSetChanged();
		// Location help runs only for the first page, not for later paged loads.
		if (pageNumber == 1) {
			new LocationHelpTask(context, false).execute();
		}
	}

	@Override
	public void notifyChanged() {
		updateTotalCount();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (APIUtil.debug) {
			Log.d("accountfragement", "Request code is: " + requestCode);
			Log.d("accountfragement", "Result code is: " + resultCode);
		}
		// Forwards results to the callback manager that onCreate hands to LoginDialog.
		getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorecards);
		new com.androidquery.AQuery(this).clear();
		ScorecardHelper.clearSwingCache();
		refreshHandler = new Handler();
		titleText = (TextView) findViewById(R.id.tv_header);
		titleText.setText(R.string.scorecard);
		scorecardList = (ListView) findViewById(R.id.scorecardlist);
		totalCountText = (TextView) findViewById(R.id.totalScorecardTV);
		addLoadingFooter();
		// Defaults to true, so the login check is skipped only when the caller passes false.
		boolean showDialog = getIntent().getBooleanExtra("showDialog", true);
		if (showDialog) {
			if (!AppConstants.isLoggedIn(this.context)) {
				LoginDialog loginDialog = new LoginDialog(this, "Scorecards", getCallbackManager());
				loginDialog.show();
			} else {
				loadScorecards();
			}
		} else {
			loadScorecards();
		}
	}

	@Override
	public void onDestroy() {
		try {
			// The receiver is unregistered only if one exists; any exception is logged so that
			// super.onDestroy still runs.
			if (PushRegistrar.receiver != null) {
				unregisterReceiver(PushRegistrar.receiver);
				GCMRegistrar.onDestroy(this);
			}
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (APIUtil.debug)
			Log.d("ScorecardsActivity", "onPause() called");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (APIUtil.debug)
			Log.d("ScorecardsActivity", "onResume() called");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Until the first fetch has finished, the footer stays hidden and no page loads are
		// triggered.
		if (APIUtil.scorecardsFetched) {
			if (!isLoading && hasMorePages) {
				// Turning paging off is one-way here: hasMorePages becomes false and the footer is
				// hidden for good.
				if (!pagingEnabled) {
					hasMorePages = false;
					hideLoadingFooter();
				} else if (totalItemCount - loadThreshold <= (firstVisibleItem + visibleItemCount)) {
					showLoadingFooter();
					isLoading = true;
					refreshHandler.postDelayed(loadMoreRunnable, 1000);
				}
			}
		} else {
			hideLoadingFooter();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restores a load that onStop cancelled, with the same one-second delay.
		if (wasLoading) {
			wasLoading = false;
			isLoading = true;
			refreshHandler.postDelayed(loadMoreRunnable, 1000);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// A pending page load is dropped while stopped. wasLoading remembers that it was pending,
		// so onStart can restore isLoading and post the load again.
		if (loadMoreRunnable != null && refreshHandler != null) {
			refreshHandler.removeCallbacks(loadMoreRunnable);
		}
		wasLoading = isLoading;
		isLoading = false;
	}
}
