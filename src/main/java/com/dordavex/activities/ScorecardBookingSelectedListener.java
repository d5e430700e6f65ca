/*
 * Passes each booking spinner selection to ScorecardCreateActivity.selectBooking, together with
 * the list the spinner adapter was built from, so that the position can be turned back into a
 * Reservation.
 */
package com.dordavex.activities;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Passes spinner selections to the activity with the booking list given at construction.
 */
class ScorecardBookingSelectedListener implements AdapterView.OnItemSelectedListener {

    final ScorecardCreateActivity activity;
    /**
     * showBookings passes the same list object to the spinner adapter, so it includes the
     * no-booking entry at index 0.
     */
    private final ArrayList bookings;

    ScorecardBookingSelectedListener(ScorecardCreateActivity activity, ArrayList bookings) {
        this.activity = activity;
        this.bookings = bookings;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // position indexes bookings, so the spinner items must keep the list's order.
        activity.selectBooking(bookings, position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
