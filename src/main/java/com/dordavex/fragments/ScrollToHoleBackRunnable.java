package com.dordavex.fragments;

import com.dordavex.model.ViewLayouts;

/**
 * Centres the putts row on the chosen hole. When fragment.getActivity() is null, nothing scrolls.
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
		if(fragment.getActivity() != null)
			fragment.puttsScroll.smoothScrollTo(ViewLayouts.getCenterOffset(holeIndex, fragment.puttsLayout, fragment.getActivity()), 0);
	}
}
