/*
 * Plain data holder: mutable title and icon fields, plus a final reference to the owning
 * MenuListFragment set at construction.
 */
package com.dordavex.fragments;

/**
 * One menu entry: a title and the drawable resource shown beside it.
 */
class MenuEntry
{
	final MenuListFragment fragment;
	public String title;
	public int iconRes;

	public MenuEntry(MenuListFragment fragment, String title, int iconRes)
	{
		this.fragment = fragment;
		this.title = title;
		this.iconRes = iconRes;
	}
}
