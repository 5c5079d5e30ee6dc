/*
 * Keeps a reference to the shared background position and rewrites its fields in place.
 * setAtMiddleBottom places the view for a freshly loaded scene, and update scrolls it and wraps.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.util.V2;

/**
 * Scrolls the background of the menu screens. It moves the background position the engine reads
 * (the one Playing owns) in place and never replaces it.
 */
public class CommonBackground {

	private static final int SCREEN_WIDTH = 192;
	private static final int SCREEN_HEIGHT = 352;
	private Engine engine;
	private V2 position;

	public CommonBackground(Engine e, V2 backgroundPosition) {
		this.engine = e;
		this.position = backgroundPosition;
	}

	/**
	 * Centred horizontally with the view at the bottom of the current scene's map.
	 */
	public void setAtMiddleBottom() {
		V2 size = engine.getScene().getBackgroundSize();
		// Example: a 256 by 1000 map gives x 32 and y 648.
		position.x = (size.x - SCREEN_WIDTH) / 2;
		position.y = size.y - SCREEN_HEIGHT;
	}

	/**
	 * Moves the view by dy; past the top of the map it starts again at the bottom.
	 */
	public void update(float dy) {
		position.y += dy;
		// Only moving past the top wraps; the view jumps back to the same y that setAtMiddleBottom
		// uses.
		if (position.y < 0) {
			position.y = engine.getScene().getBackgroundSize().y - SCREEN_HEIGHT;
		}
	}

	public V2 getPosition() {
		return position;
	}
}
