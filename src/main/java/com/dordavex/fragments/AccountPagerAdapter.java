/*
 * Backs a ViewPager with a list of fragments that grows through addFragment. getItem and getCount
 * both read that list, so pages appear in the order they were added.
 */
package com.dordavex.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountPagerAdapter extends FragmentPagerAdapter 
{
	final AccountFragment fragment;
	private final List<Fragment> fragmentList = new ArrayList<Fragment>();

	public AccountPagerAdapter(AccountFragment fragment, FragmentManager fm) 
	{
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) 
	{
		return fragmentList.get(position);
	}

	public void addFragment(Fragment fragment)
	{
		fragmentList.add(fragment);
		// Tells the pager that the page count changed, so the new page is shown.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() 
	{
		return fragmentList.size();
	}
}
