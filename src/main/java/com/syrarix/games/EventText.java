/*
 * Mutable slot for one floating text, reused whenever active is false.
 */
package com.syrarix.games;

public class EventText {
	public int textIndex;
	public float x, y, alpha, scale;
	public boolean integer;
	public boolean active = false;
}
