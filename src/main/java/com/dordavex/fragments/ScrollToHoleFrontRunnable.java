package com.dordavex.fragments;

import com.dordavex.model.ScrollPosition;

/**
 * Centres the score row on the chosen hole. When fragment.m() is null, nothing scrolls.
 */
class ScrollToHoleFrontRunnable implements Runnable
{
	private final int holeIndex;
	final ScorecardFragment fragment;

	ScrollToHoleFrontRunnable(ScorecardFragment fragment, int selectedHole) {
		this.fragment = fragment;
		holeIndex = selectedHole;
	}

	@Override
	public void run() 
	{
		if(fragment.m() != null)
			fragment.scoreScroll.smoothScrollTo(ScrollPosition.getCenterOffset(holeIndex, fragment.scoreLayout, fragment.m()), 0);
	}
}
