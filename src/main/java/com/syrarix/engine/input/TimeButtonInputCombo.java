/*
 * One playback entry, holding its time, its button and its pressed value.
 */
package com.syrarix.engine.input;

public class TimeButtonInputCombo {

	public int button;
	public int time;
	public boolean value;
	
}
