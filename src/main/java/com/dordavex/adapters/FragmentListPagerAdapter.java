package com.dordavex.adapters;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * a(position) returns the list entry at that position and b() the list size. The list is held, not
 * copied, so later changes to it show through.
 */
public class FragmentListPagerAdapter extends android.support.v4.app.ab{
	private List<Fragment> fragments ;
	public FragmentListPagerAdapter(android.support.v4.app.s fm,List<Fragment> fragmentList) {
		super(fm);
		fragments= fragmentList;
	}
	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}
	@Override
	public int b() {
		return fragments.size();
	}
}
