/*
 * Requests the review page named by the activity's counter on a worker thread. On the UI thread it
 * appends the page to the activity's review list and sets a fresh ReviewsAdapter over all reviews
 * so far. The counter moves on after every result, even an empty one. The load-more footer is
 * added back only for a page with reviews.
 */
package com.dordavex.activities;

import android.os.AsyncTask;

import com.dordavex.R;
import com.dordavex.adapters.ReviewsAdapter;
import com.dordavex.model.Review;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the next page of the club's reviews and adds it to the review list. A page that brings
 * reviews brings back the "Load More" footer.
 */
class ReviewLoadTask extends AsyncTask<Void, Void, List<Review>> {
	final ClubActivity activity;

	ReviewLoadTask(ClubActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Review> doInBackground(Void... params) {
		return APIUtil.fetchClubReviews(activity.clubId, activity, activity.reviewPage);
	}

	@Override
	protected void onPostExecute(List<Review> result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.reviewListView.removeFooterView(activity.reviewProgressBar);
		// A null list marks the first page, which updateScrollState is also told.
		boolean firstPage = activity.reviews == null;
		if (firstPage)
			activity.reviews = new ArrayList<Review>();
		activity.reviews.addAll(result);
		activity.reviewPage++;
		activity.reviewListView.setAdapter(new ReviewsAdapter(activity, R.layout.reviewslist,
				activity.reviews, activity.reviewListView));
		activity.hasMoreReviews = result.size() > 0;
		if (activity.hasMoreReviews)
			activity.reviewListView.addFooterView(activity.reviewLoadMoreButton);
		activity.updateScrollState(firstPage);
	}
}
