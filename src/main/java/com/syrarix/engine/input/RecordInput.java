/*
 * One recorded button change, holding its button, its time and its pressed value.
 */
package com.syrarix.engine.input;

public class RecordInput {

	public int button;
	public int time;
	public boolean value;
	
}
