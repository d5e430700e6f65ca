/*
 * Lets the user pick a point on the map. Each tap replaces the single marker, stores the tapped
 * coordinates on the activity, shows them as text, and enables the done button.
 */
package com.dordavex.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dordavex.R;

/** Places a marker at the tapped point and shows its coordinates. */
class MapClickListener implements GoogleMap.OnMapClickListener {

    final ScorecardHelpUsMapViewActivity activity;

    MapClickListener(ScorecardHelpUsMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        // The done button is enabled only once a point has been chosen.
        activity.doneButton.setEnabled(true);
        // Removing the old marker first keeps only one marker on the map.
        if (activity.marker != null) {
            activity.marker.remove();
        }
        activity.marker =
            activity.map.addMarker(new MarkerOptions()
                .title(activity.getString(R.string.gps_mappoint_newpoint))
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_dot)));
        // Kept on the activity for use after the user confirms the point.
        activity.currentLatitude = point.latitude;
        activity.currentLongitude = point.longitude;
        // The text looks like "[ 51.5 , -0.12 ]".
        activity.locationPointsView.setText("[ " + activity.currentLatitude + " , "
            + activity.currentLongitude + " ]");
    }

}
