/*
 * Static helpers only; the private constructor blocks instances.
 */
package com.dordavex.golf;

import com.dordavex.enums.ClubType;

/**
 * Golf course helpers.
 */
public final class CourseUtil
{
	private CourseUtil()
	{
	}
	
	/**
	 * The club named by a club button's text, ignoring case and surrounding spaces. Returns null
	 * for a text that names no club.
	 */
	public static ClubType getClubCode( String buttonName )
	{
		// Example: " 3w " trims to "3w" and matches WOOD3's "3W"; a null buttonName throws
		// NullPointerException.
		for ( ClubType e : ClubType.values() )
			if ( e.getName().equalsIgnoreCase( buttonName.trim() ) )
				return e;
		return null;
	}
}
