/*
 * Keeps a base colour and a derived colour. Each update scales the base by a factor between 0.5
 * and 1 that follows the absolute sine of the frame count, so the brightness falls and rises again
 * every 30 updates.
 */
package com.syrarix.engine.util;

/**
 * A colour whose brightness pulses once per update.
 */
public class Flash {
	private EngineColor base;
	private EngineColor color = new EngineColor();
	private int frame;

	public Flash(float r, float g, float b) {
		base = new EngineColor(r, g, b);
		color.set(base);
	}

	/**
	 * Only the base changes here; getColor shows the new colour after the next update.
	 */
	public void set(EngineColor c) {
		base.set(c);
	}

	public void update() {
		frame++;
		// Example: frame 15 gives sin(PI/2) = 1 and factor 1; frame 30 gives sin(PI) = 0 and
		// factor 0.5.
		float f = 0.5f + 0.5f * (float) java.lang.Math.abs(java.lang.Math.sin(frame * java.lang.Math.PI / 30));
		color.r = base.r * f;
		color.g = base.g * f;
		color.b = base.b * f;
	}

	public EngineColor getColor() {
		return color;
	}
}
