/*
 * Joins a static listener slot to a location service. The static start and stop only set and clear
 * the screen to notify; the service instance asks for GPS updates in onCreate and drops them in
 * onDestroy. Each fix is written to APIUtil.location first, so a listener told through
 * onLocationRetry(true) can read it there.
 */
package com.dordavex.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.dordavex.utils.APIUtil;

/**
 * Service that follows the GPS while a scorecard is played (ScorecardHelper starts and stops it).
 * Every fix is stored in APIUtil.location, and the screen registered with start is told.
 */
public class GPSTracker extends Service implements LocationListener {

	/** updates at most every 5 seconds or 5 meters **/
	private static final long MIN_TIME = 5000;
	private static final float MIN_DISTANCE = 5;

	private static GpsStateListener listener;
	private LocationManager locationManager;

	/** the calling screen, when it is a GpsStateListener, is told of the fixes until stop **/
	public static void start(Context context) {
		// A context that is not a GpsStateListener leaves any earlier listener in place, and start
		// never starts the service itself.
		if (context instanceof GpsStateListener) {
			listener = (GpsStateListener) context;
		}
	}

	public static void stop() {
		listener = null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Called on the main thread, so fixes are delivered through the main looper.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
	}

	@Override
	public void onDestroy() {
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binding: the service is only started and stopped.
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
		APIUtil.location = location;
		if (listener != null) {
			listener.onLocationRetry(true);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
