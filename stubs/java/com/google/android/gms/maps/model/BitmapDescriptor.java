// Stands in for the Google Maps Android API's BitmapDescriptor (not served by any registry): a marker image nothing draws.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
