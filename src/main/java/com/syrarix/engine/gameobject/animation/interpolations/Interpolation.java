/*
 * Turns the progress t between two animation keys into the weight of the second key, using the
 * curve picked by the type number given at construction; any number other than LINEAR..SINE gives
 * 0, like NONE.
 */
package com.syrarix.engine.gameobject.animation.interpolations;

import com.syrarix.engine.adapters.StaticHolder;

/**
 * Maps the progress t (0..1) between two keys to the weight of the second key.
 */
public class Interpolation {
	public static final int NONE = 0;
	public static final int LINEAR = 1;
	public static final int EASE_IN = 2;
	public static final int EASE_OUT = 3;
	public static final int EASE_IN_OUT = 4;
	public static final int SINE = 5;
	public static final int NUM_TYPES = 6;

	private int type;

	public Interpolation(int type) {
		this.type = type;
	}

	public float get(float t) {
		switch (type) {
		case LINEAR:
			return t;
		case EASE_IN:
			return t*t;
		case EASE_OUT:
			// t*(2-t) rises fast and then flattens: t = 0.5 gives 0.5 * 1.5 = 0.75.
			return t*(2-t);
		case EASE_IN_OUT:
			return t*t*(3-2*t);
		case SINE:
			// t*90 with StaticHolder.Math.sin taking degrees, as ParticleEmitter uses it, sweeps
			// 0..90 and so ends at weight 1.
			return StaticHolder.Math.sin(t*90);
		}
		// NONE holds the first key until the next one starts.
		return 0;
	}
}
