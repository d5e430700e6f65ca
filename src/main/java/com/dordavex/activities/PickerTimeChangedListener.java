package com.dordavex.activities;

import android.widget.TimePicker;

import kankan.wheel.widget.WheelView;

/**
 * Moves the wheels to match the picker and reformats the time. It is skipped while updatingPicker
 * shows the change came from the wheels.
 */
class PickerTimeChangedListener implements TimePicker.OnTimeChangedListener
{
	final TimePickerDialog	dialog;
	private final WheelView		hourWheel;
	private final WheelView		minuteWheel;
	
	PickerTimeChangedListener( TimePickerDialog dialog, WheelView hourWheel, WheelView minuteWheel )
	{
		this.dialog = dialog;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
	}
	
	@Override
	public void onTimeChanged( TimePicker view, int hourOfDay, int minute )
	{
		if ( !dialog.updatingPicker )
		{
			hourWheel.setCurrentItem( hourOfDay, true );
			minuteWheel.setCurrentItem( minute, true );
			System.out.println( "hour = " + hourOfDay );
			System.out.println( "mins = " + minute );
			dialog.formatTime( minute, hourOfDay );
		}
		
	}
}
