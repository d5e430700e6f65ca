/*
 * Backs the wall screen's ViewPager with fragments kept in a list in the order they were added.
 * getItem returns the stored instance instead of creating a new one. addFragment notifies the
 * pager at once, so pages can be added after it is attached.
 */
package com.dordavex.activities;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The six pages of the wall screen, in the order WallActivity adds them.
 */
public class WallPagerAdapter extends
        android.support.v4.app.FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    final WallActivity activity;

    public WallPagerAdapter(WallActivity activity,
                            android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks only for positions 0 to getCount() minus 1, so the list lookup
        // stays in range.
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
