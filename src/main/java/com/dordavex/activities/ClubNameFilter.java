/*
 * Narrows the adapter's clubs to those whose name contains the typed text, ignoring case. Any
 * course state from an earlier club is cleared first. Matches are stored both in the adapter's
 * filteredNames and in the FilterResults. The count then decides whether the adapter is told it
 * has changed or been invalidated.
 */
package com.dordavex.activities;

import android.view.View;
import android.widget.Filter;

import java.util.ArrayList;

/** Filters the adapter's clubs by a case-insensitive name match. */
class ClubNameFilter extends Filter {

    final ClubAutoCompleteAdapter adapter;

    ClubNameFilter(ClubAutoCompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {
        final FilterResults filterResults = new FilterResults();

        // hide all stuff

        if (adapter.activity.courseSpinner.getVisibility() == View.VISIBLE) {
            // performFiltering runs off the UI thread, so the view reset is posted to the UI
            // thread. It only runs when the course spinner is visible, which means a club was
            // already chosen.
            adapter.activity.runOnUiThread(new ResetSearchRunnable(this));
        }

        // filter for place
        if (constraint != null) {
            final ArrayList<String> tempNames = new ArrayList<String>();
            for (int i = 0; i < adapter.clubs.size(); i++) {
                // Typing "OAK" matches "Royal Oaks" because both sides are lower-cased before the
                // contains check.
                if (adapter.clubs.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    tempNames.add(adapter.clubs.get(i).getName());
                }
            }
            adapter.filteredNames = tempNames;
            filterResults.values = adapter.filteredNames;
            filterResults.count = adapter.filteredNames.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        // A null constraint leaves count at 0, so it takes the invalidate branch, just as a query
        // with no matches does.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        }
        else {
            adapter.notifyDataSetInvalidated();
        }

    }
}
