/*
 * Holds one region as a plain id and name pair, filled through its setters; nothing checks either
 * value.
 */
package com.dordavex.model;

/**
 * A region of clubs, with the id the server uses and its name.
 */
public class Region {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
