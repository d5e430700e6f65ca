/*
 * Keeps its own club list apart from the ArrayAdapter storage. getCount, getItem and getView all
 * read it, so replacing the clubs field changes what the dropdown shows. Each row shows the club's
 * name and its address rendered as HTML in a custom layout. The filter passes the current count
 * through unchanged. Publishing refreshes the dropdown when there are clubs and marks the data
 * invalid when there are none.
 */
package com.dordavex.activities;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.model.ShortClub;

import java.util.ArrayList;

/**
 * Suggests clubs by name for the club field of the review form. The items are the club names; the
 * list is null until a lookup has returned.
 */
class ReviewClubAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

	final WriteCourseReviewActivity activity;
	ArrayList<ShortClub> clubs;

	ReviewClubAutoCompleteAdapter(WriteCourseReviewActivity activity, Context context, int textViewResourceId,
			ArrayList<ShortClub> clubs) {
		super(context, textViewResourceId);
		this.activity = activity;
		this.clubs = clubs;
	}

	@Override
	public int getCount() {
		return clubs == null ? 0 : clubs.size();
	}

	@Override
	public String getItem(int position) {
		return clubs.get(position).getName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rView = convertView;
		// A row handed back by the list is reused; only a null convertView inflates a new layout.
		if (rView == null)
			rView = LayoutInflater.from(getContext()).inflate(R.layout.autocompleterow, null);
		ShortClub club = clubs.get(position);
		((TextView) rView.findViewById(R.id.club_name)).setText(club.getName());
		((TextView) rView.findViewById(R.id.club_address)).setText(Html.fromHtml(club.getAddress()));
		return rView;
	}

	@Override
	public Filter getFilter() {
		return new ClubFilter();
	}

	/** The server already matched the clubs to the typed text, so all of them are offered. */
	class ClubFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			results.count = getCount();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// With zero clubs the dropdown is told its data is invalid, not just changed.
			if (results.count > 0)
				notifyDataSetChanged();
			else
				notifyDataSetInvalidated();
		}
	}
}
