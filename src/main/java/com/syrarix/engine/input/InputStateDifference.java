/*
 * Marks, for each button, whether a stored snapshot differs from the current state; update
 * rewrites every flag on each call.
 */
package com.syrarix.engine.input;

/**
 * Which buttons differ between a stored InputState snapshot and the helper's current buttons.
 */
public class InputStateDifference {

	public boolean[] changed;

	public InputStateDifference(int numButtons) {
		changed = new boolean[numButtons];
	}

	/**
	 * Both arrays need at least changed.length entries.
	 */
	public void update(boolean[] snapshot, boolean[] current) {
		for (int i=0; i<changed.length; i++) {
			changed[i] = snapshot[i] != current[i];
		}
	}
}
