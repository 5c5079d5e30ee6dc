/*
 * Reads floats, ints and strings in order from a named binary source.
 */
package com.syrarix.engine.adapters;

/**
 * A binary file read in order.
 */
public interface Stream {
	float readFloat();
	int readInt();
	String readString();
	void close();
	String getName();
}
