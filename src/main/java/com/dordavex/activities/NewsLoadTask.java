/*
 * Fetches the news page named by the activity's page field in the background and, on the UI
 * thread, folds it into the news state shared on ClubActivity. Each result rebuilds the adapter
 * over every title loaded so far and advances the counter, even for an empty page. The
 * progress-bar footer is swapped for the load-more button only when the page had items.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dordavex.model.ClubNews;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the next page of the club's news and adds it to the news list. A page that brings news
 * brings back the "Load More" footer.
 */
class NewsLoadTask extends AsyncTask<Void, Void, List<ClubNews>> {
	final ClubActivity activity;

	NewsLoadTask(ClubActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ClubNews> doInBackground(Void... params) {
		return APIUtil.fetchClubNews(activity.clubId, activity, activity.page);
	}

	@Override
	protected void onPostExecute(List<ClubNews> news) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.newsListView.removeFooterView(activity.progressBar);
		// A null list means nothing has loaded yet; this flag is also passed on to
		// updateScrollState.
		boolean firstPage = activity.newsItems == null;
		if (firstPage)
			activity.newsItems = new ArrayList<ClubNews>();
		activity.newsItems.addAll(news);
		activity.page++;
		List<String> titles = new ArrayList<String>();
		for (ClubNews item : activity.newsItems)
			titles.add(item.getTitle());
		activity.newsListView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, titles));
		activity.hasMoreNews = news.size() > 0;
		if (activity.hasMoreNews)
			activity.newsListView.addFooterView(activity.newsLoadMoreButton);
		activity.updateScrollState(firstPage);
	}
}
