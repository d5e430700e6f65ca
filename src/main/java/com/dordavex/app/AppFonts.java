/*
 * Shared static typefaces that the adapters set on their text views; all are system faces, so
 * nothing needs loading before use. The fields are public and not final, so code that swaps one
 * changes it for every screen that reads it afterwards.
 */
package com.dordavex.app;

import android.graphics.Typeface;

/**
 * Typefaces used across the screens. They are the fonts the device already has: titles and
 * headers bold, everything else the default face.
 */
public final class AppFonts {

	public static Typeface headerFont = Typeface.DEFAULT_BOLD;
	public static Typeface titleTypeface = Typeface.DEFAULT_BOLD;
	public static Typeface primaryFont = Typeface.DEFAULT_BOLD;
	public static Typeface mainTypeface = Typeface.DEFAULT_BOLD;
	public static Typeface bodyFont = Typeface.DEFAULT;
	public static Typeface linkFont = Typeface.DEFAULT;
	public static Typeface defaultFont = Typeface.DEFAULT;
	public static Typeface defaultTypeface = Typeface.DEFAULT;
	public static Typeface secondaryFont = Typeface.DEFAULT;
	public static Typeface textTypeface = Typeface.DEFAULT;
	public static Typeface typeface = Typeface.DEFAULT;

	private AppFonts() {
	}
}
