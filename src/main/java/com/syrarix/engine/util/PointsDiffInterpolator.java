/*
 * Turns the distance between two points into a weight from 0 to 1.
 */
package com.syrarix.engine.util;

public class PointsDiffInterpolator {
	/** 0 at distance minLen or less, 1 at maxLen or more, linear between. */
	public float getFactor(V2 a, V2 b, float minLen, float maxLen) {
		// Needs maxLen above minLen. For example, minLen 10, maxLen 30 and a distance of 20 give
		// (20 - 10) / 20 = 0.5.
		float f = (a.size(b) - minLen) / (maxLen - minLen);
		return f < 0 ? 0 : (f > 1 ? 1 : f);
	}
}
