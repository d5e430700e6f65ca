/*
 * Opens the club list for a tapped region, using the tap position as an index into
 * activity.regions, so the list rows must follow that array's order. Taps do nothing while the
 * network is unavailable.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dordavex.utils.ViewUtils;

class RegionClubClickListener implements AdapterView.OnItemClickListener {
    final RegionListActivity activity;

    RegionClubClickListener(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int index, long arg3) {
        if (ViewUtils.isNetworkAvailable(activity.context)) {
            Intent intent;
            // In normal mode the intent carries regionId plus the mode flag, which is always false
            // on this path. Tee-time mode opens the tee-time club list with regionId alone.
            if (!activity.searchTeeTimeMode) {
                intent = new Intent(activity, ClubListActivity.class);
                intent.putExtra("regionId", activity.regions[index].getId());
                intent.putExtra("isSearchTeeTimeMode", activity.searchTeeTimeMode);
            }
            else {
                intent = new Intent(activity, ClubListActivityForTeeTimes.class);
                intent.putExtra("regionId", activity.regions[index].getId());
            }
            activity.startActivity(intent);
        }
    }
}
