package com.dordavex.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Tee colours, each with a numeric id, a display label and a key. toString returns the label.
 */
public enum TeeType
{
	GOLD( 1, "Gold", "teetype.gold" ),
	BLACK( 2, "Black", "teetype.black" ),
	BLUE( 3, "Blue", "teetype.blue" ), WHITE( 4, "White", "teetype.white" ), RED( 5, "Red", "teetype.red" );
	
	private int					id;
	private String				label;
	private String				key;
	/**
	 * Filled once from every constant, so ids must stay unique. A repeated id would keep only the
	 * later constant.
	 */
	private static Map<Integer, TeeType>	BY_ID	= new HashMap<Integer, TeeType>();
	
	static
	{
		for ( TeeType e : EnumSet.allOf( TeeType.class ) )
			BY_ID.put( e.getId(), e );
	}
	
	/**
	 * Lookup by numerical key Returns null if nothing is found
	 * 
	 * @param id
	 *            Key
	 * @return Corresponding enum, if exists (else null)
	 */
	public static TeeType fromId( int id )
	{
		// Ids outside 1 to 5, such as 0 or 6, return null.
		return BY_ID.get( id );
	}
	
	private TeeType( int id, String label, String key )
	{
		this.id = id;
		this.label = label;
		this.key = key;
	}
	
	public int getId()
	{
		return this.id;
	}
	
	/**
	 * The tee type code stored with a scorecard; the same number as the id.
	 */
	public int getCode()
	{
		return this.id;
	}
	
	public String getLabel()
	{
		return this.label;
	}
	
	@Override
	public String toString()
	{
		return this.label;
	}
}
