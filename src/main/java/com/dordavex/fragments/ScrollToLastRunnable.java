/*
 * Selects the last row of the swing list, which brings it into view. The index is
 * adapter.getCount() - 1, so an empty adapter gives -1.
 */
package com.dordavex.fragments;

import com.dordavex.adapters.SwingAdapter;

class ScrollToLastRunnable implements Runnable
{
	private final SwingAdapter adapter;
	final ScorecardSwingFragment fragment;
	
	ScrollToLastRunnable(ScorecardSwingFragment fragment, SwingAdapter adapter) 
	{
		this.fragment = fragment;
		this.adapter=adapter;
	}
	
	@Override
	public void run() 
	{
		fragment.swingList.setSelection(adapter.getCount() - 1);
	}
}
