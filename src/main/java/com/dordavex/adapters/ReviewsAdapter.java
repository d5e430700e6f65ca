/*
 * Binds Review objects to reviewslist rows, showing the rating, the review text and the user name
 * in the app's fonts. It also attaches a touch listener to the given ListView so the list handles
 * its own scrolling instead of its parent.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.app.AppFonts;
import com.dordavex.model.Review;
import com.dordavex.utils.ViewUtils;

import java.util.List;

public class ReviewsAdapter extends ArrayAdapter {

	private List<Review> reviews;
	private Context context;
	private int count;
	private ListView listView;
	
	public ReviewsAdapter(Context context, int resourceId, List<Review> items, ListView listView) {
		super(context, resourceId, items);
		this.context = context;
		this.reviews = items;
		this.listView = listView;
	}

	public Review getReview(int position) {
		return reviews.get(position);
	}
	@Override
	public int getCount() {
		// This also sets the count field that getView checks before it installs the touch
		// listener.
		count = reviews.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getReview(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            row = inflater.inflate(R.layout.reviewslist, null);
		}
		// The listener is installed only when the last getCount returned a nonzero size. Each call
		// sets a new listener, which replaces the previous one.
		if(count!=0)
		listView.setOnTouchListener(new ReviewTouchListener(this));
	
		Review review = reviews.get(position);
		RatingBar ratingBar = (RatingBar) row.findViewById(R.id.ratingbarReview);
		
		TextView reviewsTitle = (TextView) row.findViewById(R.id.reviewsTitle);
		TextView userName = (TextView) row.findViewById(R.id.userNameTV);
		reviewsTitle.setTypeface(AppFonts.titleTypeface);
		userName.setTypeface(AppFonts.textTypeface);
		// ViewUtils.parseRating turns the overall rating into a number, which is cast to float for
		// the bar.
		ratingBar.setRating((float) ViewUtils.parseRating(review.getRatingOverall()));
		reviewsTitle.setText(review.getReviewText());
		// The name is shown with a leading hyphen as an attribution.
		userName.setText("-" + review.getUserName());
		return row;
	}
}
