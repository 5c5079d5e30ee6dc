/*
 * One drawing method; NinePatchBackground is the implementation that BackgroundCollection creates.
 */
package com.syrarix.engine.windowsystem;

/**
 * A background drawn behind a window or component, stretched over the rectangle with its top-left
 * at x, y.
 */
public interface WindowBackground {
	void draw(int x, int y, int w, int h, float alpha);
}
