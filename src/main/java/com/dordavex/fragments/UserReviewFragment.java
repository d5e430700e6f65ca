/*
 * Shows the golfer's reviews in a paged ListView. onCreateView, or onStart after a refresh
 * request, starts a ReviewLoadTask for page 1. Scrolling within scrollThreshold rows of the end
 * posts ReviewLoadRunnable, which loads the next page one second later. showReviews, called back
 * by the task, binds the first page, adds later ones and ends paging on an empty page. loading,
 * paused and dataLoaded are shared with the task and the runnable.
 */
package com.dordavex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dordavex.R;
import com.dordavex.activities.ReviewDialog;
import com.dordavex.adapters.ReviewAdapter;
import com.dordavex.model.Review;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class UserReviewFragment extends Fragment implements OnScrollListener, OnItemClickListener {
	
	private ReviewAdapter adapter;
	private LinearLayout loadingBar;
	private ListView listView;
	/**
	 * Next page to request. setupFooter sets it to 1, and showReviews increments it on every
	 * delivery, empty or not.
	 */
	int pageNo;
	/**
	 * True while a page request is pending, which stops onScroll from posting another;
	 * ReviewLoadTask clears it on delivery.
	 */
	boolean loading = false;
 	/**
 	 * Set by onStop. While it is set, ReviewLoadTask leaves the list untouched, and onStart
 	 * reposts the loader.
 	 */
 	boolean paused = false;
	private boolean footerVisible = true;
    private List<Review> reviews;
    private View footerView;
    private Handler handler;
    /**
     * Cleared once an empty page arrives; onScroll then removes the footer instead of loading.
     */
    private boolean hasMoreItems = true;
    /**
     * Number of rows from the end at which onScroll asks for the next page.
     */
    private final int scrollThreshold = 5;
    
	@Override
	public void onResume()
	{
		super.onResume();
		if(APIUtil.debug)System.out.println("myfriendFragment onResume Called");		
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		View rootView=inflater.inflate(R.layout.userreviewfrm, container, false);
		listView=(ListView)rootView.findViewById(R.id.userReviewListView);
		loadingBar=(LinearLayout)rootView.findViewById(R.id.loadingBar);
        reviews=new ArrayList<Review>();
        listView.setOnItemClickListener(this);
        // While APIUtil.sandbox is set, the first load is left to onStart(), which clears the flag and
        // starts paging itself.
        if(!APIUtil.sandbox){
        	setupFooter();
        	loadReviews();
        }
		return rootView;
    }
	
	private void removeFooter()
	{
		// Cleared first, so onScroll stops paging even when no footer was ever added.
		footerVisible=false;
		if(footerView != null)
			listView.removeFooterView(footerView);
	}
	 
	 private synchronized void setupFooter() 
	 {
		pageNo = 1;
        handler = new Handler();
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_view, null);
		// The loading footer is not selectable, so taps on it do not reach onItemClick.
		listView.addFooterView(footerView, null, false);
		// Scroll listening starts only together with the footer, so no paging happens before
		// setupFooter.
		listView.setOnScrollListener(this);
	}
	 
    
    public void showReviews(List<Review> list)
    {
    	if(APIUtil.debug)
    		System.out.println("List size is = " + list.size() + " , PageNo = " + pageNo);
    	// pageNo and dataLoaded advance before the branch, so an empty page still counts as
    	// delivered.
    	pageNo++;
    	dataLoaded = true;
    	if (list.size() > 0) 
    	{
    		// The first non-empty page creates the adapter and keeps list as reviews. Later pages
    		// go to adapter.addReviews, and the cast requires them to be ArrayLists.
    		if (reviews.size() == 0) 
    		{
    			adapter = new ReviewAdapter(getActivity(),R.layout.userreviewlist, list);
    			listView.setAdapter(adapter);
    			adapter.notifyDataSetChanged();
    			reviews = list;
    			if(APIUtil.debug)
    				System.out.println("myfrndListadater called");
    		} 
    		else 
    		{
    			if(APIUtil.debug)System.out.println("myFrndList size before =" + reviews.size());
    			adapter.addReviews((ArrayList<Review>)list);
    		}
    	} 
    	else 
    	{
    		removeFooter();
    		hasMoreItems = false;
    		int currentSize=reviews.size();
    		// Example: with 23 reviews, the selection moves to row 18, five rows from the end.
    		listView.setSelection(currentSize - scrollThreshold);
    		// With no reviews at all, a single message row replaces the adapter, and onItemClick
    		// then opens the write-review screen.
    		if(currentSize == 0)
    		{	
    			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), 
    			R.layout.emptymessagerow, new String[] { getString(R.string.noreviewmsg) });
    			listView.setAdapter(adapter);
    		}			 
    	}
    	if(APIUtil.debug)System.out.println("the size of myFrndList = " + reviews.size());
    }

	@Override
	public void onStop() 
	{
		super.onStop();
		// Cancels a pending page load and marks the fragment paused; loading and dataLoaded drop
		// back, and footerVisible and hasMoreItems are set to true.
		if (loadRunnable != null && handler != null)
			handler.removeCallbacks(loadRunnable);
		paused = true;
		loading = false;
		dataLoaded = false;
		footerVisible = true;
		hasMoreItems = true;
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// a pending refresh request restarts paging from the first page
		if(APIUtil.sandbox)
		{
			APIUtil.sandbox = false;
			if(APIUtil.debug)System.out.println("myfriendFragment onStart Called");
			if (loadRunnable != null && handler != null)
				handler.removeCallbacks(loadRunnable);
			// Dropped so that setupFooter builds a fresh handler; its pending callbacks were
			// removed just above.
			handler = null;
			// The old footer is removed before setupFooter adds a new one, so only one footer
			// stays attached.
			removeFooter();
			setupFooter();
			pageNo = 1;
			reviews.clear();
			if(adapter!=null)
			{
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			loading = false;
	 		paused = false;
	 		footerVisible = true;
	 		hasMoreItems = true;
	 		dataLoaded = false;
	 		loadingBar.setVisibility(View.VISIBLE);
	 		loadReviews();
		}

		// After onStop, paging resumes one second later. loading is set so onScroll does not post
		// again, and dataLoaded is set so the runnable proceeds.
		if(paused)
	 	{
	 		paused = false;
	 		loading = true;
	 		dataLoaded = true;
	 		handler.postDelayed(loadRunnable, 1000L);
	 	}
	}
	
	private void loadReviews()
	{
		ReviewLoadTask loadTask = new ReviewLoadTask(this);
		loadTask.execute();
	}
	
	/**
	 * A single runnable instance, so removeCallbacks cancels exactly the copy that was posted.
	 */
	private Runnable loadRunnable = new ReviewLoadRunnable(this);
	/**
	 * Set by showReviews after each page and by onStart on resume; ReviewLoadRunnable requires it
	 * and clears it before loading.
	 */
	boolean dataLoaded = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// An empty reviews list means the message row was tapped, so the write-review screen opens
		// with blank values.
		if(reviews.size() == 0)
			ViewUtils.openWriteReview(getActivity(), "", "", false, new Review());
		else
		{	
			Review review = reviews.get(position);
			ReviewDialog reviewDialog = new ReviewDialog(getActivity(), review);
			reviewDialog.setCanceledOnTouchOutside(true);
			reviewDialog.show();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		// Example: 30 rows in total with 20 visible from row 6 gives 30 - 5 <= 26, so the next
		// page is requested one second later.
		if(!loading && footerVisible)
		{
			if (!hasMoreItems) 
			{
				removeFooter();
			} 
			else if(totalItemCount - scrollThreshold <= firstVisibleItem + visibleItemCount)
	    	{	
	    		// Set before posting, so scroll events during the one-second delay do not post
	    		// again.
	    		loading = true;
	    		handler.postDelayed(loadRunnable, 1000L);
	    	}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		
	}
	
	/**
	 * Called by ReviewLoadTask before showReviews to swap the loading bar for the list.
	 */
	final void hideLoading()
	{
		loadingBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
}
