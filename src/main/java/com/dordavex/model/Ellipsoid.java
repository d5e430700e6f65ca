/*
 * Holds the two constants of an Earth model, fixed at construction. The fields are
 * package-private, so only classes in this package can read them.
 */
package com.dordavex.model;

/**
 * Model of the Earth for GeodesicDistance: the semi-major axis in metres and the flattening.
 */
public class Ellipsoid {

	/** The WGS84 ellipsoid used by GPS. */
	public static final Ellipsoid WGS84 = new Ellipsoid(6378137.0, 1 / 298.257223563);

	final double semiMajorAxis;
	final double flattening;

	public Ellipsoid(double semiMajorAxis, double flattening) {
		this.semiMajorAxis = semiMajorAxis;
		this.flattening = flattening;
	}
}
