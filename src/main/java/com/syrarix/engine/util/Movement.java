/*
 * Each move first adds acceleration to speed, then steps the position along angle and remembers
 * that step. undo subtracts exactly that step but leaves the accelerated speed in place.
 */
package com.syrarix.engine.util;

/**
 * Speed along an angle in degrees: 0 moves left, 90 up, 180 right, 270 down (y grows downwards).
 */
public class Movement {
	public float angle, speed, acceleration;
	private float lastDx, lastDy;

	/**
	 * The last step is not copied, so undo only takes back moves made through this object.
	 */
	public void init(Movement m) {
		angle = m.angle;
		speed = m.speed;
		acceleration = m.acceleration;
	}

	public void move(V2 pos) {
		speed += acceleration;
		double a = java.lang.Math.toRadians(angle);
		// Example: angle 90 and speed 2 give dx = -cos 90 * 2, about 0, and dy = -2, so the point
		// moves two units up.
		lastDx = (float) -java.lang.Math.cos(a) * speed;
		lastDy = (float) -java.lang.Math.sin(a) * speed;
		pos.x += lastDx;
		pos.y += lastDy;
	}

	/** Takes back the last move. */
	public void undo(V2 pos) {
		pos.x -= lastDx;
		pos.y -= lastDy;
	}
}
