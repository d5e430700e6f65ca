/*
 * Feeds club search results to an autocomplete field, where each row shows a club name and its
 * address rendered from HTML. Items resolve to club names, which the click listener reads back as
 * strings. Each call to getFilter returns a new ClubNameFilter that matches names by substring and
 * keeps its matches in filteredNames. Row count and row contents always come from the full clubs
 * list.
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

/** Suggests clubs by name for the club search field. */
class ClubAutoCompleteAdapter extends ArrayAdapter implements Filterable {

    final ScorecardCreateActivity activity;
    /**
     * Full search result, indexed by the same position the dropdown reports.
     */
    ArrayList<ShortClub> clubs;
    /**
     * Written only by ClubNameFilter.
     */
    ArrayList<String> filteredNames;

    public ClubAutoCompleteAdapter(ScorecardCreateActivity activity, Context context, int textViewResourceId,
            ArrayList clubs) {
        // The list is not passed to the superclass, so ArrayAdapter's own storage stays empty.
        // This is why getCount, getItem and getView are overridden to read from clubs.
        super(context, textViewResourceId);
        this.activity = activity;
        this.clubs = clubs;
    }

    public String getClubName(final int position) {
        return clubs.get(position).getName();
    }

    @Override
    public int getCount() {
        return clubs.size();
    }

    @Override
    public Filter getFilter() {
        return new ClubNameFilter(this);
    }

    @Override
    public Object getItem(final int position) {
        // Returns the name rather than the ShortClub, so parent.getItemAtPosition yields a String.
        return getClubName(position);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View rView = convertView;
        if (rView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when there is no recycled view to reuse.
            rView = layoutInflater.inflate(R.layout.autocompleterow, null);

        }

        final ShortClub club = clubs.get(position);
        if (club != null) {
            final TextView name = (TextView)rView.findViewById(R.id.club_name);
            final TextView address = (TextView)rView.findViewById(R.id.club_address);

            // The address is set only when the club also has a name.
            if (club.getName() != null) {
                name.setText(club.getName());
                if (club.getAddress() != null) {
                    address.setText(Html.fromHtml(club.getAddress()));
                }
            }
        }
        return rView;
    }
}
