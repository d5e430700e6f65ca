/*
 * Computes the distance between two positions on an ellipsoidal Earth model by solving the inverse
 * geodesic problem. distanceBetween passes the ellipsoid's semi-major axis and flattening, plus
 * both positions' latitudes and longitudes, to inverseGeodesic. The trigonometry there treats
 * those values as radians. inverseGeodesic returns distance and two azimuths, and uses one of
 * three solvers: meridianArc when the longitudes coincide, antipodalGeodesic for nearly opposite
 * points near the equator, or an iterative series otherwise. distanceKm builds positions with
 * Position.fromDegrees, uses WGS84 and divides the meters by 1000.
 */
package com.dordavex.model;

public class GeodesicDistance {
	 
    /** 
     * Represents the model of the Earth used to compute the distance.  
     * Defaults to the WGS84 ellipsoid 
     */  
    private Ellipsoid ellipsoid = null; 
 
	public GeodesicDistance() { 
	    this(Ellipsoid.WGS84);  
	} 
	 
	/** 
	 * Constructs a GeodesicDistance utility specifying the model of the Earth  
	 * used to compute the distance. 
	 * @param ellipsoid - Model of the Earth 
	 */ 
	public GeodesicDistance(Ellipsoid ellipsoid) { 
	    this.ellipsoid = ellipsoid; 
	} 
	
	/** 
	 * Finds the distance between two positions along the geodesic path. 
	 * @param p1 - First position 
	 * @param p2 - Second position 
	 * @return distance between the two points 
	 */ 
	public Distance distanceBetween(Position p1, Position p2) { 
		
	    final Ellipsoid el = getEllipsoid();
	    // Only element 0, the distance, is kept; the two azimuths are dropped.
	    double[] result = inverseGeodesic(el.semiMajorAxis, el.flattening, 
	    		p1.getLatitude(), p1.getLongitude(),
	    		p2.getLatitude(), p2.getLongitude());
	    return new Distance(result[0]);
	} 

	/**
	 * Distance in kilometres between two points given in degrees, on the WGS84 ellipsoid.
	 */
	 public static double distanceKm(double lat1, double lon1, double lat2, double lon2) 
	    { 
	        Position start = Position.fromDegrees(lat1, lon1); 
	        Position finish = Position.fromDegrees(lat2, lon2); 
	        
	        // A fresh WGS84 calculator is made per call; getMeters is divided by 1000, so 12345.0
	        // returns 12.345.
	        GeodesicDistance calc = new GeodesicDistance();  
	        Distance dist = calc.distanceBetween(start, finish); 
	 
	        return dist.getMeters() / 1000;
	    } 

	/**
	 * Distance along a meridian (both points share the same longitude).
	 */
	private static double[] meridianArc(double semiMajorAxis, double f,
			double e2, double lat1, double lat2) {
		// from the equator to a pole the periodic terms vanish
		boolean atPole = ((Math.abs(lat1) < 5e-15) && (Math.abs(Math.abs(lat2) - (0.5 * Math.PI)) < 5e-15));

		// The series runs in powers of e2, the first eccentricity squared.
		double d = e2;
		double d2 = d * d;
		double d3 = d2 * d;
		double d4 = d3 * d;
		// series coefficients
		double coeff1 = 0.75 * d;
		double coeff2 = d2 * 0.234375;
		double coeff3 = d3 * 0.068359375;
		double coeff4 = d4 * 0.01922607421875;
		double coeff5 = d4 * d * 0.00528717041015625;

		// periodic stays 0 from the equator to a pole, where every sin(2k·lat) term is already
		// zero at both ends, so the check only removes rounding noise.
		double periodic = 0.0;
		if (!atPole) {
			periodic = (4.0 * coeff2 + coeff1 + 15.0 * coeff3 + 56.0 * coeff4 + 210.0 * coeff5) * -(Math.sin(2.0 * lat2) - Math.sin(2.0 * lat1))
					/ 2.0 + (6.0 * coeff3 + coeff2 + 28.0 * coeff4 + 120.0 * coeff5) * (Math.sin(4.0 * lat2) - Math.sin(4.0 * lat1)) / 4.0
					- (Math.sin(6.0 * lat2) - Math.sin(6.0 * lat1)) * (8.0 * coeff4 + coeff3 + 45.0 * coeff5) / 6.0
					+ (Math.sin(8.0 * lat2) - Math.sin(8.0 * lat1)) * (10.0 * coeff5 + coeff4) / 8.0
					- (Math.sin(10.0 * lat2) - Math.sin(10.0 * lat1)) * coeff5 / 10.0;
		}
		// The latitude difference times the summed coefficients, plus the periodic part, is scaled
		// by (1 − e2)·a; its sign follows lat2 − lat1, hence the absolute value below.
		double s12 = (periodic
				+ (lat2 - lat1) * (1.0 + coeff1 + 3.0 * coeff2 + 10.0 * coeff3 + 35.0 * coeff4 + 126.0 * coeff5)) * ((1.0 - d) * semiMajorAxis);

    	double[] toReturn = new double[3];
    	toReturn[0] = Math.abs(s12); //S12
    	// Equal latitudes take the else branch, so a zero-length arc reports azimuths π and 0.
    	if (lat2 > lat1) {
    		toReturn[1] = 0.; //Alpha1
    		toReturn[2] = Math.PI; //Alpha2
    	}  
    	else {
    		toReturn[1] = Math.PI; //Alpha1
    		toReturn[2] = 0.; //Alpha2
    	}   
    	
    	return toReturn;
	}

	/**
	 * Solves the inverse geodesic problem; returns distance and the two azimuths.
	 */
	private static double [] inverseGeodesic(double semiMajorAxis, double f, double lat1,double lon1,double lat2,double lon2) {
	    // First eccentricity squared; the WGS84 flattening of about 1/298.257 gives about 0.00669.
	    double e2 = f*(2-f);

	    // A negative longitude is moved into [π, 2π), so −π/2 becomes 3π/2.
	    if (lon1 < 0.0) {
	    	lon1 += 2.0 * Math.PI;
	    }                                                    
	    if (lon2 < 0.0) {                   
	    	lon2 += 2.0 * Math.PI;
	    }                                         
	    double dlon = lon2 - lon1;
	    double [] resultArray;
	    if (Math.abs(dlon) < 5e-14) { 
        	resultArray = meridianArc(semiMajorAxis, f, e2, lat1, lat2);
        } 
	    else {
	        // bring the longitude difference into (-pi, pi)
	        if (dlon >= Math.PI && dlon < 2 * Math.PI) {                          
	        	// Example: lon1 = 0.1 and lon2 = 6.2 give dlon 6.1, which becomes about −0.183.
	        	dlon -= 2 * Math.PI;
	        }
	        if (dlon <= -Math.PI && dlon > -2 * Math.PI) {
	        	dlon += 2 * Math.PI;
	        }

	        double absDeltaLon = dlon;
	        if (absDeltaLon < 0.0) {
	        	absDeltaLon *= -1;
	        }
	        if (absDeltaLon > Math.PI) {
	            absDeltaLon = 2*Math.PI - absDeltaLon;
	        }  
	        
	        // nearly antipodal points close to the equator
	        boolean useAntipodal = false; 
	        // Both latitudes must be under 0.007 radians, about 0.4 degrees, and the longitude gap
	        // must be within πf of a half turn.
	        if (absDeltaLon >= (Math.PI * (1.0 - f)) && (Math.abs(lat1) < 0.007) && (Math.abs(lat2)) < 0.007) {
	        	useAntipodal = true;
		    } 
	        
	        if (useAntipodal) { 
	        	// The wrapped dlon is passed, so its magnitude lies in [π(1 − f), π] and the ratio
	        	// inside antipodalGeodesic stays in [0, 1].
	        	resultArray = antipodalGeodesic(semiMajorAxis, f, e2, dlon);
	        } else {
	        	// iterative solution
	        	double omf = 1.0 - f;
	        	double b = semiMajorAxis * omf;
	        	double epsi = e2 / (1 - e2);
                double f2 = f * f;
                double f3 = f * f2;
                double f4 = f * f3;
                // L is the difference of the shifted longitudes, not the wrapped dlon; it is
                // wrapped only later, to choose default azimuths.
                double L = lon2 - lon1;
                // Each M is (1 − f)·tan(lat), whose arctangent is the reduced latitude.
                double M0 = Math.sin(lat1) * omf / Math.cos(lat1);
                double M1 = omf * Math.sin(lat2) / Math.cos(lat2);
                // reduced latitudes
                double u1 = Math.atan(M0);
                double u2 = Math.atan(M1);  
	            double sinu1 = Math.sin(u1);
	            double cosu1 = Math.cos(u1);
	            double sinu2 = Math.sin(u2); 
	            double cosu2 = Math.cos(u2);
	            double currentLambda = L;
	            double sin2Sigma = 0.0;
	            double cos6SigmaM = 0.0;
	            double cos4SigmaM = 0.0;
	            double cos2SigmaM = 0.0;
	            double cosSqAlpha = 0.0;
	            double sintheta = 0.0;
	            double theta = 0.0;
	            double sinAlpha = 0.0;
	            double sinLambda = 0.0;
	            double cosLambda = 0.0;
	            double sin3Sigma = 0.0;

	            // If lambda has not settled within eight passes, the values from the last pass are
	            // used.
	            final int MaxLoop = 8;
	            for (int j = 0; j < MaxLoop; j++) {
		            cosLambda = Math.cos(currentLambda); 
		            sinLambda = Math.sin(currentLambda);  
		            double costheta1 = cosu1 * cosu2 * cosLambda + sinu1 * sinu2; 
		            double sinLambdaCosu2 = sinLambda * cosu2;
		            double costheta2m = sinu2 * cosu1 - sinu1 * cosu2 * cosLambda; 
		            sintheta = Math.sqrt(sinLambdaCosu2 * sinLambdaCosu2 + costheta2m * costheta2m);
		            theta = Math.atan2(sintheta, costheta1);
		            sinAlpha = cosu1 * cosu2 * sinLambda / sintheta;
		            cosSqAlpha = 1.0 - sinAlpha * sinAlpha;
		            double cosSqAlphaPow2 = cosSqAlpha * cosSqAlpha;
		            double cosSqAlphaPow3 = cosSqAlpha * cosSqAlphaPow2;

		            double Acoeff = f - (1.0 + f + f2) * f2 * cosSqAlpha / 4.0
		            		+ 3.0 * f3 * (1.0 + 9.0 * f / 4.0) * cosSqAlphaPow2 / 16.0 - 25.0 * f4 * cosSqAlphaPow3 / 128.0;
		            double Bcoeff = (1.0 + f + f2) * f2 * cosSqAlpha / 4.0 - (1.0 + 9.0 * f / 4.0) * f3 * cosSqAlphaPow2 / 4.0
		            		+ 75.0 * f4 * cosSqAlphaPow3 / 256.0;
		            double Ccoeff = cosSqAlphaPow2 * ((1.0 + 9.0 * f / 4.0) * f3) / 32.0 - 15.0 * f4 * cosSqAlphaPow3 / 256.0;
		            double Dcoeff = 5.0 * f4 * cosSqAlphaPow3 / 768.0;

		            double correction = 0.0;
		            // Along the equator cos²α is near zero, so the correction is skipped rather
		            // than divided by it.
		            if (cosSqAlpha > 5e-15) {
		            	correction = -2.0 * sinu1 * sinu2 / cosSqAlpha;
		            }
		            cos2SigmaM = costheta1 + correction;
		            // Double- and triple-angle identities give the 4σm, 6σm, 2σ and 3σ terms from
		            // values already computed, without further trig calls.
		            cos4SigmaM = 2.0 * cos2SigmaM * cos2SigmaM - 1.0;
		            cos6SigmaM = cos2SigmaM * (4.0 * cos2SigmaM * cos2SigmaM - 3.0);
		            sin2Sigma = costheta1 * (2.0 * sintheta);
		            sin3Sigma = (3.0 - 4.0 * sintheta * sintheta) * sintheta;

		            // Lambda correction
		            double delta = (Acoeff * theta + Bcoeff * sintheta * cos2SigmaM
		            		+ Ccoeff * sin2Sigma * cos4SigmaM + Dcoeff * sin3Sigma * cos6SigmaM) * sinAlpha;
		            double change = Math.abs(L + delta - currentLambda);
		            currentLambda = L + delta;
		            if (change < 5e-14) {
		            	break;
		            }
	            }   

	            // u² = cos²α·e2/(1 − e2) drives the series, whose result is scaled by the
	            // semi-minor axis b = a(1 − f).
	            double uSquared = cosSqAlpha * epsi;
	            double s12 = b * (sin3Sigma * ((uSquared * 5.0 / 6144.0 + -0.0006510416666666666) * (uSquared * uSquared * uSquared)) * cos6SigmaM
	            		+ (sin2Sigma * (uSquared * uSquared * (-0.0078125 + (0.005859375 - 35.0 * uSquared / 8192.0) * uSquared)) * cos4SigmaM + (cos2SigmaM
	            		* (sintheta * ((-0.25 + (0.0625 + (-0.029296875 + 35.0 * uSquared / 2048.0) * uSquared) * uSquared) * uSquared))
	            		+ theta * (1.0 + (0.25 + (-0.046875 + (0.01953125 - 175.0 * uSquared / 16384.0) * uSquared) * uSquared) * uSquared))));

	            double alpha1;
	            double alpha2;
	            // Distances under 5e-05 get both azimuths 0.
	            if (s12 < 5e-05) {
	            	alpha1 = 0.0;
	            	alpha2 = 0.0;
	            } else {
	            	// L is wrapped into [−π, π] only to choose defaults: π/2 and 3π/2 eastward,
	            	// the reverse westward. For example, L = 6.1 becomes about −0.183, giving
	            	// alpha1 = 3π/2. The defaults stand when both points lie on the equator.
	            	if (L > Math.PI) {
	            		L -= 2 * Math.PI;
	            	} 
	            	else if (L < -Math.PI) {
	            		L = 2 * Math.PI + L;
	            	}
	            	alpha1 = L < 0.0 ? 1.5 * Math.PI : 0.5 * Math.PI;
	            	alpha2 = L < 0.0 ? 0.5 * Math.PI : 1.5 * Math.PI;
    	            // along the equator the default azimuths are kept
    	            if (!(Math.abs(sinu1) < 5e-15) || !(Math.abs(sinu2) < 5e-15)) {
    	            	// Otherwise each azimuth comes from atan2 of its sine and that sine
    	            	// divided by its tangent, which is its cosine; alpha2 is reported as π
    	            	// minus its angle.
    	            	double tanAlpha2 = sinLambda * cosu1 / (sinu1 * cosu2 - cosLambda * sinu2 * cosu1);
    	            	double sinAlpha1 = sinAlpha / cosu1;
    	            	double sinAlpha2 = -sinAlpha / cosu2;
    	            	alpha1 = Math.atan2(sinAlpha1, sinAlpha1 / (sinLambda * cosu2 / (sinu2 * cosu1 - cosLambda * sinu1 * cosu2)));
    	            	alpha2 = Math.PI - Math.atan2(sinAlpha2, sinAlpha2 / tanAlpha2);
    	            }
	            }
	            resultArray = new double[]{s12, alpha1, alpha2};
	        }

	    }
        
	    return resultArray;
	}
	
	/**
	 * Approximate solution for nearly antipodal points near the equator.
	 */
	private static double [] antipodalGeodesic(double semiMajorAxis, double f, double e2, double L) {
		double [] result = new double[3];
		double TwoPI = 2*Math.PI;
		
		double absL = Math.abs(L);
		// ratio = (π − |L|)/(πf); for |L| = π(1 − f/2) it is 0.5, so the first guess alpha0 is
		// π/6.
		double ratio = (Math.PI - absL) / (Math.PI * f);
		double alpha0 = Math.asin(ratio);
		double costerm1 = -0.25 * f * (1.0 + f + f * f);
		double costerm2 = 0.1875 * f * f * (1.0 + 2.25 * f);
		double costerm3 = -0.1953125 * f * f * f;

		// fixed-point iteration for the azimuth
		double alpha = 0.0;
		double scale = 0.0;

		// Each pass divides ratio by a scale polynomial in cos² of the previous azimuth, stopping
		// after seven passes or a change below 5e-14.
		for (int j = 0 ; j < 7 ; j++){
			double cosAlpha = Math.cos(alpha0);
			double cosAlphaPow2 = cosAlpha * cosAlpha;
			scale = costerm1 * cosAlphaPow2 + 1.0 + costerm2 * cosAlphaPow2 * cosAlphaPow2
			                  + cosAlphaPow2 * (costerm3 * cosAlphaPow2 * cosAlphaPow2);
			alpha = Math.asin(ratio / scale);

			if (Math.abs(alpha - alpha0) < 5e-14)
				break;
			alpha0 = alpha;
		}

		// A westward L mirrors the start azimuth to 2π − alpha, and the end azimuth is always 2π
		// minus the start.
		if (L < 0.)
			alpha = TwoPI - alpha;
		double alpha2 = TwoPI - alpha;
		
		double epsi = (e2/(1.-e2));
		double cosAlpha = Math.cos(alpha);
		double k = epsi * cosAlpha * cosAlpha;
		double kPow2 = k * k;
		double kPow3 = kPow2 * k;
		// k = cos²alpha·e2/(1 − e2) feeds a series up to k⁴. The distance is a·|L| less a
		// correction scaled by π·a that also uses the final scale.
		double S12 = semiMajorAxis * absL - (1.0 - scale * (Math.abs(Math.sin(alpha)) * f)
				- (k * 0.25 + 1.0 + kPow2 * -0.046875 + kPow3 * 0.01953125 + kPow3 * k * -0.01068115234375) * (1.0 - f))
				* (Math.PI * semiMajorAxis);

		result[0] = S12;
		result[1] = alpha;
		result[2] = alpha2;
		return result;
	}



	/**
	 * Package-private; returns the ellipsoid the constructor stored, which distanceBetween reads
	 * on each call.
	 */
	Ellipsoid getEllipsoid() { 
	    return ellipsoid; 
	}
	 
}
