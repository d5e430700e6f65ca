package com.dordavex.activities;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Listener that is notified when we get a location update.
 *
 */
public class LocationUpdateListener implements LocationListener {
    final MapViewActivity activity;

    /**
     * Flag indicating we have received a location.
     */
    private boolean receivedLocation;

    /**
     * Creates a new LocationUpdateListener for the given activity.
     *
     * @param activity the activity that created this listener
     */
    public LocationUpdateListener(MapViewActivity activity) {
        this.activity = activity;
        receivedLocation = false;
    }

    /**
     * Returns a flag indicating if this listener has received a location from
     * the system.
     *
     * @return true if this listener has received a location, false otherwise
     */
    public boolean hasReceivedLocation() {
        return receivedLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Set first, so LocationTimeoutRunnable skips its fallback once any fix arrives, even one
        // that is not kept.
        receivedLocation = true;
        // A fix replaces lastLocation only when isBetterLocation agrees. The search runs with
        // whatever location is stored.
        if (activity.isBetterLocation(location, MapViewActivity.lastLocation)) {
            activity.setLastLocation(location);
        }
        // One fix is enough: updates stop after the first call, so each listener triggers
        // searchNearby once.
        activity.stopLocationUpdates();
        activity.searchNearby();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
