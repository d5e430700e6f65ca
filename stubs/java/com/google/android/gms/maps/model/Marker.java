// Stands in for the Google Maps Android API's Marker (not served by any registry): a marker kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final String id;
	private final MarkerOptions options;
	private final List<Marker> owner;

	/** Made by the stand-in GoogleMap, which keeps its markers in owner. */
	public Marker(String id, MarkerOptions options, List<Marker> owner) {
		this.id = id;
		this.options = options;
		this.owner = owner;
	}

	public void remove() {
		owner.remove(this);
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}
}
