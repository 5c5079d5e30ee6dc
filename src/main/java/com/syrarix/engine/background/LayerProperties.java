/*
 * Public fields that Map reads per layer when it draws tiles and places obstacles.
 */
package com.syrarix.engine.background;

/**
 * How one map layer is drawn: its depth, and how far it scrolls per camera pixel (parallax).
 */
public class LayerProperties {
	public float z, positionMultiplicatorX, positionMultiplicatorY;
}
