/*
 * Maps fairway button codes to background drawables; the code is read only by forCode, which scans
 * values() in declaration order.
 */
package com.dordavex.enums;

import com.dordavex.R;

/**
 * Backgrounds of the scorecard's fairway (FIR) buttons. Button i uses code i, and code i
 * followed by the digit 1 when it is selected: 3 and 31 for the third button.
 */
public enum ButtonStyle
{
	FIR1( 1, R.drawable.firbtn1 ),
	FIR2( 2, R.drawable.firbtn2 ),
	FIR3( 3, R.drawable.firbtn3 ),
	FIR4( 4, R.drawable.firbtn4 ),
	FIR5( 5, R.drawable.firbtn5 ),
	FIR6( 6, R.drawable.firbtn6 ),
	FIR7( 7, R.drawable.firbtn7 ),
	FIR1_SELECTED( 11, R.drawable.firbtn1_selected ),
	FIR2_SELECTED( 21, R.drawable.firbtn2_selected ),
	FIR3_SELECTED( 31, R.drawable.firbtn3_selected ),
	FIR4_SELECTED( 41, R.drawable.firbtn4_selected ),
	FIR5_SELECTED( 51, R.drawable.firbtn5_selected ),
	FIR6_SELECTED( 61, R.drawable.firbtn6_selected ),
	FIR7_SELECTED( 71, R.drawable.firbtn7_selected );
	
	/**
	 * Not exposed by a getter; each constant has its own code, so forCode never has two matches.
	 */
	private int	code;
	private int	backgroundResource;
	
	private ButtonStyle( int code, int backgroundResource )
	{
		this.code = code;
		this.backgroundResource = backgroundResource;
	}
	
	/**
	 * Returns null for a code of no button.
	 */
	public static ButtonStyle forCode( int code )
	{
		// Example: forCode(31) returns FIR3_SELECTED; forCode(8) or forCode(0) matches nothing and
		// returns null, so a caller must check before getBackgroundResource.
		for ( ButtonStyle e : values() )
			if ( e.code == code )
				return e;
		return null;
	}
	
	public int getBackgroundResource()
	{
		return this.backgroundResource;
	}
}
