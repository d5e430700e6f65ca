/*
 * Converts the server's code lists into attribute arrays for icon display. parse and
 * parseAttributes only call fromCodes, and getIconRes and getIconResId return the same drawable.
 */
package com.dordavex.enums;

import java.util.ArrayList;
import java.util.List;

import com.dordavex.R;

/**
 * Amenities of a club or a tee time, each with a numeric code and an icon. The server sends them
 * as a comma-separated list of codes, e.g. "1,3,4".
 */
public enum ClubAttribute
{
	CART( 1, R.drawable.attr_cart ),
	RANGE( 2, R.drawable.attr_range ),
	PUTTING_GREEN( 3, R.drawable.attr_puttinggreen ),
	PRO_SHOP( 4, R.drawable.attr_proshop ),
	RESTAURANT( 5, R.drawable.attr_restaurant ),
	CLUB_RENTAL( 6, R.drawable.attr_clubrental );
	
	private int	code;
	private int	iconRes;
	
	private ClubAttribute( int code, int iconRes )
	{
		this.code = code;
		this.iconRes = iconRes;
	}
	
	/**
	 * The attributes of a code list, in its order. Codes of no attribute are skipped, so "null"
	 * gives an empty array.
	 */
	public static ClubAttribute[] fromCodes( String codes )
	{
		List<ClubAttribute> attributes = new ArrayList<ClubAttribute>();
		// Each piece is trimmed and compared as text with every code: "1, 3" gives CART and
		// PUTTING_GREEN, a repeated code is added twice, "01" matches nothing, and a null string
		// throws NullPointerException.
		for ( String code : codes.split( "," ) )
			for ( ClubAttribute e : values() )
				if ( code.trim().equals( Integer.toString( e.code ) ) )
					attributes.add( e );
		// Never returns null; no match gives a zero-length array.
		return attributes.toArray( new ClubAttribute[attributes.size()] );
	}
	
	public static ClubAttribute[] parse( String codes )
	{
		return fromCodes( codes );
	}
	
	public static ClubAttribute[] parseAttributes( String codes )
	{
		return fromCodes( codes );
	}
	
	public int getIconRes()
	{
		return this.iconRes;
	}
	
	public int getIconResId()
	{
		return this.iconRes;
	}
}
