package com.dordavex.model;

import java.text.NumberFormat;

/**
 * Formats degree values as latitude/longitude strings.
 */
class DegreeFormat {	
	private static NumberFormat degreeFormat = null;
	private static NumberFormat preciseFormat = null;
	private static NumberFormat minuteFormat = null;

	static {
		degreeFormat = NumberFormat.getInstance();
		degreeFormat.setMinimumIntegerDigits(3);
		degreeFormat.setMaximumIntegerDigits(3);

		degreeFormat.setMaximumFractionDigits(0);

		preciseFormat = NumberFormat.getInstance();
		preciseFormat.setMinimumFractionDigits(0);
		preciseFormat.setMaximumFractionDigits(7);
		
		minuteFormat = NumberFormat.getInstance();
		minuteFormat.setMinimumFractionDigits(0);
		minuteFormat.setMaximumFractionDigits(3);
	}

	/**
	 * Formats a floating point degree value into a Lat/Lon string in degrees designator,
	 * 123º45.123'.  
	 * @param degrees Degree value to format.
	 * @return String containing the formatted latitude/longitude.
	 */
	public static String format(double degrees, char plus, char minus) {
		// formatInto always writes exactly 12 characters.
		StringBuilder sb = new StringBuilder(12);
		formatInto(degrees, plus, minus, sb);
		return sb.toString();
	}

	/**
	 * Formats a floating point degree value into a Lat/Lon string in degrees designator,
	 * 123º45.123', overwriting the content of the builder.  
	 * @param outputString builder receiving the twelve characters
	 * @param degrees Degree value to format.
	 */
	public static void formatInto(double degrees, char plus, char minus, StringBuilder outputString) {
		// Forces the builder to 12 characters. Every position is then overwritten, so earlier
		// content does not matter.
		if( outputString.length() != 12 ){
			outputString.setLength(12);
		}
		// The sign becomes the plus or minus designator, and the rest is formatted from the
		// absolute value.
		if( degrees<0.0 ){
			outputString.setCharAt(0, minus);
			degrees = -degrees;
		} else {
			outputString.setCharAt(0, plus);
		}
		// Example: 123.752 gives degree 123, minute 45 (7425.12 % 60) and thousandths 120 (7425120
		// % 1000), written as 123°45.120'.
		int degree = (int)(degrees);
		int minute = (int)(degrees*60.0 % 60.0);
		// thousandths of a minute
		int thousandths = (int)(60000.0*degrees % 1000.0);
		
		// The degree positions are blank-padded below 100 and below 10. Three digits hold values
		// up to 999.
		outputString.setCharAt( 1, (degree<100) ? ' ' : (char)((degree/(100)) +'0'));
		outputString.setCharAt( 2, (degree<10) ? ' ' : (char)((degree/10)%10 +'0'));
		outputString.setCharAt( 3, (char)((degree%10) + '0'));
		outputString.setCharAt( 4, '\u00B0');
		outputString.setCharAt( 5, (char)((minute/10) + '0'));
		outputString.setCharAt( 6, (char)((minute%10) + '0'));
		outputString.setCharAt( 7, '.');
		outputString.setCharAt( 8, (char)((thousandths/100) + '0'));
		outputString.setCharAt( 9, (char)((thousandths/10)%10 + '0'));
		outputString.setCharAt( 10, (char)((thousandths%10) + '0'));
		outputString.setCharAt( 11, ('\''));
	}

	// value in radians
	private double radians;
	
	/**
	 * Returns a string representation, as whole degrees.
	 * @return String containing the rounded degree value.
	 */
	public String toDegreeString() {
		// Rounds to the nearest whole degree, e.g. 0.5 rad is 28.65° and gives 29°.
		long longDeg = Math.round(Math.toDegrees(radians));
		return String.format("%d\u00B0", longDeg);
	}
	
	/**
	 * Returns a string representation, as whole degrees.
	 * @return String containing the rounded degree value.
	 */
	@Override
	public String toString() {
		return toDegreeString();
	}
}
