/*
 * Feeds a pager from a caller-supplied list of fragments, stored without copying. The page count
 * is the list size, and page i is the fragment at index i.
 */
package com.dordavex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPagerList extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentPagerList(FragmentManager fm, final List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..getCount()-1, or get() throws.
        return fragments.get(position);
    }

    @Override
	public int getCount() {
        return fragments.size();
    }

}
