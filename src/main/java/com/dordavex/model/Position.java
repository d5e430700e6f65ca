package com.dordavex.model;

/**
 *
 * Holds the coordinates of a position determined by latitude and longitude.
 */
class Position {
    private double latitude;
    private double longitude;

    /**
     * An undefined position, specified by Not-a-Number values.
     * Note: getLatitude() and getLongitude() of this position both return Double.NaN
     */
    public static final Position UNDEFINED = new Position(
            Double.NaN, Double.NaN, true);

    /**
     * Construct a Position from degree values.
     *
     * @param latitude the latitude in degrees
     * @param longitude the longitude in degrees
     *
     * @return a Position instance with the specified degree values
     *
     * @throws IllegalArgumentException if either <code>latitude</code> or <code>longitude</code> are not finite
     */
    public static Position fromDegrees(double latitude, double longitude) {
        // Degrees are checked before conversion. The constructor checks again after conversion, so
        // both paths reject NaN and infinity.
        if (Double.isNaN( latitude) || Double.isInfinite( latitude) || Double.isNaN( longitude)
                || Double.isInfinite( longitude)) {
            throw new IllegalArgumentException("Components of a Position must be finite");
        }

        // Stored values are radians and wrapped, e.g. fromDegrees(90, 180) stores π/2 and -π.
        return new Position( Math.toRadians( latitude), Math.toRadians( longitude));
    }

    /**
     * Construct a Position from radian values.
     *
     * @param latitude the latitude in radians
     * @param longitude the longitude in radians
     * @throws IllegalArgumentException if either <code>latitude</code> or <code>longitude</code> are not finite
     * @see #fromDegrees
     */
    public Position(double latitude, double longitude){
    	this(latitude, longitude, false);
    }

    // Concrete constructor used for constructing specific values used internally.
    private Position(double latitude, double longitude, boolean skipFiniteCheck) {
        // Called by Position.UNDEFINED. Bypasses the finite number check because lat and lon are NaN.
        if (!skipFiniteCheck) {
            if (Double.isNaN( latitude) || Double.isInfinite( latitude) || Double.isNaN( longitude)
                    || Double.isInfinite( longitude)) {
                throw new IllegalArgumentException("Components of a Position must be finite");
            }
        }
        // Every constructor stores through normalize, so latitude is always clamped and longitude
        // wrapped, except for NaN.
        normalize( latitude, longitude);
    }

    /**
     * Normalizes the Position components to the ranges [-π/2, π/2] for latitude
     * and [-π, π) for longitude. NaN components are stored unchanged.
     */
    private void normalize(double latitude, double longitude) {
        // Skipping NaN lets UNDEFINED keep NaN in both fields.
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {

            // Latitude is clamped, not wrapped: 2.0 rad becomes π/2.
            if (latitude < -Math.PI / 2.) {
                latitude = -Math.PI / 2.;
            } else if (latitude > Math.PI / 2.) {
                latitude = Math.PI / 2.;
            }

            // Longitude is normalized into the interval [-PI..PI).
            while (longitude < 0.) {
                // Java's % keeps the sign of the dividend, so negatives are first lifted by 2π,
                // e.g. -3π/2 becomes π/2.
                longitude += 2. * Math.PI;
            }
            // Example: 3π/2 gives ((5π/2) % 2π) - π = -π/2, and π gives -π, so the upper bound π
            // is never stored.
            longitude = ((longitude + Math.PI) % (2. * Math.PI)) - Math.PI;
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return the latitude of this position in radians
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @return the longitude of this position in radians
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @return a formatted string with the latitude and longitude in degrees
     */
    public String formatCoordinates() {
        // The fields are radians, so they are turned back into degrees for display.
        return DegreeFormat.format(Math.toDegrees(latitude), 'N', 'S') + ' '
                + DegreeFormat.format(Math.toDegrees(longitude), 'E', 'W');
    }

    /**
     * @return a formatted string with the latitude and longitude of this position
     */
    @Override
    public String toString() {
        return formatCoordinates();
    }
}
