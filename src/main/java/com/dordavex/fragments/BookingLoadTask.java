/*
 * Fetches a page of bookings on a worker thread and hands them to the BookingFragment that started
 * it. doInBackground calls APIUtil.fetchBookings with the fragment's activity and its pageCount.
 * onPostExecute then runs on the UI thread and does nothing unless the fragment is still added.
 */
package com.dordavex.fragments;

import android.os.AsyncTask;

import com.dordavex.model.Booking;
import com.dordavex.utils.APIUtil;

import java.util.Collections;
import java.util.List;

class BookingLoadTask extends AsyncTask<Void, Void, List<Booking>> {

    final BookingFragment fragment;

    BookingLoadTask(BookingFragment fragment) {
        this.fragment = fragment;
    }

    protected List<Booking> loadBookings(Void... params) {
        // With no fragment.getActivity(), yields an empty list without calling the API.
        if (fragment.getActivity() != null) {
            return APIUtil.fetchBookings(fragment.getActivity(), fragment.pageCount);
        } else {
            return Collections.emptyList();
        }
    }

    protected void deliverBookings(List<Booking> bookingList) {
        if (fragment.isAdded()) {
            fragment.loadingMore = false;
            // loadingMore is cleared even while the fragment is stopped; in that case only
            // showList and onBookingsLoaded are skipped.
            if (!fragment.stopped) {
                fragment.showList();
                fragment.onBookingsLoaded(bookingList);
            }
        }
    }

    @Override
    protected List<Booking> doInBackground(Void... params) {
        return loadBookings(params);
    }

    @Override
    protected void onPostExecute(List<Booking> bookingList) {
        deliverBookings(bookingList);
    }
}
