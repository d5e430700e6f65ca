/*
 * Holds one tee choice as a code and a display name, both set through setters; getCode and
 * getTypeCode read the same field.
 */
package com.dordavex.model;

/**
 * One entry of the tee box wheel: a tee type code and the tee's name.
 */
public class TeeBoxItem {
	private int typeCode;
	private String name;

	public int getTypeCode() {
		return typeCode;
	}

	/**
	 * Same as getTypeCode.
	 */
	public int getCode() {
		return typeCode;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
