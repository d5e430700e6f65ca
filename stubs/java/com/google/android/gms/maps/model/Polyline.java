// Stands in for the Google Maps Android API's Polyline (not served by any registry): a line kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
	private final PolylineOptions options;
	private final List<Polyline> owner;

	/** Made by the stand-in GoogleMap, which keeps its lines in owner. */
	public Polyline(PolylineOptions options, List<Polyline> owner) {
		this.options = options;
		this.owner = owner;
	}

	public void remove() {
		owner.remove(this);
	}

	public List<LatLng> getPoints() {
		return options.getPoints();
	}
}
