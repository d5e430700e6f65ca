/*
 * Restyles AccountFragment's tab titles when the pager page changes. The selected tab becomes
 * white, 18sp and bold and is scrolled into view; the others get colour 0xffe0e0e0, 14sp and
 * normal weight. It also sets the sliding menu's touch mode: full screen on page 0, the constant 2
 * on any other page.
 */
package com.dordavex.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.dordavex.utils.ViewUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final AccountFragment fragment;

	TabPageChangeListener(AccountFragment fragment)
	{
		this.fragment = fragment;		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
		
	}

	@Override
	public void onPageScrollStateChanged(int position) 
	{
		
	}

	@Override
	public void onPageSelected(int position) 
	{
		// Loops over every tab, so the previously selected one is reset along with styling the new
		// one.
		for (int i = 0; i < fragment.tabViews.length; i++) 
		{
			if (i == position) 
			{
				fragment.tabViews[i].setTextColor(Color.WHITE);
				fragment.tabViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				fragment.tabViews[i].setTypeface(null, Typeface.BOLD);
				ViewUtils.scrollToTab(fragment.tabScrollView, position, fragment, fragment.tabLayout);
			} 
			else 
			{
				fragment.tabViews[i].setTextColor(0xffe0e0e0);
				fragment.tabViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				fragment.tabViews[i].setTypeface(null, Typeface.NORMAL);
			}
		}

		if (position == 0) 
		{
			fragment.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} 
		else 
		{
			fragment.getSlidingMenu().setTouchModeAbove(2);
		}
	}

}
