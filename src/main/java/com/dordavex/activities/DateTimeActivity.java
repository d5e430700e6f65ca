/*
 * Collects the date and, optionally, the time of a tee-time search on wheels. The three date
 * wheels share one DateTimeWheelRefreshListener, and refreshDays keeps selectedDate current as
 * yyyy-MM-dd. The hour, minute and AM/PM wheels each have a listener that updates the fields and
 * the time button. The check box gets DateTimeToggleListener and the search button gets
 * DateTimeSearchClickListener, both working from the fields kept here.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.DateUtils;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

/**
 * The date, and when the time box is checked the time, of a tee-time search in a region (extra
 * "regionId") and at a club (extra "clubId"; none means any club). Without a region extra the
 * region of the last search is kept.
 */
public class DateTimeActivity extends BaseSlidingMenuActivity {

	int regionId;
	/**
	 * Never null after onCreate: a missing extra becomes the empty string.
	 */
	String clubId;
	/** the date of the search, yyyy-MM-dd **/
	String selectedDate;
	/** the time of the search: hour 1 to 12, minute, and 0 for AM or 1 for PM **/
	int hour;
	int minute;
	int amPmIndex;
	/** the date wheels: the year (this year or the next), the month and the day **/
	WheelView year;
	WheelView month;
	WheelView day;
	Button timeButton;
	CheckBox timeCheckBox;
	View wheelLayout;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datetime);
		((TextView) findViewById(R.id.tv_header)).setText(R.string.searchteetime);

		regionId = getIntent().getIntExtra("regionId", AppConstants.REGION_ID);
		// Written back at once, so the next start without a region extra reuses this region.
		AppConstants.REGION_ID = regionId;
		clubId = getIntent().getStringExtra("clubId");
		if (clubId == null)
			clubId = "";

		Calendar now = Calendar.getInstance();
		year = (WheelView) findViewById(R.id.year);
		month = (WheelView) findViewById(R.id.month);
		day = (WheelView) findViewById(R.id.day);
		int thisYear = now.get(Calendar.YEAR);
		// Two entries: index 0 is this year and index 1 is next year, and refreshDays adds the
		// index to the current year.
		year.setViewAdapter(new DateTimeNumericAdapter(this, this, thisYear, thisYear + 1, 0));
		// getShortMonths can return a thirteenth entry, which copyOf drops.
		String[] months = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
		month.setViewAdapter(new DateTimeStringAdapter(this, this, months, now.get(Calendar.MONTH)));
		// Runs before the listeners are added, so the day wheel has an adapter and selectedDate a
		// value before any position is set.
		refreshDays(year, month, day);
		DateTimeWheelRefreshListener refreshListener = new DateTimeWheelRefreshListener(this);
		year.addChangingListener(refreshListener);
		month.addChangingListener(refreshListener);
		day.addChangingListener(refreshListener);
		// today, through the listener
		month.setCurrentItem(now.get(Calendar.MONTH));
		day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);

		// Calendar.HOUR is 0 at noon and midnight, which the 1 to 12 wheel shows as 12; at half
		// past midnight this gives hour 12 and amPmIndex 0.
		hour = now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
		amPmIndex = now.get(Calendar.AM_PM);
		WheelView hours = (WheelView) findViewById(R.id.hour);
		hours.setViewAdapter(new DateTimeNumericAdapter(this, this, 1, 12, hour - 1));
		// Set before its listener is added, so this does not trigger an update.
		hours.setCurrentItem(hour - 1);
		hours.addChangingListener(new DateTimeHourChangeListener(this));
		WheelView minutes = (WheelView) findViewById(R.id.mins);
		minutes.setViewAdapter(new DateTimeNumericAdapter(this, this, 0, 59, 0));
		minutes.setCyclic(true);
		minutes.addChangingListener(new DateTimeMinuteChangeListener(this));
		WheelView amPm = (WheelView) findViewById(R.id.ampm);
		amPm.setViewAdapter(new DateTimeStringAdapter(this, this, new String[] { "AM", "PM" }, amPmIndex));
		amPm.setCurrentItem(amPmIndex);
		amPm.addChangingListener(new DateTimeAmPmChangeListener(this));

		timeButton = (Button) findViewById(R.id.timeBtn);
		// Shows the starting hour with minute 0, because minute is not read from the clock.
		timeButton.setText(DateUtils.formatTime(hour, minute));
		wheelLayout = findViewById(R.id.timeWheelLayout);
		timeCheckBox = (CheckBox) findViewById(R.id.timeCheckBox);
		timeCheckBox.setOnCheckedChangeListener(new DateTimeToggleListener(this));

		findViewById(R.id.btn_searchteetime).setOnClickListener(new DateTimeSearchClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A search from here shows the first page of its tee times.
		AppConstants.teeTimePage = 1;
	}

	/**
	 * Gives the day wheel the days of the month the wheels show, keeps the day within them and
	 * takes the date shown as the date of the search.
	 */
	final void refreshDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// The day is set to 1 before the year and month change, so a 31st cannot roll over into
		// the next month when a shorter month is set.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The year wheel's index is an offset: index 1 in year Y gives Y+1.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateTimeNumericAdapter(this, this, 1, maxDays, today - 1));
		// Keeps the day in range: the 31st with April chosen becomes min(30, 31) = 30.
		int dayOfMonth = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(dayOfMonth - 1);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		selectedDate = DateUtils.formatDateMillis(calendar.getTimeInMillis(), "yyyy-MM-dd");
	}
}
