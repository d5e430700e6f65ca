/*
 * Binds an array of tee times to list rows, each showing club, time, course, full and half prices,
 * slot availability, notes, a grid of attribute icons and a book button. Rows reuse inflated views
 * through a TeeTimeHolder kept in the view's tag. Each bind installs fresh helpers that reach back
 * into this adapter's package-visible fields: AttributeImageAdapter for the icons,
 * HelpClickListener for icon taps, and BookClickListener, which reads teeTimes, context and
 * session to book or to prompt for login.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.dordavex.R;
import com.dordavex.enums.ClubAttribute;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

/**
 * A custom ArrayAdapter subclass to show tee times in a list
 * 
 */
public class TeeTimeAdapter extends ArrayAdapter {

    /**
     * The context of current view
     */
    final Context context;

    /**
     * The array of teetimes to display in treetime list
     */
    final TeeTime[] teeTimes;

    
    /**
     * Passed unchanged to LoginDialog by BookClickListener when a user who is not logged in tries
     * to book.
     */
    CallbackManager session;
    
    /**
     * Initialize context, teetimes
     * @param context
     *            the context of current view
     * @param teeTimes
     *            array of teetimes to display on list
     */
    public TeeTimeAdapter(Context context, TeeTime[] teeTimes, CallbackManager session) {
        // The array also goes to ArrayAdapter, but getCount and getItem are overridden to read
        // teeTimes directly.
        super(context, R.layout.teetimelist, teeTimes);
        this.context = context;
        this.teeTimes = teeTimes;
        this.session = session;
    }

    /**
     * Get tee time at current position
     * 
     * @param pos
     *            the position of tee time need to find
     * @return the tee time at current position
     */
    public TeeTime getTeeTime(int pos) {
        return teeTimes[pos];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return teeTimes.length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        return getTeeTime(position);
    }


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TeeTime teeTime = teeTimes[position];

		// This fresh holder is used only when a new row is inflated; a recycled row replaces it
		// with the holder stored in its tag.
		TeeTimeHolder holder = new TeeTimeHolder();

		// Views are looked up once per inflated row and cached in the tag, so later binds skip
		// findViewById.
		if (convertView == null) {

			// 1. Create inflater
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// 2. Get rowView from inflater
			convertView = inflater.inflate(R.layout.teetimelist, parent, false);

			// 3. Get the views from the rowView
			TextView clubname = (TextView) convertView
					.findViewById(R.id.clubname);
			TextView date = (TextView) convertView.findViewById(R.id.date);
			TextView coursename = (TextView) convertView
					.findViewById(R.id.coursename);

			TextView tv_fullprice = (TextView) convertView
					.findViewById(R.id.tv_fullprice);
			TextView tv_halfprice = (TextView) convertView
					.findViewById(R.id.tv_halfprice);

			TextView slots = (TextView) convertView.findViewById(R.id.slots);
			TextView publicnotes = (TextView) convertView
					.findViewById(R.id.publicnotes);

			GridView lv_amenities = (GridView) convertView
					.findViewById(R.id.teetimesattributeslayout);

			Button book = (Button) convertView
					.findViewById(R.id.btn_bookteetime);

			holder.clubName = clubname;
			holder.date = date;
			holder.courseName = coursename;
			holder.fullPrice = tv_fullprice;
			holder.halfPrice = tv_halfprice;
			holder.slots = slots;

			holder.publicNotes = publicnotes;

			holder.attributes = lv_amenities;

			holder.book = book;

			convertView.setTag(holder);
		} else {
			holder = (TeeTimeHolder) convertView.getTag();
		}

		// A null or empty attribute string hides the grid; otherwise ClubAttribute.parse turns it
		// into icons, and each bind builds a new grid adapter so a recycled row never shows a
		// previous tee time's icons.
		String amenity = teeTime.getAttributes();
		if (amenity != null && amenity.length() > 0) {
			ClubAttribute attributes[] = ClubAttribute.parse(amenity);
			holder.attributes.setAdapter(new AttributeImageAdapter(this, context,
					attributes));
			holder.attributes.setVisibility(View.VISIBLE);
		} else {
			holder.attributes.setVisibility(View.GONE);
		}
		// Set on every bind, even when the grid is hidden.
		holder.attributes.setOnItemClickListener(new HelpClickListener(this));

		// 4. Set the text for textView
		holder.clubName.setText(teeTime.getClubName());
		holder.date.setText(teeTime.getTime());
		holder.courseName.setText(teeTime.getCourseName());

		// Suffix after the full price: "/" followed by the fullholes string.
		String s = "/"
				+ getContext().getResources().getString(R.string.fullholes);
		// A price of 0 or less clears the text, so a recycled row doesn't keep the previous tee
		// time's price.
		if (teeTime.getFullPrice() > 0) {
			holder.fullPrice.setText(Html.fromHtml("<font color='red' size=\"6\">"
					+ ViewUtils.formatPrice(teeTime.getFullPrice()) + "</font><font color='black' size=\"4\">"
					+ s + "</font>"));
		} else {
			holder.fullPrice.setText("");
		}
		if (teeTime.getHalfPrice() > 0) {

			holder.halfPrice.setText(Html.fromHtml("<font color='red' size=\"6\">"
					+ ViewUtils.formatPrice(teeTime.getHalfPrice())
					+ "</font><font color='black' size=\"4\">"
					+ "/"
					+ getContext().getResources().getString(R.string.halfholes)
					+ "</font>"));

		} else {
			holder.halfPrice.setText("");
		}

		// An unavailable tee time shows the reserved label; otherwise the slot count and a label,
		// so 4 slots gives "4 " plus the slotsavailable string.
		if (teeTime.getStatus() == AppConstants.TEE_TIME_UNAVAILABLE) {
			holder.slots.setText(getContext().getResources().getString(
					R.string.general_reserved));
		} else {
			holder.slots.setText(Integer.toString(teeTime.getSlots()) + " "
					+ getContext().getResources().getString(R.string.slotsavailable));
		}
		holder.publicNotes.setText(teeTime.getPublicNotes());

		// A new listener on every bind keeps a recycled row's button tied to its current position,
		// not the one it was first inflated for.
		holder.book.setOnClickListener(new BookClickListener(this, position));
		return convertView;
	}


    

   
}
