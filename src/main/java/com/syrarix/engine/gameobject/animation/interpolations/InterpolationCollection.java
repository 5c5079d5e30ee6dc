/*
 * Creates one Interpolation per type number up front, at the array index equal to that type, so
 * callers share instances instead of allocating new ones.
 */
package com.syrarix.engine.gameobject.animation.interpolations;

/**
 * One shared Interpolation per type, looked up by the type number (Interpolation.NONE ... SINE).
 */
public class InterpolationCollection {

	private Interpolation[] interpolations = new Interpolation[Interpolation.NUM_TYPES];

	public InterpolationCollection() {
		for (int i=0; i<interpolations.length; i++)
			interpolations[i] = new Interpolation(i);
	}

	/**
	 * The index is not checked: a number outside 0..NUM_TYPES-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Interpolation interpolation(int index) {
		return interpolations[index];
	}
}
