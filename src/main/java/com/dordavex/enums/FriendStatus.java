/*
 * Turns the server's status code into a value whose label can be put on the friend button.
 */
package com.dordavex.enums;

/**
 * Relation of the viewing golfer to another golfer, as the code the server sends in the profile's
 * misc field. The label is the caption of the profile's friend button.
 */
public enum FriendStatus
{
	ACCEPTFRIEND( 1, "Accept Friend" ),
	REMOVEFRIEND( 2, "Remove Friend" ),
	PENDING( 3, "Pending" ),
	/**
	 * Empty label, so the golfer's own profile gets no caption.
	 */
	MYSELF( 4, "" ),
	ADDFRIEND( 5, "Add Friend" );
	
	private int		code;
	private String	label;
	
	private FriendStatus( int code, String label )
	{
		this.code = code;
		this.label = label;
	}
	
	/**
	 * Returns null for a code of no status.
	 */
	public static FriendStatus fromCode( int code )
	{
		// Linear scan: fromCode(2) gives REMOVEFRIEND, while 0 or 6 give null.
		for ( FriendStatus e : values() )
			if ( e.code == code )
				return e;
		return null;
	}
	
	public int getCode()
	{
		return this.code;
	}
	
	public String getLabel()
	{
		return this.label;
	}
}
