/*
 * A wheel adapter listing the popup's tee boxes by name. It reads the popup's teeBoxes list on
 * every call, so the item count and labels follow whatever that list holds at the time.
 */
package com.dordavex.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordavex.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

class TeeBoxAdapter extends AbstractWheelTextAdapter
{
	final TeeBoxPopup	popup;
	
	protected TeeBoxAdapter( TeeBoxPopup popup, Context context )
	{
		// 0 is passed as the text view id, and setItemTextResource then names the view in each
		// teebox_layout row that receives the text.
		super( context, R.layout.teebox_layout, 0 );
		this.popup = popup;
		setItemTextResource( R.id.country_name );
	}
	
	@Override
	public int getItemsCount()
	{
		return popup.teeBoxes.size();
	}
	
	@Override
	public View getItem( int index, View cachedView, ViewGroup parent )
	{
		return super.getItem( index, cachedView, parent );
	}
	
	@Override
	protected CharSequence getItemText( int index )
	{
		return popup.teeBoxes.get( index ).getName();
	}
}
