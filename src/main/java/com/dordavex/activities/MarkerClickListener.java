package com.dordavex.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.dordavex.model.ShortClub;

class MarkerClickListener implements GoogleMap.OnInfoWindowClickListener {
    final MapViewActivity activity;

    MarkerClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Clubs are found by marker.getId(). A marker with no entry, or a tap before the map is
        // filled, does nothing.
        if (activity.clubsByMarkerId != null) {
            ShortClub club = activity.clubsByMarkerId.get(marker.getId());
            if (club != null) {
                activity.openClubDetails(club);
            }
        }
    }
}
