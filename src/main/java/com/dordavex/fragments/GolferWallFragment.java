/*
 * Shows the golfers' wall as a pull-to-refresh list whose rows live in the static
 * APIUtil.golferWallPosts. onCreateView wipes that shared state, then either opens LoginDialog or
 * runs initViews, which builds the Handler, footer and listeners and requests the first page
 * through loadPage. Later pages come from loadRunnable: onScroll posts it near the end, onStart
 * posts it after a stop, and onStop cancels it. onResume also restarts from page 1 whenever
 * APIUtil.dialogShown is set, calling resetState before loadPage.
 */
package com.dordavex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.activities.LoginDialog;
import com.dordavex.adapters.GolferWallAdapter;
import com.dordavex.app.AppFonts;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import eu.erikw.PullToRefreshListView;

/**
 * Paged wall backed by the shared APIUtil.golferWallPosts list. The next page is requested through
 * a delayed runnable as the user nears the end.
 */
public class GolferWallFragment extends Fragment
  implements AbsListView.OnScrollListener
{
  GolferWallAdapter adapter;
  View footerView;
  private Handler handler;
  LinearLayout loadingLayout;
  /**
   * True while a page request is queued, which keeps onScroll from posting loadRunnable twice.
   * onStop clears it, and onStart sets it before reposting.
   */
  boolean loading = false;
  boolean paused = false;
  PullToRefreshListView listView;
  int page = 1;
  private View rootView;
  private TextView noWallText;
  private ImageView noWallImage;
  /**
   * When moreResults is false, onScroll sets this false and hides the footer. Both return to true
   * in resetState and onStop.
   */
  boolean loadMoreEnabled = true;
  boolean moreResults = true;
  private final int loadThreshold = 5;
  boolean resumeLoading = false;
  /**
   * A single instance, so removeCallbacks in onStop cancels exactly the posted runnable.
   */
  private Runnable loadRunnable = new GolferWallRetryTask(this);
  boolean pendingLoad = false;

  /**
   * Starts a GolferLoadTask for the given page. It is called from initViews and, after a reset,
   * from onResume.
   */
  void loadPage(int page)
  {
    new GolferLoadTask(this,page).execute();
  }

  /**
   * Creates the Handler that onScroll and onStart post to, so no delayed load can be queued before
   * this runs.
   */
  private synchronized void initViews(View view)
  {
    this.handler = new Handler();
    this.loadingLayout = ((LinearLayout)view.findViewById(R.id.loadingBar));
    this.listView = ((PullToRefreshListView)view.findViewById(R.id.golferwallListView));
    this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_view, null);
    // false keeps the footer row from being selectable.
    this.listView.addFooterView(this.footerView, null, false);
    this.listView.setOnScrollListener(this);
    this.noWallImage = ((ImageView)view.findViewById(R.id.noGolferWall));
    this.noWallText = ((TextView)view.findViewById(R.id.nowallTV));
    this.noWallText.setTypeface(AppFonts.defaultTypeface);
    this.listView.setOnRefreshListener(new GolferRefreshListener(this));
    loadPage(this.page);
  }

  /**
   * Clears dialogShown first so a requested reload runs once. The shared list becomes null,
   * so the empty state shows until a load fills it.
   */
  private synchronized void resetState()
  {
    APIUtil.dialogShown = false;
    this.loading = false;
    this.paused = false;
    this.loadMoreEnabled = true;
    this.moreResults = true;
    this.page = 1;
    // clear() empties the list object itself before the field becomes null. updateEmptyState
    // checks for null, not for an empty list.
    if (APIUtil.golferWallPosts != null)
      APIUtil.golferWallPosts.clear();
    APIUtil.golferWallPosts = null;
    // listView and adapter exist only after initViews and loadAdapter, so both are checked before
    // redrawing.
    APIUtil.requestInProgress = false;
    if ((this.listView != null) && (this.adapter != null))
    {
      this.listView.invalidate();
      this.listView.invalidateViews();
      this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Without a login at creation only the login dialog showed, and there are no views to update.
    if (this.listView == null)
      return;
    // After resetState, page is back to 1, so the reload starts from the top. The footer is shown
    // again because onScroll may have hidden it when moreResults went false.
    if (APIUtil.dialogShown)
    {
      resetState();
      this.footerView.setVisibility(View.VISIBLE);
      loadPage(this.page);
    }
    else if (APIUtil.requestInProgress)
    {
      // With a request still marked in progress, the list is redrawn so rows that arrived while
      // away appear.
      this.listView.invalidate();
      this.listView.invalidateViews();
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.golferwall, container, false);
    resetState();
    // showDialog defaults to true, so only an explicit false skips the login check.
    if (getActivity().getIntent().getBooleanExtra("showDialog", true))
    {
      if (!AppConstants.isLoggedIn(getActivity()))
        new LoginDialog(getActivity(), "GolferWalls").show();
      else
        initViews(this.rootView);
    }
    else
      initViews(this.rootView);
    return this.rootView;
  }

  public void loadAdapter()
  {
    // Clearing requestInProgress stops onResume from forcing redraws once the adapter is bound.
    APIUtil.requestInProgress = false;
    String userId = AppConstants.getUserId(getActivity());
    this.adapter = new GolferWallAdapter(getActivity(), this.listView, userId);
    this.listView.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
  }

  public void onDetach()
  {
    super.onDetach();
    if (APIUtil.debug)
      System.out.println("GolferWall Fragment onDetach called");
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // Cancels a pending delayed load, then resets the paging flags so onStart can resume cleanly.
    if ((this.loadRunnable != null) && (this.handler != null))
      this.handler.removeCallbacks(this.loadRunnable);
    this.paused = true;
    this.loading = false;
    this.resumeLoading = false;
    this.loadMoreEnabled = true;
    this.moreResults = true;
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // paused is set only by onStop, so the first start after creation posts nothing. A restart
    // blocks onScroll with loading and posts the runnable after 1000 ms.
    if (this.paused)
    {
      this.paused = false;
      this.loading = true;
      this.resumeLoading = true;
      if (this.handler != null)
        this.handler.postDelayed(this.loadRunnable, 1000L);
    }
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if ((!this.loading) && (this.loadMoreEnabled))
    {
      if (!this.moreResults)
      {
        this.loadMoreEnabled = false;
        this.footerView.setVisibility(View.GONE);
      }
      else if (totalItemCount - loadThreshold <= firstVisibleItem + visibleItemCount)
      {
        // For example, a total of 30 with first 20 and 6 visible gives 26, which is at least 30
        // minus 5, so the next page is queued. The total counts the footer.
        this.loading = true;
        this.handler.postDelayed(this.loadRunnable, 1000L);
      }
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }

  final void updateEmptyState()
  {
    // resetState nulls the shared list, so the empty view shows until a list is assigned to it.
    if (APIUtil.golferWallPosts == null)
    {
      this.noWallText.setVisibility(View.VISIBLE);
      this.noWallImage.setVisibility(View.VISIBLE);
      return;
    }
    this.noWallText.setVisibility(View.GONE);
    this.noWallImage.setVisibility(View.GONE);
  }
}
