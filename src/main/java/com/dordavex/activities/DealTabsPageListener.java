/*
 * Sets the sliding menu's touch mode as the deal pager changes page. On the first page the menu
 * opens from a swipe anywhere on the screen; on any other page it uses mode 2. Scroll callbacks
 * are ignored.
 */
package com.dordavex.activities;

import android.support.v4.view.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class DealTabsPageListener implements ViewPager.OnPageChangeListener
{
    final DealTabsActivity activity;
    DealTabsPageListener(DealTabsActivity dealTabsActivity)
    {
        activity = dealTabsActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)

    {
    }

    @Override
    public void onPageSelected(int position)
    {
        if(position == 0)
            activity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        else
            activity.getSlidingMenu().setTouchModeAbove(2);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
