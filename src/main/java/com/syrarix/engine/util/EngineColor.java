/*
 * A mutable RGB triple. set copies the channels, so the two colours stay separate objects
 * afterwards.
 */
package com.syrarix.engine.util;

/**
 * A colour with channels from 0 to 1.
 */
public class EngineColor {
	public float r, g, b;

	public EngineColor() {
	}

	public EngineColor(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public void set(EngineColor c) {
		r = c.r;
		g = c.g;
		b = c.b;
	}
}
