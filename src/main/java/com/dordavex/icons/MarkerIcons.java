/*
 * A single-valued enum giving the drawable for hole markers.
 */
package com.dordavex.icons;

import com.dordavex.R;

/**
 * Map marker icons.
 */
public enum MarkerIcons
{
	HOLE( R.drawable.gps_hole );
	
	private int	iconRes;
	
	private MarkerIcons( int iconRes )
	{
		this.iconRes = iconRes;
	}
	
	/**
	 * Every hole has the same marker.
	 */
	public static MarkerIcons forHole( int holeNumber )
	{
		// holeNumber is ignored, so any number, even zero or negative, returns HOLE.
		return HOLE;
	}
	
	public int getIconRes()
	{
		return this.iconRes;
	}
}
