/*
 * Checks Position.fromDegrees and formatCoordinates: hemisphere letters with degrees and decimal
 * minutes, out-of-range input brought into range, and NaN rejected.
 */
package com.dordavex.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PositionTest {

	@Test
	public void formatsSouthAndEastInDegreesAndMinutes() {
		// -33.875 gives 33° and 0.875 × 60 = 52.5', and 151.2125 gives 0.2125 × 60 = 12.75'.
		// Degrees take three places, so 33 gets a space and 151 does not.
		assertEquals("S 33°52.500' E151°12.750'",
				Position.fromDegrees(-33.875, 151.2125).formatCoordinates());
	}

	@Test
	public void wrapsLongitudeAndClampsLatitude() {
		// A latitude of 95 clamps to N 90, and a longitude of 270 wraps to W 90.
		assertEquals("N 90°00.000' W 90°00.000'",
				Position.fromDegrees(95, 270).formatCoordinates());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsNonFiniteDegrees() {
		Position.fromDegrees(Double.NaN, 0);
	}
}
