/*
 * Swipe-to-refresh handler for SentFragment. Unless the loading bar is showing, it asks for
 * messages newer than the first one in the list, or passes an empty id when the list is empty.
 */
package com.dordavex.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class SentRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final SentFragment fragment;

	SentRefreshListener(SentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() 
	{
		if(fragment.loadingBar.getVisibility() != View.VISIBLE)
		{	
			int size = fragment.messages.size();
			fragment.swipeRefresh.setRefreshing(true);
		    if(size != 0)
		    	fragment.loadMessages("new", fragment.messages.get(0).getMessageId());
		    else
		    	fragment.loadMessages("new", "");
		}
	}
}
