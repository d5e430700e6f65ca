/*
 * Searches friends in the background using the first string argument. Back on the UI thread, a
 * non-empty result replaces the autocomplete adapter and its item click listener. searchIdle is
 * set to true after every result, empty or not.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.R;
import com.dordavex.model.FriendItem;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

class FriendSearchTask extends AsyncTask<String, Void, ArrayList<FriendItem>>
{
	final SendMessagesActivity	activity;
	
	FriendSearchTask( SendMessagesActivity activity )
	{
		this.activity = activity;
	}
	
	protected ArrayList<FriendItem> searchFriends( String... params )
	{
		// Only params[0] is read, so the task must be executed with at least one argument.
		return APIUtil.searchFriends( params[0], this.activity.context );
	}
	
	protected void showSearchResults( ArrayList<FriendItem> results )
	{
		// An empty result keeps the previous adapter and its click listener.
		if ( results.size() > 0 )
		{
			activity.friendAdapter = new FriendAutoCompleteAdapter( activity, activity.context, R.layout.autocompleterow_friendlist, results );
			
			activity.friendAutoComplete.setAdapter( activity.friendAdapter );
			activity.friendAdapter.notifyDataSetChanged();
			
			// The listener gets the same list the adapter was built from, so a clicked position is
			// read from these results.
			activity.friendAutoComplete.setOnItemClickListener( new FriendItemClickListener( this, results ) );
		}
		
		// This is raised whether or not anything was found.
		activity.searchIdle = true;
		
	}
	
	@Override
	protected ArrayList<FriendItem> doInBackground( String... params )
	{
		return searchFriends( params );
	}
	
	@Override
	protected void onPostExecute( ArrayList<FriendItem> result )
	{
		showSearchResults( result );
	}
}
