package com.dordavex.fragments;

import com.dordavex.model.ViewLayouts;

/**
 * Centres the penalty row on the chosen hole. When fragment.getActivity() is null, nothing scrolls.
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
		if(fragment.getActivity() != null)
			fragment.penaltyScroll.smoothScrollTo(ViewLayouts.getCenterOffset(holeIndex, fragment.penaltyLayout, fragment.getActivity()), 0);
	}
}
