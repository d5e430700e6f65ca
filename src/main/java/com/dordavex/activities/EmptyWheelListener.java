/*
 * A wheel change listener that holds the time picker dialog but does nothing when a wheel value
 * changes.
 */
package com.dordavex.activities;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class EmptyWheelListener implements OnWheelChangedListener
{
	final TimePickerDialog	dialog;
	
	EmptyWheelListener( TimePickerDialog dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onChanged( WheelView wheel, int oldValue, int newValue )
	{
	}
}
