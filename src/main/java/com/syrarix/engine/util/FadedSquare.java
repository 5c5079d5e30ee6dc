/*
 * Draws the image stretched over rect at depth 4.5 with colour channels 0, 0, 0 and the stored
 * alpha. Width and height are the rectangle's extents truncated to int, e.g. x0 10.7 to x1 50
 * gives a width of 39.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.Image2D;

/**
 * A black square at the given alpha, stretched over a rectangle, to dim what lies under it.
 */
public class FadedSquare {
	private Image2D img;
	private V4 rect;
	private float alpha;

	public FadedSquare(Image2D img, V4 rect, float alpha) {
		this.img = img;
		this.rect = rect;
		this.alpha = alpha;
	}

	public void draw() {
		img.draw(rect.x0, rect.y0, 4.5f, (int) (rect.x1 - rect.x0), (int) (rect.y1 - rect.y0), 0, 0,
				img.getWidth(), img.getHeight(), 0, 0, 0, alpha);
	}
}
