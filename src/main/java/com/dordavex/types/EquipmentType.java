/*
 * Maps the server's equipment type ids 1 to 8 to enum constants and their display names.
 */
package com.dordavex.types;

/**
 * Kinds of golf equipment a golfer lists, with the type id the server sends.
 */
public enum EquipmentType
{
	DRIVER( 1, "Driver" ),
	WOODS( 2, "Fairway Woods" ),
	HYBRIDS( 3, "Hybrids" ),
	IRONS( 4, "Irons" ),
	WEDGES( 5, "Wedges" ),
	PUTTER( 6, "Putter" ),
	BALLS( 7, "Balls" ),
	BAG( 8, "Bag" );
	
	private int		id;
	private String	name;
	
	private EquipmentType( int id, String name )
	{
		this.id = id;
		this.name = name;
	}
	
	/**
	 * Returns null for an id of no type.
	 */
	public static EquipmentType fromId( int id )
	{
		// A linear scan over the eight constants: fromId(4) returns IRONS, and fromId(0) finds no
		// match.
		for ( EquipmentType e : values() )
			if ( e.id == id )
				return e;
		return null;
	}
	
	public String getName()
	{
		return this.name;
	}
}
