/*
 * Handles a tap on the hole map. It replaces the target marker, removes the old distance lines and
 * labels, and draws a line from the player position to the point. When the hole's own coordinates
 * are known, it also draws a line from the hole to the point.
 */
package com.dordavex.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dordavex.R;

/** Moves the target marker to the tapped point and redraws the distance lines. */
class MapPointListener implements GoogleMap.OnMapClickListener {

    final ScorecardMapViewActivityNew activity;

    MapPointListener(ScorecardMapViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        // Each item is null until it is first drawn, so every removal is null-checked.
        if (activity.holeLine != null) {
            activity.holeLine.remove();
        }
        if (activity.holeLabel != null) {
            activity.holeLabel.remove();
        }
        if (activity.holeMarker != null) {
            activity.holeMarker.remove();
        }

        // Hue 60 gives a yellow default marker.
        activity.holeMarker =
            activity.map.addMarker(new MarkerOptions().title(activity.getString(R.string.gps_mappoint_newpoint)).position(point)
                .icon(BitmapDescriptorFactory.defaultMarker(60.0f)));

        // All old lines and labels are removed before addDistanceLines draws new ones.
        if (activity.firstLine != null) {
            activity.firstLine.remove();
        }
        if (activity.secondLine != null) {
            activity.secondLine.remove();
        }
        if (activity.firstLabel != null) {
            activity.firstLabel.remove();
        }
        if (activity.secondLabel != null) {
            activity.secondLabel.remove();
        }
        // The player position (current) must be set. The player line uses mode 1; the hole line
        // below uses 0.
        activity.addDistanceLines(activity.current.latitude,
            activity.current.longitude, point.latitude, point.longitude, 1);

        // The hole coordinates are strings and may hold the literal text "null", so that text
        // counts as missing. In that case only the player line is drawn.
        if (activity.holeLat != null && activity.holeLng != null && !activity.holeLat.equals("null")
            && !activity.holeLng.equals("null")) {
            double startLat = Double.parseDouble(activity.holeLat);
            double startLong = Double.parseDouble(activity.holeLng);
            activity.addDistanceLines(startLat, startLong, point.latitude, point.longitude, 0);
        }

    }
}
