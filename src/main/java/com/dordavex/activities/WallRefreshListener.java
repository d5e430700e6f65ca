/*
 * On pull-to-refresh, marks the activity as pull-refreshing and reloads the wall from page 1.
 */
package com.dordavex.activities;

import eu.erikw.PullToRefreshListView;

class WallRefreshListener implements PullToRefreshListView.OnRefreshListener
{
	final UserWallActivity	activity;
	
	WallRefreshListener( UserWallActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh()
	{
		activity.pullRefreshing = true;
		activity.loadPage( 1 );
	}
}
