/*
 * Pairs each club with the code stored with a swing and its button label. fromId turns a stored
 * code back into the club, and CourseUtil matches button text against getName.
 */
package com.dordavex.enums;

/**
 * The golf clubs a swing can be made with, in the order of the 16 club buttons of the swing
 * screen. The code is stored with each swing; the name is the button's text.
 */
public enum ClubType
{
	DRIVER( 1, "Driver" ),
	WOOD3( 2, "3W" ),
	WOOD5( 3, "5W" ),
	HYBRID( 4, "Hybrid" ),
	IRON3( 5, "3i" ),
	IRON4( 6, "4i" ),
	IRON5( 7, "5i" ),
	IRON6( 8, "6i" ),
	IRON7( 9, "7i" ),
	IRON8( 10, "8i" ),
	IRON9( 11, "9i" ),
	PITCHING_WEDGE( 12, "PW" ),
	GAP_WEDGE( 13, "GW" ),
	SAND_WEDGE( 14, "SW" ),
	LOB_WEDGE( 15, "LW" ),
	PUTTER( 16, "Putter" );
	
	private int		code;
	/**
	 * Shares its name with Enum's own name, but getName returns this label ("3W") while name()
	 * still returns "WOOD3".
	 */
	private String	name;
	
	private ClubType( int code, String name )
	{
		this.code = code;
		this.name = name;
	}
	
	/**
	 * Returns null for a code of no club.
	 */
	public static ClubType fromId( int code )
	{
		for ( ClubType e : values() )
			if ( e.code == code )
				return e;
		return null;
	}
	
	public int getCode()
	{
		return this.code;
	}
	
	public String getName()
	{
		return this.name;
	}
}
