/*
 * Fetches sent messages in the background through APIUtil.fetchGolferMessages, keyed by mode and
 * lastMessageId, and merges them into SentFragment on the main thread. In mode "new", the first
 * batch is bound and later batches go to the top. In any other mode they are appended.
 */
package com.dordavex.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.dordavex.activities.WallActivity;
import com.dordavex.app.MyApplication;
import com.dordavex.model.Messages;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

class SentMessagesLoadTask extends AsyncTask<Void, Void, ArrayList<Messages>>
{
	private String lastMessageId;
	final SentFragment fragment;
	private String mode;

	public SentMessagesLoadTask(SentFragment fragment, String mode, String lastMessageId)
	{
		this.fragment = fragment;
		this.mode = mode;
		this.lastMessageId = lastMessageId;
	}
		
	@Override
	protected ArrayList<Messages> doInBackground(Void... params) 
	{
		return fetchMessages(params);
	}
	
	protected ArrayList<Messages> fetchMessages(Void... params) 
	{
		// Set on the background thread before the request; deliverMessages sets it again according
		// to the outcome.
		fragment.loading = true;
		ArrayList<Messages> list = APIUtil.fetchGolferMessages(MyApplication.getInstance(),
		mode, "sent", lastMessageId);
		return list;
	}
	
	@Override
	protected void onPostExecute(ArrayList<Messages> result) 
	{
		deliverMessages(result);
	}	
	
	protected void deliverMessages(ArrayList<Messages> result)
	{
		if(fragment.isAdded())
	    {	
			// Expects a non-null result; the count is cast to short.
			short messageCount = (short) result.size();
		    // An empty message list marks the first load. Visibility is set from the count, and
		    // the first message's total is passed to WallActivity, so the host activity must be a
		    // WallActivity.
		    if(fragment.messages.size() == 0)
		    {	
		    	fragment.updateVisibility(messageCount);
		    	if(messageCount > 0)
		    		((WallActivity)fragment.getActivity()).updateUnreadCount(
		    		result.get(0).getTotalMessages(), 3, false);			   			    	
		    }
		    if(fragment.swipeRefresh.isRefreshing())
		    	fragment.swipeRefresh.setRefreshing(false);
		    if (messageCount > 0) 
		    {
		    	fragment.loading = false;
		    	if (mode.equals("new"))
		    	{
		    		fragment.footerView.setVisibility(View.VISIBLE);
	    					
		    		if (fragment.messages.size() == 0) 
		    		{
		    			fragment.messages = result;
		    			fragment.bindAdapter();
		    		} 
		    		else 
		    		{
		    			fragment.sentAdapter.prependMessages(result);
		    			fragment.loading = false;
		    		}
		    	}
		    	else fragment.sentAdapter.appendMessages(result);
		    		fragment.loading = false;
		    } 
		    else 
		    	if(mode.equals("old"))
		    		{
		    			// An empty page in mode "old" leaves loading true, so no further older
		    			// page is requested, and the footer is removed.
		    			fragment.loading = true;
		    			fragment.sentList.removeFooterView(fragment.footerView);
		    		}
		    		else fragment.loading = false;
	    }	
	}
}
