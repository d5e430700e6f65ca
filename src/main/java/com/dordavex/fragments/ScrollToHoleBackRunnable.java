package com.dordavex.fragments;

import com.dordavex.model.ScrollPosition;

/**
 * Centres the putts row on the chosen hole. When fragment.m() is null, nothing scrolls.
 */
class ScrollToHoleBackRunnable implements Runnable
{
	private final int holeIndex;
	final ScorecardFragment fragment;
	
	ScrollToHoleBackRunnable(ScorecardFragment fragment, int selectedHole) {
		this.fragment = fragment;
		holeIndex = selectedHole;
	}

	@Override
	public void run() 
	{
		if(fragment.m() != null)
			fragment.puttsScroll.smoothScrollTo(ScrollPosition.getCenterOffset(holeIndex, fragment.puttsLayout, fragment.m()), 0);
	}
}
