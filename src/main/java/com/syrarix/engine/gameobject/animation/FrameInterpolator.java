/*
 * Holds one blend weight that set computes from an interpolation curve chosen by index, and blends
 * pairs of values linearly with it.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;

/**
 * Blends joint values between the current keyframe and the next. set fixes the weight once per
 * draw; get then blends each value with it.
 */
public class FrameInterpolator {

	private InterpolationCollection interpolationCollection;
	private float factor;

	public FrameInterpolator(InterpolationCollection interpolationCollection) {
		this.interpolationCollection = interpolationCollection;
	}

	public void set(int interpolation, float t) {
		// The curve maps the linear fraction t to the weight used by every get until the next set.
		factor = interpolationCollection.interpolation(interpolation).get(t);
	}

	public float get(float from, float to) {
		// With factor 0.25, blending from 10 to 30 gives 15.
		return from + (to - from) * factor;
	}
}
