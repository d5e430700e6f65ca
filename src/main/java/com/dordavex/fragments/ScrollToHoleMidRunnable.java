package com.dordavex.fragments;

import com.dordavex.model.ScrollPosition;

/**
 * Centres the penalty row on the chosen hole. When fragment.m() is null, nothing scrolls.
 */
class ScrollToHoleMidRunnable implements Runnable
{
	private final int holeIndex;
	final ScorecardFragment fragment;

	ScrollToHoleMidRunnable(ScorecardFragment fragment, int selectedHole) {
		this.fragment = fragment;
		holeIndex = selectedHole;
	}

	@Override
	public void run() 
	{
		if(fragment.m() != null)
			fragment.penaltyScroll.smoothScrollTo(ScrollPosition.getCenterOffset(holeIndex, fragment.penaltyLayout, fragment.m()), 0);
	}
}
