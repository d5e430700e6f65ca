/*
 * For each row, inflates the layout id given to the constructor when no recycled view is
 * available, then fills four views in it. That layout must therefore contain clubNameTV, dateTV,
 * commentTV and overallRatingBar. The overall rating arrives as text and is turned into a number
 * by ViewUtils.parseRating before it reaches the RatingBar.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.Review;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the golfer's own reviews, one per row of the given layout. The list is held, not copied,
 * so the caller's list grows with addReviews.
 */
public class ReviewAdapter extends ArrayAdapter<Review> {

	private final Context context;
	private final int resourceId;

	public ReviewAdapter(Context context, int resourceId, List<Review> reviews) {
		super(context, resourceId, reviews);
		this.context = context;
		this.resourceId = resourceId;
	}

	/**
	 * Appends the next page of reviews.
	 */
	public void addReviews(ArrayList<Review> reviews) {
		// ArrayAdapter.addAll notifies the list itself while notifyOnChange keeps its default.
		addAll(reviews);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView adds the row itself.
			convertView = inflater.inflate(resourceId, parent, false);
		}
		Review review = getItem(position);
		TextView clubNameText = (TextView) convertView.findViewById(R.id.clubNameTV);
		TextView dateText = (TextView) convertView.findViewById(R.id.dateTV);
		TextView commentText = (TextView) convertView.findViewById(R.id.commentTV);
		RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.overallRatingBar);

		// The club name comes in the misc field.
		clubNameText.setText(review.getMisc());
		dateText.setText(review.getDatePlayed());
		commentText.setText(review.getReviewText());
		ratingBar.setRating((float) ViewUtils.parseRating(review.getRatingOverall()));
		return convertView;
	}
}
