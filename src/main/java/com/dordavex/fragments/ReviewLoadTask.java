package com.dordavex.fragments;

import android.os.AsyncTask;

import com.dordavex.model.Review;
import com.dordavex.utils.APIUtil;

import java.util.Collections;
import java.util.List;

/**
 * Fetches the reviews page for the fragment's current pageNo in the background.
 */
class ReviewLoadTask extends AsyncTask<Void, Void, List<Review>>
{
	final UserReviewFragment fragment;

	ReviewLoadTask(UserReviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected List<Review> doInBackground(Void... params) 
	{
		return fetchReviews(params);
	}
	
	protected List<Review> fetchReviews(Void... params)
	{
		// When fragment.getActivity() is null, an empty list is delivered, and showReviews treats it like a
		// real empty page, ending paging.
		if(fragment.getActivity() != null)
		{	
			List<Review> list = APIUtil.fetchGolferReviews(fragment.getActivity(), fragment.pageNo);
			return list;
		}
		else return Collections.emptyList();
	}
	
	@Override
	protected void onPostExecute(List<Review> list) 
	{
		deliverReviews(list);
	}
	
	/**
	 * Results are dropped unless fragment.isAdded() holds. loading is cleared even while paused, but the
	 * list is left untouched while paused.
	 */
	protected void deliverReviews(List<Review> list)
	{	
		if(fragment.isAdded())
       	{
			fragment.loading = false;
       		if(!fragment.paused)
       		{
       			fragment.hideLoading();
       			fragment.showReviews(list);
       		}
       	}	
	}
}
