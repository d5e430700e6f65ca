package com.dordavex.activities;

class WallLoadRunnable implements Runnable
{
	final UserWallActivity	activity;
	
	WallLoadRunnable( UserWallActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Page 1 is skipped. pageLoaded is cleared before the load so a second run does nothing.
		if ( activity.pageNumber != 1 )
			if ( activity.pageLoaded )
			{
				activity.pageLoaded = false;
				new WallPageLoadTask( activity, activity.pageNumber ).execute();
				
			}
	}
}
