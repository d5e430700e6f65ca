/*
 * Starts the next friend-list page load, but only when the page is not the first and loaded is
 * set.
 */
package com.dordavex.activities;

class FriendsLoadRunnable implements Runnable
{
	final UserFriendsListActivity	activity;
	
	FriendsLoadRunnable( UserFriendsListActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		if ( activity.pageNumber != 1 )
			if ( activity.loaded )
			{
				// loaded is cleared before the task starts, so a second run does nothing.
				activity.loaded = false;
				new FriendsLoadTask( activity ).execute( new String[0] );
				
			}
	}
}
