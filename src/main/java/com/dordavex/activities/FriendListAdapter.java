/*
 * Keeps its own friend list instead of the ArrayAdapter's storage. getCount and getItem read that
 * list, so the superclass's add and clear do not change what is shown. Its filter reports the
 * current count without narrowing anything. Publishing tells the view to refresh, or, on an empty
 * list, that the data is invalid.
 */
package com.dordavex.activities;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.dordavex.model.FriendItem;

import java.util.ArrayList;

/**
 * Suggests friends by name for the recipient field. The items are the friends' names; the list
 * is null until a search has returned.
 */
class FriendListAdapter extends ArrayAdapter<String> implements Filterable {

	final SendMessagesActivity activity;
	ArrayList<FriendItem> friends;

	FriendListAdapter(SendMessagesActivity activity, Context context, int textViewResourceId,
			ArrayList<FriendItem> friends) {
		super(context, textViewResourceId);
		this.activity = activity;
		this.friends = friends;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the dropdown stays empty before the first result.
		return friends == null ? 0 : friends.size();
	}

	@Override
	public String getItem(int position) {
		return friends.get(position).getName();
	}

	@Override
	public Filter getFilter() {
		return new FriendFilter();
	}

	/** The server already matched the friends to the typed text, so all of them are offered. */
	class FriendFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			results.count = getCount();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results.count > 0)
				notifyDataSetChanged();
			else
				notifyDataSetInvalidated();
		}
	}
}
