/*
 * Callback through which the TransitionManager hands control to its caller at the midpoint of a
 * transition.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.Engine;

public interface TransitionListener {
	/**
	 * Called once, on the update when the screen becomes fully covered.
	 */
	public void transitionInDone(Transition transition, Engine engine);
}
