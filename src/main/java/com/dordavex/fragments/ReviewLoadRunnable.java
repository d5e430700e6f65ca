/*
 * Starts a ReviewLoadTask for the next page when pageNo is past 1 and dataLoaded is set, clearing
 * dataLoaded first.
 */
package com.dordavex.fragments;

class ReviewLoadRunnable implements Runnable
{
	final UserReviewFragment fragment;

	ReviewLoadRunnable(UserReviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run() 
	{
		if(fragment.pageNo != 1 && fragment.dataLoaded)
		{
			fragment.dataLoaded = false;
			ReviewLoadTask loadTask = new ReviewLoadTask(fragment);
	    	loadTask.execute();
		}
	}
}
