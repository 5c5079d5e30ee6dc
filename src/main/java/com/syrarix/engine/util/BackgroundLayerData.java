/*
 * Mutable values for one layer draw; the defaults are fully opaque with a white tint.
 */
package com.syrarix.engine.util;

/**
 * One background layer as it is about to be drawn; the game may change it in willDrawLayer.
 */
public class BackgroundLayerData {
	public int layerIndex;
	public float alpha = 1;
	public EngineColor color = new EngineColor(1, 1, 1);
	public int[] pos = new int[2];
}
