package com.dordavex.activities;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dordavex.R;

/** Places a marker at the tapped point and shows its coordinates. */
class MapClickListener implements com.google.android.gms.maps.i {

    final ScorecardHelpUsMapViewActivity activity;

    MapClickListener(ScorecardHelpUsMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LatLng point) {
        // Any tap gives a point, so Done is available from the first tap.
        activity.doneButton.setEnabled(true);
        // Only one tapped-point marker is kept; the reference is replaced below.
        if (activity.marker != null) {
            activity.marker.a();
        }
        activity.marker =
            activity.map.a(new MarkerOptions()
                .a(activity.getString(R.string.gps_mappoint_newpoint))
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_dot)));
        // Coordinates print unformatted, e.g. "[ 51.5 , -0.12 ]".
        activity.currentLatitude = point.latitude;
        activity.currentLongitude = point.longitude;
        activity.locationPointsView.setText("[ " + activity.currentLatitude + " , "
            + activity.currentLongitude + " ]");
    }

}
