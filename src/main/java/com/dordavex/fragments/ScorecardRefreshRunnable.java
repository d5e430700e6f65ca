/*
 * Runnable that reloads the scorecard's hole data by calling ScorecardFragment.loadHoleData when
 * run.
 */
package com.dordavex.fragments;

class ScorecardRefreshRunnable implements Runnable
{
	final ScorecardFragment fragment;

	ScorecardRefreshRunnable(ScorecardFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run() 
	{
		fragment.loadHoleData();
	}
}
