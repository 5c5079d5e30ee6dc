/*
 * Full-screen transition that draws the same image twice, tinted with the colour, as two bands
 * whose width grows with the interpolated cover.
 */
package com.syrarix.engine.transitions;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.animation.interpolations.Interpolation;
import com.syrarix.engine.util.EngineColor;

/**
 * Two curtains of the colour close from the left and right edges until they meet in the middle,
 * then open again. The interpolation shapes their movement.
 */
public class CurtainTransition extends Transition {

	private Image2D image;
	private int width;
	private int height;
	private EngineColor color;
	private Interpolation interpolation;

	public CurtainTransition(Image2D image, int width, int height, EngineColor color, Interpolation interpolation) {
		this.image = image;
		this.width = width;
		this.height = height;
		this.color = color;
		this.interpolation = interpolation;
	}

	@Override
	public void draw(float covered) {
		// width / 2 is integer division before scaling, and adding 0.5 before truncating rounds
		// the result: width 640 with an interpolated 0.25 gives 80 pixels per band.
		int half = (int) (width / 2 * interpolation.get(covered) + 0.5f);
		image.draw(0, 0, Z, half, height, 0, 0, image.getWidth(), image.getHeight(), color.r, color.g, color.b, 1f);
		// The right band starts at width minus half, so it ends at the right edge.
		image.draw(width - half, 0, Z, half, height, 0, 0, image.getWidth(), image.getHeight(), color.r, color.g, color.b, 1f);
	}
}
