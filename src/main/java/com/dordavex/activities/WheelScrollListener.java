/*
 * Keeps the time picker and the formatted time in step with the hour and minute wheels. Scroll
 * gestures are handled here, while single changes are handled by WheelChangeListener, through
 * flags on the dialog that they share.
 */
package com.dordavex.activities;

import android.widget.TimePicker;

import com.dordavex.utils.APIUtil;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * wheelScrolling pauses WheelChangeListener during a scroll. When the scroll ends, the wheels are
 * copied once to the picker and the time is formatted.
 */
class WheelScrollListener implements OnWheelScrollListener
{
	final TimePickerDialog	dialog;
	private final TimePicker	picker;
	private final WheelView		hourWheel;
	private final WheelView		minuteWheel;
	
	WheelScrollListener( TimePickerDialog dialog, TimePicker picker, WheelView hourWheel, WheelView minuteWheel )
	{
		this.dialog = dialog;
		this.picker = picker;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
	}
	
	@Override
	public void onScrollingStarted( WheelView wheel )
	{
		dialog.wheelScrolling = true;
		
	}
	
	@Override
	public void onScrollingFinished( WheelView wheel )
	{
		// This is cleared first, so later changes made outside a scroll are copied again by
		// WheelChangeListener.
		dialog.wheelScrolling = false;
		// This is raised around the picker updates so that PickerTimeChangedListener does not push
		// the values back to the wheels.
		dialog.updatingPicker = true;
		picker.setCurrentHour( hourWheel.getCurrentItem() );
		picker.setCurrentMinute( minuteWheel.getCurrentItem() );
		dialog.updatingPicker = false;
		if ( APIUtil.debug )
		{
			System.out.println( "hour scrollListener = " + hourWheel.getCurrentItem() );
			System.out.println( "mins scrollListener = " + minuteWheel.getCurrentItem() );
		}
		// formatTime takes the minute first, then the hour, so wheels at 9 and 30 give
		// formatTime(30, 9).
		dialog.formatTime( minuteWheel.getCurrentItem(), hourWheel.getCurrentItem() );
		
	}
	
}
