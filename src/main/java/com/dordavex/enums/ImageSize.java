/*
 * Holds only the prefix strings; no code here builds a URL, so callers join directory, "/",
 * getPrefix() and the file name themselves.
 */
package com.dordavex.enums;

/**
 * Size prefixes of the server's images. An image URL is the image directory, "/", the prefix and
 * the file name, e.g. ".../club/12/600x_front.jpg".
 */
public enum ImageSize
{
	PREFIX_64_SQ( "64x64_SQ_" ),
	PREFIX_130_SQ( "130x130_SQ_" ),
	PREFIX_220_SQ( "220x220_SQ_" ),
	PREFIX_600( "600x_" ),
	PREFIX_1200( "1200x_" );
	
	private String	prefix;
	
	private ImageSize( String prefix )
	{
		this.prefix = prefix;
	}
	
	public String getPrefix()
	{
		return this.prefix;
	}
}
