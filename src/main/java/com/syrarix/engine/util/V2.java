/*
 * Methods change this instance in place and allocate nothing, so a caller can keep one instance
 * and refill it with init. size(o) gives the distance to another point without changing either
 * one.
 */
package com.syrarix.engine.util;

/**
 * A 2D vector; angles are in degrees.
 */
public class V2 {
	public float x, y;

	public V2() {
	}

	public V2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void init(V2 o) {
		x = o.x;
		y = o.y;
	}

	public V2 init(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public void add(V2 o) {
		x += o.x;
		y += o.y;
	}

	public void sub(V2 o) {
		x -= o.x;
		y -= o.y;
	}

	/** This becomes a - b. */
	public void set(V2 a, V2 b) {
		x = a.x - b.x;
		y = a.y - b.y;
	}

	public float size() {
		return (float) java.lang.Math.sqrt(x * x + y * y);
	}

	public float size(V2 o) {
		float dx = x - o.x, dy = y - o.y;
		return (float) java.lang.Math.sqrt(dx * dx + dy * dy);
	}

	/** atan2(y, x) in degrees: the angle a Movement needs to travel from this point to the origin. */
	public float getAngle() {
		// Range is -180 to 180. For example, (0, 10) gives 90, and a Movement at 90 lowers y,
		// towards the origin; (0, 0) gives 0.
		return (float) java.lang.Math.toDegrees(java.lang.Math.atan2(y, x));
	}

	/**
	 * Applies the standard rotation matrix. nx holds the new x aside so that y is computed from
	 * the old x. Example: (1, 0) rotated by 90 becomes about (0, 1).
	 */
	public void rotate(float degrees) {
		double a = java.lang.Math.toRadians(degrees);
		float c = (float) java.lang.Math.cos(a), s = (float) java.lang.Math.sin(a);
		float nx = x * c - y * s;
		y = x * s + y * c;
		x = nx;
	}
}
