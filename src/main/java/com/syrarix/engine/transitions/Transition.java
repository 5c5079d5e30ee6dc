/*
 * Base class whose subclasses draw one frame of the cover effect for a given amount;
 * TransitionManager computes that amount from time and its frame counter.
 */
package com.syrarix.engine.transitions;

/**
 * Something drawn over the whole screen while the TransitionManager runs it.
 */
public abstract class Transition {

	/**
	 * Drawn above every game, HUD and window image.
	 */
	public static final float Z = 10f;

	/**
	 * Frames for each half of the transition when the user does not give them.
	 */
	protected int time;

	public int getTime() {
		return time;
	}

	/**
	 * covered runs from 0 (nothing covered) to 1 (screen fully covered) and back to 0.
	 */
	public abstract void draw(float covered);
}
