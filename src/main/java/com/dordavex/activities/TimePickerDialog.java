/*
 * Lets the user pick a time on hour and minute wheels kept alongside a 24-hour TimePicker.
 * onCreate sets both wheels and the picker to the current time. It then attaches change, click and
 * scroll listener objects that receive this activity, and the change and scroll ones also get the
 * picker and both wheels. A separate picker listener is given the wheels. formatTime stores a
 * 12-hour string in displayedTime.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TimePicker;

import com.dordavex.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TimePickerDialog extends Activity {
	private Button closeButton;
	boolean updatingPicker = false, wheelScrolling = false;
	String displayedTime;

	private void attachChangeListener(WheelView wheel, String type) {
		wheel.addChangingListener(new EmptyWheelListener(this));

	}

	/**
	 * Converts to a 12-hour clock with a two-digit minute. For example, (5, 13) gives "1:05 PM",
	 * (30, 12) gives "12:30 PM" and (0, 0) gives "12:00 AM".
	 */
	protected void formatTime(int minutes, int hours) {

		String minute;
		if (minutes < 10) {
			minute = "0" + String.valueOf(minutes);
			
		} else
			minute = String.valueOf(minutes);
		if (hours > 12) {
			int hh = hours - 12;
			displayedTime = hh + ":" + minute + " PM";
			
		} else if (hours == 12) {
			displayedTime = "12:" + minute + " PM";
		
		} else if (hours == 0) {
			displayedTime = "12:" + minute + " AM";
			
		} else if (hours < 12) {
			displayedTime = hours + ":" + minute + " AM";
		}

		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.time_layout);

		// Min & Hour wheel dilaog for pickig time
		WheelView hours = (WheelView) findViewById(R.id.hour);
		// Hours run 0 to 23 to match the 24-hour picker, so a wheel index equals an hour of day.
		NumericWheelAdapter adapterHour = new NumericWheelAdapter(this, 0, 23);
		hours.setViewAdapter(adapterHour);

		WheelView mins = (WheelView) findViewById(R.id.mins);
		// Minutes are zero-padded by the %02d format, and the cyclic setting below lets the wheel
		// wrap from 59 back to 0.
		NumericWheelAdapter adaptermin = new NumericWheelAdapter(this, 0, 59, "%02d");
		mins.setViewAdapter(adaptermin);

		mins.setCyclic(true);

		final TimePicker tp = (TimePicker) findViewById(R.id.time);
		tp.setIs24HourView(true);
		// get the current time
		Calendar c = Calendar.getInstance();
		final int cHour = c.get(Calendar.HOUR_OF_DAY);
		final int cMinute = c.get(Calendar.MINUTE);

		// Both adapters start at 0, so the current hour and minute can be used directly as item
		// positions.
		hours.setCurrentItem(cHour);
		mins.setCurrentItem(cMinute);

		// The picker is set before its change listener is attached below, so this first update
		// does not feed back into the wheels.
		tp.setCurrentHour(cHour);
		tp.setCurrentMinute(cMinute);

		attachChangeListener(mins, "min");
		attachChangeListener(hours, "hour");

		WheelChangeListener hWheelChangedListener = new WheelChangeListener(
				this, tp, hours, mins);

		// Attaching listener to Min & Hour Wheel

		hours.addChangingListener(hWheelChangedListener);
		mins.addChangingListener(hWheelChangedListener);

		WheelClickListener wbClickListener = new WheelClickListener(this);
		hours.addClickingListener(wbClickListener);
		mins.addClickingListener(wbClickListener);

		WheelScrollListener hWheelScrolledListener = new WheelScrollListener(
				this, tp, hours, mins);

		hours.addScrollingListener(hWheelScrolledListener);
		mins.addScrollingListener(hWheelScrolledListener);

		// Attaching change listener to TimePick view
		tp.setOnTimeChangedListener(new PickerTimeChangedListener(this, hours,
				mins));

		closeButton = (Button) findViewById(R.id.closeDialogBtn);
		closeButton.setOnClickListener(new ConfirmTimeListener(this));

	}

}
