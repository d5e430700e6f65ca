/*
 * Checked exception that carries the message and the failure it wraps.
 */
package com.dordavex.utils;

/**
 * Thrown by the utility helpers when their input cannot be processed (e.g. text that
 * CodecUtil cannot decode).
 */
public class UtilityException extends Exception {

	private static final long serialVersionUID = 1L;

	public UtilityException(String message, Throwable cause) {
		// The cause is kept, so its stack trace stays available.
		super(message, cause);
	}
}
