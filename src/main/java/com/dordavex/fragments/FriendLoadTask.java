package com.dordavex.fragments;

import android.os.AsyncTask;

import com.dordavex.model.UserProfile;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.Collections;
import java.util.List;

/**
 * Fetches the friends page for the fragment's current pageNo in the background and hands it back.
 */
class FriendLoadTask extends AsyncTask<Void, Void, List<UserProfile>>
{
	final MyFriendFragment fragment;

	FriendLoadTask(MyFriendFragment fragment)
	{
		this.fragment = fragment;
	}
	
    @Override
    protected List<UserProfile> doInBackground(Void... params) 
    {
    	return fetchFriends(params);
    }
    
    protected List<UserProfile> fetchFriends(Void... params)
    {
    	// When fragment.getActivity() is null, no request is made and an empty list is delivered.
    	if(fragment.getActivity() != null)
        {	
    		List<UserProfile> list = APIUtil.fetchFriendList(fragment.getActivity(), fragment.pageNo,
        	AppConstants.getGolferId(fragment.getActivity()));
    		return list;
        }
    	else return Collections.emptyList();
    }
    
    @Override
   	protected void onPostExecute(List<UserProfile> newList) 
	{
   		deliverFriends(newList);
    } 
    
    /**
     * Results are dropped unless fragment.isAdded() holds. isLoading is cleared even while paused, but
     * the list is updated only when not paused.
     */
    protected void deliverFriends(List<UserProfile> newList)
    {	
       	if(fragment.isAdded())
       	{
       		fragment.isLoading = false;
       		if(!fragment.isPaused)
       		{
       			fragment.showList();
       			fragment.addFriends(newList);
       		}
       	}	
    }
}
