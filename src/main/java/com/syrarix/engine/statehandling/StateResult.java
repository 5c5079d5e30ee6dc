/*
 * Passes int pairs from one state to the next through add and get; reset empties the list for
 * reuse without allocating.
 */
package com.syrarix.engine.statehandling;

/**
 * Fixed-capacity list of int key/value pairs handed from one state to the next. An add past
 * maxSize throws ArrayIndexOutOfBoundsException.
 */
public class StateResult {
	private int index;
	private int[] resultKeys;
	private int[] resultValues;

	public StateResult(int maxSize) {
		resultKeys = new int[maxSize];
		resultValues = new int[maxSize];
	}

	public void add(int key, int value) {
		resultKeys[index] = key;
		resultValues[index++] = value;
	}

	public void reset() {
		// Old pairs stay in the arrays, but get no longer sees them.
		index = 0;
	}

	/**
	 * Returns the first match for a duplicate key, and -1 for an absent one.
	 */
	public int get(int key) {
		for (int i = 0; i < index; i++) {
			if (key == resultKeys[i]) {
				return resultValues[i];
			}
		}
		// A stored value of -1 cannot be told apart from a missing key.
		return -1;
	}
}
