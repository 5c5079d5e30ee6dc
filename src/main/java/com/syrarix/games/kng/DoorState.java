/*
 * Remembers one door's number, tile area and open state. openIfOrb marks it open on a matching
 * number; removeTilesIfOpen then blanks its tiles each time its room is loaded, because a fresh
 * scene brings the tiles back, and adds the opening animation once.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2int;

/**
 * A door of blocking tiles on the standing layer of a room. It opens when the orb (or boss) with
 * its number is destroyed.
 */
public class DoorState {

	private int number;
	private V2int position = new V2int();
	private V2int size = new V2int();
	private boolean open;
	private boolean animationShown;

	/**
	 * Position and size are in tiles.
	 */
	public DoorState(int number, int tileX, int tileY, int width, int height) {
		this.number = number;
		position.x = tileX;
		position.y = tileY;
		size.x = width;
		size.y = height;
	}

	public void openIfOrb(int orbNumber) {
		if (orbNumber == number) {
			open = true;
		}
	}

	/**
	 * Clears the tiles every time the room is shown; the opening animation plays only the first
	 * time.
	 */
	public void removeTilesIfOpen(Engine engine, GameObject doorAnimation, Script doorAnimationScript) {
		if (open) {
			Map map = engine.getScene().getMap();
			// Tile value 0 is written over the door's whole width by height area.
			map.fillArea(map.standingLayer, position, size, 0);
			if (!animationShown) {
				animationShown = true;
				// Tile coordinates become pixels: tile 18 with 16 px tiles gives x 288.
				doorAnimation.position.x = position.x * map.tileWidth;
				doorAnimation.position.y = position.y * map.tileHeight;
				engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, doorAnimation, doorAnimationScript);
			}
		}
	}
}
