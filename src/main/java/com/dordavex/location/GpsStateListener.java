/*
 * Implemented by screens; GPSTracker calls it with true on each new fix.
 */
package com.dordavex.location;

/**
 * Told by GPSTracker when a location has been found.
 */
public interface GpsStateListener {
	public void onLocationRetry(boolean success);
}
