/*
 * The drawing contract between engine and host. The overloads draw a source rectangle at its own
 * size, the same rotated, a rectangle stretched to w x h, or the whole image with pivot, rotation,
 * mirror and scale, plus a hit flash and an additive variant. r, g, b and alpha are colour
 * multipliers.
 */
package com.syrarix.engine.adapters;

/**
 * An image the host draws. Every draw only queues the image at depth z; the host sorts by z.
 */
public interface Image2D {
	/**
	 * Called by the engine on each image; the host may leave it empty.
	 */
	void update();
	int getWidth();
	int getHeight();
	void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
			float r, float g, float b, float a);
	void draw(float x, float y, float z, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
			float r, float g, float b, float a, float rotation);
	void draw(float x, float y, float pivotX, float pivotY, float rotation, int mirrorX, int mirrorY,
			float alpha, float scaleX, float scaleY, float z, float r, float g, float b, boolean objectHitOverlayEffect);
	void draw(float x, float y, float z, int w, int h, int sourceX, int sourceY, int sourceWidth, int sourceHeight,
			float r, float g, float b, float a);
	void draw(float x, float y, float pivotX, float pivotY, float rotation, int mirrorX, int mirrorY,
			float alpha, float scaleX, float scaleY, float z, float r, float g, float b, boolean objectHitOverlayEffect,
			boolean additive);
}
