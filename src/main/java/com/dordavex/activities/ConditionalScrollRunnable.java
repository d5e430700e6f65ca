/*
 * A single scroll step for ClubActivity's scroll view, with its condition fixed when it is built.
 * When the condition is true it adds 20 to the current vertical offset, so an offset of 100
 * becomes 120.
 */
package com.dordavex.activities;

/**
 * After a section's first load, moves the club scroll view 20 pixels further down, the step
 * ScrollRunnable takes when a loaded section opens again. Nothing moves when the condition is
 * false.
 */
class ConditionalScrollRunnable implements Runnable
{
	final ClubActivity	activity;
	private final boolean	condition;
	
	ConditionalScrollRunnable( ClubActivity activity, boolean condition )
	{
		this.activity = activity;
		this.condition = condition;
	}
	
	@Override
	public void run()
	{
		if ( condition )
			activity.scrollView.scrollTo( 0, activity.scrollView.getScrollY() + 20 );
	}
}
