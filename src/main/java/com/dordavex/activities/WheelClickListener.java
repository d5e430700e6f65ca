/*
 * Scrolls a wheel, with animation, to whichever item was clicked.
 */
package com.dordavex.activities;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;

class WheelClickListener implements OnWheelClickedListener
{
	final TimePickerDialog	dialog;
	
	WheelClickListener( TimePickerDialog dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClicked( WheelView wheel, int item )
	{
		wheel.setCurrentItem( item, true );
	}
}
