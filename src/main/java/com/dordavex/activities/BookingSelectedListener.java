/*
 * Forwards each booking spinner selection on the review form to the activity, passing the whole
 * booking list with the chosen position so that selectBooking can look the booking up.
 */
package com.dordavex.activities;

import android.view.View;
import android.widget.AdapterView;

import com.dordavex.model.Booking;

import java.util.ArrayList;

/** Applies the booking picked in the review form's booking spinner. */
class BookingSelectedListener implements AdapterView.OnItemSelectedListener {

	final WriteCourseReviewActivity activity;
	private final ArrayList<Booking> bookings;

	BookingSelectedListener(WriteCourseReviewActivity activity, ArrayList<Booking> bookings) {
		this.activity = activity;
		this.bookings = bookings;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectBooking(bookings, position);
	}

	/**
	 * When the selection is cleared nothing is changed, so the booking chosen before stays in
	 * place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
