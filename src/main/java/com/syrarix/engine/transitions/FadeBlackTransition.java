/*
 * Full-screen fade that draws one image over the whole area with tint 0,0,0 and uses the cover
 * value as alpha.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.adapters.Image2D;

/**
 * A white image stretched over width x height, tinted black, whose alpha follows the cover.
 */
public class FadeBlackTransition extends Transition {

	private Image2D image;
	private int width;
	private int height;

	public FadeBlackTransition(Image2D image, int width, int height) {
		// The default of 30 frames per half gives 60 frames from start to end.
		this(image, width, height, 30);
	}

	public FadeBlackTransition(Image2D image, int width, int height, int time) {
		this.image = image;
		this.width = width;
		this.height = height;
		this.time = time;
	}

	@Override
	public void draw(float covered) {
		// Alpha equals covered, so the image is fully transparent at 0 and opaque black at 1.
		image.draw(0, 0, Z, width, height, 0, 0, image.getWidth(), image.getHeight(), 0, 0, 0, covered);
	}
}
