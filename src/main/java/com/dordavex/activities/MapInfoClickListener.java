/*
 * Opens a marker's position in a maps app, using a geo: URI when its info window is tapped.
 */
package com.dordavex.activities;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

/** Opens the marker's position in an external maps app. */
class MapInfoClickListener implements GoogleMap.OnInfoWindowClickListener {

    final ClubActivity activity;

    MapInfoClickListener(ClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        // Locale.US keeps a dot as the decimal mark, so the URI parses in every locale. %f prints
        // six decimals, for example "geo:51.500000,-0.120000".
        String uriLocation =
            String.format(Locale.US, "geo:%f,%f", latLng.latitude, latLng.longitude);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
            Uri.parse(uriLocation));
        activity.startActivity(intent);
    }
}
