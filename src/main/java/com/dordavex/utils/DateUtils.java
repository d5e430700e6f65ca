/*
 * Formats times for display: millisecond timestamps become relative spans, and server Csv dates go
 * through a new SimpleDateFormat on each call in the default locale, falling back to the raw text
 * when parsing fails.
 */
package com.dordavex.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time texts. The server sends tee-time dates as "Csv": year, month, day, hour and minute
 * separated by commas (yyyy,MM,dd,HH,mm).
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtils {

	private static final String CSV_FORMAT = "yyyy,MM,dd,HH,mm";
	private static final String DATE_FORMAT = "MMM dd, yyyy";
	private static final String TIME_FORMAT = "h:mm aa";

	private DateUtils() {
	}

	/** now, as the millisecond text stored in timestamps **/
	public static String currentTimeMillis() {
		// Stored as decimal text, so formatDate can parse it back.
		return String.valueOf(System.currentTimeMillis());
	}

	/** a millisecond timestamp shown relative to now ("2 hours ago"); other text is kept **/
	public static String formatDate(String timestamp) {
		try {
			// A null or non-numeric timestamp throws NumberFormatException here and is returned
			// unchanged, so null gives null.
			return android.text.format.DateUtils.getRelativeTimeSpanString(Long.parseLong(timestamp))
					.toString();
		} catch (NumberFormatException e) {
			return timestamp;
		}
	}

	public static String formatDateMillis(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	public static String formatDateFromCsv(String csvDate) {
		return fromCsv(csvDate, DATE_FORMAT);
	}

	public static String formatTimeFromCsv(String csvDate) {
		return fromCsv(csvDate, TIME_FORMAT);
	}

	public static String formatDateTimeFromCsv(String csvDate) {
		return fromCsv(csvDate, DATE_FORMAT + " " + TIME_FORMAT);
	}

	/** hour of the 12-hour clock and minute, e.g. 9:05 **/
	public static String formatTime(int hour, int minute) {
		// The hour is printed as given, with no 24-to-12 conversion, so (14, 5) gives "14:05"; the
		// minute is zero-padded to two digits.
		return String.format("%d:%02d", hour, minute);
	}

	/** the Csv date in the given pattern; a text that is not a Csv date is returned as it is **/
	private static String fromCsv(String csvDate, String pattern) {
		try {
			// The Csv text is parsed first, then printed again; e.g. hour 14 and minute 5 come out
			// as "2:05 PM" with TIME_FORMAT in an English locale.
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat(CSV_FORMAT).parse(csvDate));
		} catch (ParseException e) {
			return csvDate;
		}
	}
}
