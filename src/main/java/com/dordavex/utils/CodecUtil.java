/*
 * Base64 wrapper over UTF-8 text used in both directions of server traffic; encode cannot fail for
 * ordinary strings, and decode reports bad input as UtilityException.
 */
package com.dordavex.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Codec of the texts exchanged with the server: the JSON of every POST is sent encoded, and the
 * encoded "msg" fields of the answers are decoded. Base64 of the UTF-8 bytes.
 */
public final class CodecUtil {

	private CodecUtil() {
	}

	public static String encode(String text) {
		try {
			// NO_WRAP keeps the result on one line, with no line breaks inside.
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String text) throws UtilityException {
		try {
			return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			throw new UtilityException("cannot decode: " + text, e);
		}
	}
}
