/*
 * Runs a sword throw that returns: throwSword sets the start speed away from the player, update
 * moves the sword each frame and decides when the swing ends, and init puts it back to rest with
 * collisions off.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/**
 * Flies forward, slows, turns and comes back to the player, following the player's height.
 */
public class SwordBoomerang implements SwordSwingInterface {

	private PlayerElementHandling playerElementHandling;
	private int counter;
	private float vx;
	private float vy;
	private float dir;

	public SwordBoomerang(PlayerElementHandling playerElementHandling) {
		this.playerElementHandling = playerElementHandling;
	}

	@Override
	public void init(Engine engine, GameObject sword, GameObject main) {
		sword.animationRunnerVariables.setAnimation(playerElementHandling.getSwordIdleAnimation());
		sword.collisionActive = false;
	}

	@Override
	public void throwSword(Engine engine, GameObject sword, GameObject main) {
		sword.animationRunnerVariables.setAnimation(playerElementHandling.getSwordThrowAnimation());
		sword.collisionActive = true;
		counter = 0;
		// mirrored.x 1 means the player faces left.
		float dir = main.mirrored.x == 1 ? -1 : 1;
		vx = 5 * dir;
		vy = 0;
		this.dir = dir;
	}

	@Override
	public boolean update(Engine engine, GameObject sword, GameObject main) {
		counter++;
		// vx starts at 5 and loses 0.2 per frame, so it reaches 0 after 25 frames and then points
		// back; the counter > 25 test keeps the swing from ending while the sword is still near
		// the player at the throw.
		vx -= 0.2f * dir;
		// Each frame closes a tenth of the gap to 6 px above the player's y.
		vy = (main.position.y - 6 - sword.position.y) * 0.1f;
		sword.position.x += vx;
		sword.position.y += vy;
		if ((counter > 25 && Math.abs(sword.position.x - main.position.x) < 12) || counter >= 90) {
			init(engine, sword, main);
			return true;
		}
		return false;
	}
}
