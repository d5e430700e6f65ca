/*
 * Case-insensitive equality in which null equals only null.
 */
package com.dordavex.utils;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** true when both are null or both are equal ignoring case **/
	public static boolean equalsIgnoreCase(String a, String b) {
		// E.g. ("Par", "PAR") is true and (null, "") is false.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
