/*
 * Maps a weather condition code to the drawable for its group. Every code from 0 to 47 appears in
 * exactly one group, so the result does not depend on the order the constants are scanned in.
 */
package com.dordavex.enums;

import com.dordavex.R;

/**
 * Weather icons, each for a group of the weather service's condition codes.
 */
public enum WeatherIcon
{
	STORM( R.drawable.weather_storm, 0, 1, 2, 3, 4, 37, 38, 39, 45, 47 ),
	RAIN( R.drawable.weather_rain, 6, 8, 9, 10, 11, 12, 17, 35, 40 ),
	SNOW( R.drawable.weather_snow, 5, 7, 13, 14, 15, 16, 18, 41, 42, 43, 46 ),
	FOG( R.drawable.weather_fog, 19, 20, 21, 22 ),
	WIND( R.drawable.weather_wind, 23, 24 ),
	CLOUDY( R.drawable.weather_cloudy, 25, 26, 27, 28 ),
	PARTLY_CLOUDY( R.drawable.weather_partlycloudy, 29, 30, 44 ),
	CLEAR( R.drawable.weather_clear, 31, 32, 33, 34, 36 );
	
	private int		iconRes;
	private int[]	codes;
	
	private WeatherIcon( int iconRes, int... codes )
	{
		this.iconRes = iconRes;
		this.codes = codes;
	}
	
	/**
	 * Throws IllegalArgumentException for a code with no icon.
	 */
	public static WeatherIcon fromCode( int code )
	{
		// Example: fromCode(36) finds CLEAR; fromCode(48) or fromCode(-1) matches no group and
		// throws, so a caller with an unknown code must catch it.
		for ( WeatherIcon e : values() )
			for ( int c : e.codes )
				if ( c == code )
					return e;
		throw new IllegalArgumentException( "No weather icon for code " + code );
	}
	
	public int getIconRes()
	{
		return this.iconRes;
	}
}
