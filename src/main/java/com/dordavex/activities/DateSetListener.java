package com.dordavex.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Takes the date picked as the date of the search and shows it.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final SearchTeeTimeActivity activity;

	DateSetListener(SearchTeeTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.selectedYear = year;
		activity.selectedMonth = monthOfYear;
		activity.selectedDay = dayOfMonth;
		activity.updateDateText();
	}
}
