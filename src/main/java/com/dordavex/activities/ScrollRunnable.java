/*
 * Scrolls the activity's scroll view 20 pixels further down from its current position and logs the
 * starting position.
 */
package com.dordavex.activities;

import android.util.Log;

class ScrollRunnable implements Runnable
{
	final ClubActivity	activity;
	
	ScrollRunnable( ClubActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		int pos = activity.scrollView.getScrollY();
		Log.d( "ClubActivity", "Current Position of Scrollview = " + pos );
		// From y=100 this scrolls to y=120, and x is set to 0.
		activity.scrollView.scrollTo( 0, pos + 20 );
	}
}
