/*
 * A wheel date picker limited to the last ten years. onCreate fills the month and year wheels,
 * places all three on today and computes selectedDate once before adding the change listeners.
 * After that every wheel move runs updateDate, which rebuilds the day wheel for the chosen month
 * and year and formats selectedDate again. The confirm button is handled by
 * DateDialogConfirmListener.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.os.Bundle;

import com.dordavex.R;
import com.dordavex.utils.DateUtils;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Wheel picker for a date played: day, month and year, today at the start and highlighted. The
 * confirm button returns selectedDate ("MMM dd, yyyy") as "selectedDate" with RESULT_OK.
 */
public class DateDialog extends Activity implements OnWheelChangedListener {
	/** the last ten years, this one last **/
	private static final int YEARS = 10;
	/**
	 * Always the formatted date of the current wheel positions, because updateDate runs after
	 * every change.
	 */
	String selectedDate;
	private WheelView dayWheel, monthWheel, yearWheel;
	private Calendar today;

	/** The day wheel offers the days of the month chosen; a day past its end moves to the last. */
	private void updateDate() {
		Calendar date = Calendar.getInstance();
		date.clear();
		// With YEARS at 10 and the current year Y, the wheel spans Y-9 to Y, so index 9 is this
		// year and index 0 is Y-9.
		date.set(today.get(Calendar.YEAR) - YEARS + 1 + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		int days = date.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Moving from January 31 to February gives min(31, 28) = 28 in a non-leap year.
		int day = Math.min(dayWheel.getCurrentItem() + 1, days);
		dayWheel.setViewAdapter(new DateDialogNumericAdapter(this, this, 1, days, today.get(Calendar.DAY_OF_MONTH) - 1));
		dayWheel.setCurrentItem(day - 1);
		date.set(Calendar.DAY_OF_MONTH, day);
		selectedDate = DateUtils.formatDateMillis(date.getTimeInMillis(), "MMM dd, yyyy");
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateDate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datedialog);
		today = Calendar.getInstance();
		dayWheel = (WheelView) findViewById(R.id.day);
		monthWheel = (WheelView) findViewById(R.id.month);
		yearWheel = (WheelView) findViewById(R.id.year);
		// getMonths can return a thirteenth entry, and copyOf keeps only the first twelve names.
		String[] months = Arrays.copyOf(new DateFormatSymbols().getMonths(), 12);
		monthWheel.setViewAdapter(new DateDialogStringAdapter(this, this, months, today.get(Calendar.MONTH)));
		monthWheel.setCurrentItem(today.get(Calendar.MONTH));
		int year = today.get(Calendar.YEAR);
		yearWheel.setViewAdapter(new DateDialogNumericAdapter(this, this, year - YEARS + 1, year, YEARS - 1));
		yearWheel.setCurrentItem(YEARS - 1);
		dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
		updateDate();
		// Added after the wheels are set, so setting them does not recompute the date each time.
		dayWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		yearWheel.addChangingListener(this);
		findViewById(R.id.dateConfirmBtn).setOnClickListener(new DateDialogConfirmListener(this));
	}
}
