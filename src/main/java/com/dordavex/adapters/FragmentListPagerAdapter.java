package com.dordavex.adapters;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * getItem(position) returns the list entry at that position and getCount() the list size. The list is held, not
 * copied, so later changes to it show through.
 */
public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter{
	private List<Fragment> fragments ;
	public FragmentListPagerAdapter(android.support.v4.app.FragmentManager fm,List<Fragment> fragmentList) {
		super(fm);
		fragments= fragmentList;
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	@Override
	public int getCount() {
		return fragments.size();
	}
}
