/*
 * Plain public fields; each user decides which reading applies, and FadedSquare reads them as a
 * rectangle.
 */
package com.syrarix.engine.util;

/**
 * Either margins (left, top, right, bottom) or a rectangle from (x0,y0) to (x1,y1).
 */
public class V4 {
	public float x0, y0, x1, y1;
}
