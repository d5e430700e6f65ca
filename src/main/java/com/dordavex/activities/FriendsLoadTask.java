/*
 * Fetches one page of friends for the activity's fid and pageNumber in the background. On the UI
 * thread it then clears loadingMore and, unless pendingLoad is set, shows the list and appends the
 * profiles.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.model.UserProfile;
import com.dordavex.utils.APIUtil;

import java.util.List;

class FriendsLoadTask extends AsyncTask<String, Void, List<UserProfile>>
{
	final UserFriendsListActivity	activity;
	
	FriendsLoadTask( UserFriendsListActivity activity )
	{
		this.activity = activity;
	}
	
	protected List<UserProfile> loadFriends( String... params )
	{
		// params is ignored, and the page and fid are read from the activity when the work runs.
		return APIUtil.fetchFriendList( activity.context, activity.pageNumber, activity.fid );
	}
	
	protected void onFriendsLoaded( List<UserProfile> loadedFriends )
	{
		activity.loadingMore = false;
		// While pendingLoad is set the fetched page is dropped, but loadingMore is still cleared.
		if ( !activity.pendingLoad )
		{
			activity.showList();
			activity.addFriends( loadedFriends );
		}
	}
	
	@Override
	protected List<UserProfile> doInBackground( String... params )
	{
		return loadFriends( params );
	}
	
	@Override
	protected void onPostExecute( List<UserProfile> loadedFriends )
	{
		onFriendsLoaded( loadedFriends );
	}
}
