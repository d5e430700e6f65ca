/*
 * Copies the hour and minute wheels into the time picker on each wheel change made outside a
 * scroll.
 */
package com.dordavex.activities;

import android.widget.TimePicker;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelChangeListener implements OnWheelChangedListener
{
	final TimePickerDialog	dialog;
	private final TimePicker	picker;
	private final WheelView		hourWheel;
	private final WheelView		minuteWheel;
	
	WheelChangeListener( TimePickerDialog dialog, TimePicker picker, WheelView hourWheel, WheelView minuteWheel )
	{
		this.dialog = dialog;
		this.picker = picker;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
	}
	
	@Override
	public void onChanged( WheelView wheel, int oldValue, int newValue )
	{
		// During a scroll, wheelScrolling is set and WheelScrollListener copies the values once at
		// the end instead.
		if ( !dialog.wheelScrolling )
		{
			// While updatingPicker is raised, PickerTimeChangedListener does not push these values
			// back to the wheels.
			dialog.updatingPicker = true;
			// Each wheel's item index is used directly as the value, so hour item 7 and minute
			// item 30 set 7:30.
			picker.setCurrentHour( hourWheel.getCurrentItem() );
			picker.setCurrentMinute( minuteWheel.getCurrentItem() );
			dialog.updatingPicker = false;
		}
	}
}
