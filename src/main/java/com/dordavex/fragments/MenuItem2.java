package com.dordavex.fragments;

/**
 * One menu entry: a title and the drawable resource shown beside it.
 */
class MenuItem2
{
	final MenuListFragment fragment;
	public String title;
	public int iconRes;

	public MenuItem2(MenuListFragment fragment, String title, int iconRes)
	{
		this.fragment = fragment;
		this.title = title;
		this.iconRes = iconRes;
	}
}
