/*
 * Fetches one page of the club's events in the background and, on the UI thread, merges it into
 * state held on ClubActivity: the list so far, the page counter, the more-data flag and the list
 * footers. The adapter is rebuilt over every title loaded so far each time. The footer swap
 * replaces the progress bar with the load-more button only while pages keep returning events.
 */
package com.dordavex.activities;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.dordavex.model.ClubEvent;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the next page of the club's events and adds it to the event list. A page that brings
 * events brings back the "Load More" footer.
 */
class EventLoadTask extends AsyncTask<Void, Void, List<ClubEvent>> {
	final ClubActivity activity;

	EventLoadTask(ClubActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ClubEvent> doInBackground(Void... params) {
		return APIUtil.fetchClubEvents(activity.clubId, activity, activity.eventPage);
	}

	@Override
	protected void onPostExecute(List<ClubEvent> events) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.eventListView.removeFooterView(activity.eventProgressBar);
		// A null list marks the first load, and later pages append to it.
		boolean firstPage = activity.eventItems == null;
		if (firstPage)
			activity.eventItems = new ArrayList<ClubEvent>();
		activity.eventItems.addAll(events);
		activity.eventPage++;
		List<String> titles = new ArrayList<String>();
		for (ClubEvent item : activity.eventItems)
			titles.add(item.getTitle());
		activity.eventListView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, titles));
		// An empty page leaves the load-more button off the list.
		activity.hasMoreEvents = events.size() > 0;
		if (activity.hasMoreEvents)
			activity.eventListView.addFooterView(activity.eventLoadMoreButton);
		activity.updateScrollState(firstPage);
	}
}
