/*
 * Shows the golfer's booking history as an endless list. onCreateView starts the first load, and
 * onScroll posts a delayed load-more runnable when the user nears the end. onBookingsLoaded
 * receives each page: it builds the adapter on the first non-empty page, appends later pages, and
 * on an empty page removes the loading footer and stops paging. The loadingMore, hasMore and
 * moreAvailable flags gate paging; onStop resets them and onStart posts a new load after a stop.
 */
package com.dordavex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dordavex.R;
import com.dordavex.activities.SearchDialog;
import com.dordavex.adapters.BookingAdapter;
import com.dordavex.model.Booking;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private BookingAdapter bookingAdapter;
    private List<Booking> bookings;
    private Handler handler;
    private LinearLayout loadingBar;
    private ListView listView;
    /**
     * Set while a load-more is pending, so onScroll does not post a second runnable.
     */
    boolean loadingMore = false;
    boolean stopped = false;
    /**
     * Cleared once the footer is removed; after that, onScroll does nothing.
     */
    private boolean hasMore = true;
    /**
     * Cleared when a page comes back empty. The next onScroll then removes the footer.
     */
    private boolean moreAvailable = true;
    /**
     * Loading starts when the visible rows come within pageSize rows of the list's end.
     */
    private final int pageSize = 5;
    /**
     * Next page number: 1 after setupList, and increased on every delivered page, even an empty
     * one.
     */
    int pageCount;
    boolean dataReady = false;
    private View footerView;
    /**
     * Posted with a one-second delay by onScroll and onStart, and removed in onStop.
     */
    private Runnable loadMoreRunnable = new BookingLoadRunnable(this);

    private void showLoadingView() {
        this.loadingBar.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    private void removeFooter() {
        hasMore = false;
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * Resets the page count, creates the handler on the calling thread, and adds the
     * non-selectable footer before any adapter is set, as older ListView versions require. It must
     * run before onScroll fires, because onScroll posts through the handler.
     */
    private synchronized void setupList() {
        pageCount = 1;
        handler = new Handler();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        footerView = inflater.inflate(R.layout.loading_view, null);
        listView.addFooterView(footerView, null, false);

        listView.setOnScrollListener(this);
    }

    final void showList() {
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (APIUtil.debug) {
            System.out.println("onresume() called");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookings, container, false);
        this.listView = ((ListView) view.findViewById(R.id.bookinglistlayout));
        this.loadingBar = ((LinearLayout) view.findViewById(R.id.loadingBar));
        this.bookings = new ArrayList<Booking>();
        this.setupList();
        this.showLoadingView();
        new BookingLoadTask(this).execute();
        this.listView.setOnItemClickListener(this);

        return view;
    }

    public void onBookingsLoaded(List<Booking> bookingList) {
        pageCount++;
        dataReady = true;

        if (bookingList.size() > 0) {
            // The first non-empty page builds the adapter, and bookings is set to that page's list
            // object. Later pages are appended through the adapter.
            if (this.bookings.size() == 0) {
                bookingAdapter = new BookingAdapter(getActivity(), bookingList);
                listView.setAdapter(bookingAdapter);
                bookingAdapter.notifyDataSetChanged();
                bookings = bookingList;

                if (APIUtil.debug) {
                    System.out.println("myfrndListadater called");
                }
            } else {
                if (APIUtil.debug) {
                    System.out.println("myFrndList size before =" + bookings.size());
                }
                bookingAdapter.addBookings(bookingList);
            }

        } else {

            removeFooter();
            this.moreAvailable = false;
            int numRows = this.bookings.size();
            // Scrolls so the last full page shows. For example, with 12 rows the selection is 12 -
            // 5 = 7.
            listView.setSelection(numRows - pageSize);

            // With no bookings at all, a one-row adapter shows the no-bookings message. Tapping
            // that row reaches onItemClick with bookings empty.
            if (numRows == 0) {
                final ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this.getActivity(),
                        R.layout.emptymessagerow, new String[]{getString(R.string.nobookingmsg)});
                listView.setAdapter(listAdapter);
            }

        }
    }

    /**
     * Cancels any pending load-more and resets the paging flags, marking the fragment stopped so
     * onStart can resume paging.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (APIUtil.debug) {
            System.out.println("onStopCalled");
        }

        if (loadMoreRunnable != null && handler != null) {
            handler.removeCallbacks(loadMoreRunnable);
        }

        this.stopped = true;
        this.loadingMore = false;
        this.dataReady = false;
        this.hasMore = true;
        this.moreAvailable = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only after a stop. The handler already exists because onCreateView ran setupList
        // first. loadingMore keeps onScroll quiet until the posted runnable runs one second later.
        if (this.stopped) {
            this.stopped = false;
            this.loadingMore = true;
            this.dataReady = true;
            handler.postDelayed(loadMoreRunnable, 1000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // An empty bookings list means the tapped row is the no-bookings message, so a search
        // dialog opens with the keyboard forced visible.
        if (this.bookings.size() == 0) {
            final SearchDialog searchDialog = new SearchDialog(
                    this.getActivity(), "Search");
            searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            searchDialog.show();
            return;
        }

        // The position indexes bookings directly; the footer row was added as not selectable.
        final Booking booking = this.bookings.get(position);
        ViewUtils.openClub(this.getActivity(), booking.getEncryptedClubId(), false, false, false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!this.loadingMore && this.hasMore) {
            if (!this.moreAvailable) {
                removeFooter();
            } else {

                // Example: with 20 rows in total, the first visible at 12 and 4 visible, 20 - 5 =
                // 15 <= 16, so a load is posted. totalItemCount includes the footer row.
                if (totalItemCount - pageSize <= firstVisibleItem + visibleItemCount) {
                    this.loadingMore = true;
                    handler.postDelayed(loadMoreRunnable, 1000);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
