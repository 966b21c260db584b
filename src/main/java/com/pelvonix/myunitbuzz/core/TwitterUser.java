/*
 * Holds a single name string, null until setName is called.
 */
package com.pelvonix.myunitbuzz.core;

public class TwitterUser {
	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
