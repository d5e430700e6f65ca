package com.dordavex.activities;

import com.dordavex.model.ShortClub;

class MarkerClickListener implements com.google.android.gms.maps.h {
    final MapViewActivity activity;

    MarkerClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.maps.model.d marker) {
        // Clubs are found by marker.b(). A marker with no entry, or a tap before the map is
        // filled, does nothing.
        if (activity.clubsByMarkerId != null) {
            ShortClub club = (ShortClub) activity.clubsByMarkerId.get(marker.b());
            if (club != null) {
                activity.openClubDetails(club);
            }
        }
    }
}
