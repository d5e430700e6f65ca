package com.dordavex.fragments;

import com.dordavex.model.ViewLayouts;

/**
 * Centres the score row on the chosen hole. When fragment.getActivity() is null, nothing scrolls.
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
		if(fragment.getActivity() != null)
			fragment.scoreScroll.smoothScrollTo(ViewLayouts.getCenterOffset(holeIndex, fragment.scoreLayout, fragment.getActivity()), 0);
	}
}
