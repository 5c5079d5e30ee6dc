/*
 * Loads left and right arrow images and draws them with one shared pulsing scale. update must be
 * called once per frame to advance the pulse. Until update first runs, the scale stays 0.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;

public class NavigationArrowsHandler {
	private Image2D[] arrows;
	private int counter;
	private float arrowScale;

	public NavigationArrowsHandler(Engine e) {
		arrows = new Image2D[2];
		arrows[0] = e.imageCollection.getImage("arrow_left.png");
		arrows[1] = e.imageCollection.getImage("arrow_right.png");
	}

	public void update() {
		counter++;

		// With a sine in -1..1, the scale stays between 0.5 and 1.0; a sine of 0 gives 0.75.
		arrowScale = 0.75f + StaticHolder.Math.sin(counter * 16.0f) * 0.25f;
	}

	public void drawRight(int x, int y) {
		// Both draw methods use the same arguments apart from the image.
		arrows[1].draw(
				x, y, 0.0f, 0.0f, 0.0f, 1, 1, 1.0f, arrowScale, arrowScale,
				4.0f, 1.0f, 1.0f, 1.0f, false);
	}

	public void drawLeft(int x, int y) {
		arrows[0].draw(
				x, y, 0.0f, 0.0f, 0.0f, 1, 1, 1.0f, arrowScale, arrowScale,
				4.0f, 1.0f, 1.0f, 1.0f, false);
	}
}
