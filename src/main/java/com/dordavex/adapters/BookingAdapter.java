/*
 * Binds Booking objects to rows of the bookinglist layout. getView fills the status, club, course,
 * time and date, hole type, players, confirmation and money fields for the booking at a position.
 * The adapter reads its own list rather than the superclass's, so getCount and getItem are
 * overridden to use it. addBookings appends to that list and redraws.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.Booking;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingAdapter extends ArrayAdapter {
	private final Context context;
	private final ArrayList<Booking> bookings;
	private int count;
	/**
	 * Indexed by status code minus one. Code 1 is "Processing" and code 5 is "Cancelled".
	 */
	private final String[] statusNames = { "Processing", "Ready", "Claimed", "No Show","Cancelled" };
	public BookingAdapter(Context context, List<Booking> bookings) {
		super(context, R.layout.bookinglist);
		this.context = context;
		// The cast requires an ArrayList argument. The list is held, not copied, so addBookings
		// also grows the caller's list.
		this.bookings = (ArrayList<Booking>) bookings;
	}
	
	private void refresh(){
		notifyDataSetChanged();
	}
	public Booking getBooking(int position) {
		return bookings.get(position);
	}
	public void addBookings(List<Booking> moreBookings){
		bookings.addAll(moreBookings);
        refresh();
	}
	@Override
	public int getCount() {
		// The field is overwritten on each call; the size is always read fresh from the list.
		count = bookings.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getBooking(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		TextView bookstatus = null;
		TextView clubname = null;
		TextView coursename = null; 
		TextView displaydate = null; 
		TextView holetype = null;
		TextView displayplayers = null; 
		TextView confirmationid = null;
		TextView amountDueAtCourse=null;
		TextView depositPaid=null;
		// A row is inflated only when none is recycled. Its views are looked up again on every
		// call, since no holder is kept.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.bookinglist, parent, false);
		}

		bookstatus = (TextView) row.findViewById(R.id.bookstatus);
		clubname = (TextView) row.findViewById(R.id.clubname);
		coursename = (TextView) row.findViewById(R.id.coursename);
		displaydate = (TextView) row.findViewById(R.id.displaydate);
		holetype = (TextView) row.findViewById(R.id.holetype);
		displayplayers = (TextView) row.findViewById(R.id.displayplayers);
		confirmationid = (TextView) row.findViewById(R.id.confirmationid);
		amountDueAtCourse=(TextView)row.findViewById(R.id.amountDueAtCourseTV);
		depositPaid=(TextView)row.findViewById(R.id.depositPaidTV);
		Booking booking = bookings.get(position);
		 
		amountDueAtCourse.setText("Amount Due At Course: " + ViewUtils.formatCurrency(booking.getAmountDue()));
		depositPaid.setText("Deposit Paid: "+ViewUtils.formatCurrency(booking.getDepositPaid()));
		
		int status = booking.getBookingStatusCode();
		// Status 3 gets dark gray text on light gray; the others the text color of the row's other
		// lines, status 5 on a red background and statuses 1, 2 and 4 on light gray.
		bookstatus.setTextColor(clubname.getTextColors());
		if(status == 3){
			bookstatus.setBackgroundColor(this.getContext().getResources().getColor(R.color.lightgray));
			bookstatus.setTextColor(this.getContext().getResources().getColor(R.color.darkgray));
		}else if(status == 5){
			bookstatus.setBackgroundColor(this.getContext().getResources().getColor(R.color.red));
		}else if(status == 1
				|| status == 2
				|| status == 4){
			bookstatus.setBackgroundColor(this.getContext().getResources().getColor(R.color.lightgray));
		}
		// The code must be 1 to 5. For example, code 4 gives index 3, "No Show".
		bookstatus.setText(statusNames[booking.getBookingStatusCode()-1]);
		clubname.setText(booking.getClubName());
		coursename.setText(booking.getCourseName());
		displaydate.setText(booking.getPlayTime() + " " + booking.getDisplayDate());
		// Code 1 shows the full-holes label; any other code shows the half-holes label.
		if(booking.getHoleTypeCode() == 1){
			holetype.setText(R.string.fullholes);	
		}else{
			holetype.setText(R.string.halfholes);
		}
		// A null or blank players value hides the line with GONE, so it takes no space in the row.
		if(booking.getDisplayPlayers() != null && booking.getDisplayPlayers().trim().length() > 0){
			displayplayers.setVisibility(View.VISIBLE);
			displayplayers.setText(getContext().getResources().getString(R.string.players)+": "+booking.getDisplayPlayers());
		}else{
			displayplayers.setVisibility(View.GONE);
		}
		confirmationid.setText(getContext().getResources().getString(R.string.general_confirmationid) + ": " + booking.getConfirmText());
		return row;
	}

}
