/*
 * Shows a single review read-only in the review_popup dialog. onCreate sets the layout and then
 * calls bindViews. bindViews looks up the views, locks the four rating bars as indicators, sizes
 * the container and finally calls populateReview to copy the review's fields in. populateReview
 * relies on the views bindViews has just found, so it cannot run any earlier.
 */
package com.dordavex.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.Review;
import com.dordavex.model.ViewLayouts;
import com.dordavex.utils.ViewUtils;

public class ReviewDialog extends Dialog {

	private Context context;
	/**
	 * All view fields stay null until bindViews runs from onCreate.
	 */
	private TextView clubNameView, commentView, dateView,totalRatingView, conditionRatingView ,staffRatingView, valueRatingView;
	private RatingBar overallRatingBar,conditionRatingBar,staffRatingBar,valueRatingBar;
	private Review review;
	private LinearLayout reviewContainer;
	/**
	 * The review is only stored here; nothing reads it until the dialog is created.
	 */
	public ReviewDialog(Context context, Review review) {
		super(context,R.style.GSDialogTheme);
		this.context = context;
		this.review = review;
	
	}

	private void bindViews(){
			
			reviewContainer = (LinearLayout) this.findViewById(R.id.reviewLinearLayout);
			clubNameView = (TextView)this.findViewById(R.id.clubNameTV);
			dateView = (TextView)this.findViewById(R.id.dateTV);
			commentView = (TextView)this.findViewById(R.id.commentTV);
			totalRatingView = (TextView)this.findViewById(R.id.totalRatingTV);
			overallRatingBar = (RatingBar)this.findViewById(R.id.overallRatingBar);
			conditionRatingBar = (RatingBar)this.findViewById(R.id.conditionRatingBar);
			conditionRatingView = (TextView)this.findViewById(R.id.conditionRatingBarTV);
			staffRatingBar = (RatingBar)this.findViewById(R.id.staffFrdlinessRatingBar);
			staffRatingView =(TextView)this.findViewById(R.id.staffFrdlinessRatingBarTV);
			valueRatingBar = (RatingBar)this.findViewById(R.id.valueRatingBar);
			valueRatingView = (TextView)this.findViewById(R.id.valueRatingBarTV);
			
			// Each bar is made non-clickable, non-focusable and an indicator, so touches cannot
			// change the score it shows.
			overallRatingBar.setClickable(false);
			overallRatingBar.setIsIndicator(true);
			overallRatingBar.setFocusable(false);
			
			conditionRatingBar.setClickable(false);
			conditionRatingBar.setFocusable(false);
			conditionRatingBar.setIsIndicator(true);
			
			staffRatingBar.setClickable(false);
			staffRatingBar.setFocusable(false);
			staffRatingBar.setIsIndicator(true);
			
			valueRatingBar.setClickable(false);
			valueRatingBar.setFocusable(false);
			valueRatingBar.setIsIndicator(true);
			
			ViewLayouts.setLinearMatchWrap(context, reviewContainer);
			populateReview();
		}
		
		
		private void populateReview(){
			clubNameView.setText(review.getMisc());//Setting Club Name in misc field
			dateView.setText(review.getDatePlayed());
			commentView.setText(review.getReviewText());
			// Each rating string goes through ViewUtils.parseRating for the bar and
			// ViewUtils.formatRating for the text, so each bar and its label come from the same
			// source value.
			overallRatingBar.setRating((float) ViewUtils.parseRating(review.getRatingOverall()));
			conditionRatingBar.setRating((float) ViewUtils.parseRating(review.getRatingCourseCondition()));
			valueRatingBar.setRating((float) ViewUtils.parseRating(review.getRatingValue()));
			staffRatingBar.setRating((float) ViewUtils.parseRating(review.getRatingStaffFriendliness()));
			
			// The overall rating is shown bare, while each of the three detail labels wraps its
			// value as "(value/5.0)".
			totalRatingView.setText(ViewUtils.formatRating(review.getRatingOverall()));
			conditionRatingView.setText("(" + ViewUtils.formatRating(review.getRatingCourseCondition()) + "/5.0)");
			valueRatingView.setText("(" + ViewUtils.formatRating(review.getRatingValue()) + "/5.0)");
			staffRatingView.setText("(" + ViewUtils.formatRating(review.getRatingStaffFriendliness()) + "/5.0)");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.review_popup);	
		bindViews();
	}
	

}
