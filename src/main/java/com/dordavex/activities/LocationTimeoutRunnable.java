package com.dordavex.activities;

/**
 * Class used to trigger a location search when no location has been received.
 *
 */
public class LocationTimeoutRunnable implements Runnable {
    final MapViewActivity activity;
    private LocationUpdateListener listener;

    /**
     * Creates a new LocationTimeoutRunnable for the given activity.
     *
     * @param activity the activity that created this runnable
     * @param listener the location listener that received location updates
     */
    public LocationTimeoutRunnable(MapViewActivity activity, LocationUpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Triggers a location search if the listener has not received a location yet.
     */
    @Override
    public void run() {
        // Does nothing once a fix has arrived, because LocationUpdateListener has already stopped
        // updates and searched. Without a fix, updates stop either way, but a search runs only
        // when opened from the map.
        if (listener != null && !listener.hasReceivedLocation()) {
            activity.stopLocationUpdates();
            if (activity.fromMap) {
                activity.searchNearby();
            }
        }
    }
}
