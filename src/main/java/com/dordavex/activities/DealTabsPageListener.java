package com.dordavex.activities;

import android.support.v4.view.ViewPager;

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

    /**
     * Index 0 selects sliding-menu touch mode 1; every other value selects mode 2.
     */
    @Override
    public void onPageSelected(int i)
    {
        if(i == 0)
            activity.getSlidingMenu().setTouchModeAbove(1);
        else
            activity.getSlidingMenu().setTouchModeAbove(2);
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
}
