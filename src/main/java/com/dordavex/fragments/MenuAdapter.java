/*
 * Adapts MenuEntry items to list rows for MenuListFragment and reuses recycled row views. Because
 * the super call passes no items, they are held in ArrayAdapter's own list.
 */
package com.dordavex.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavex.R;

/**
 * Rows show each MenuEntry's icon and title. Resource 0 in the super call is never used because
 * getView inflates R.layout.row itself.
 */
public class MenuAdapter extends ArrayAdapter<MenuEntry>
{
	final MenuListFragment fragment;

	public MenuAdapter(MenuListFragment fragment, Context context)
	{
		super(context, 0);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A recycled row is reused as it is; only a null convertView inflates a new R.layout.row,
		// which the list attaches later.
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false);
		}
		
		// Icon and title are set on every call, so a reused row never keeps the previous item's
		// values.
		ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
		icon.setImageResource(getItem(position).iconRes);
		TextView title = (TextView) convertView.findViewById(R.id.row_title);
		title.setText(getItem(position).title);

		return convertView;
	}
}
