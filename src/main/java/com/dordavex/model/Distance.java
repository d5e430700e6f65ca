/*
 * Wraps one length in metres, fixed at construction; it does no unit conversion.
 */
package com.dordavex.model;

/**
 * A length in metres, as GeodesicDistance returns it.
 */
public class Distance {

	private double meters;

	public Distance(double meters) {
		this.meters = meters;
	}

	public double getMeters() {
		return meters;
	}
}
