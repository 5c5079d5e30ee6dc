package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/**
 * Flies straight ahead in the facing direction for 45 frames.
 */
public class SwordStraight implements SwordSwingInterface {

	private PlayerElementHandling playerElementHandling;
	private int counter;
	private float vx;
	private float vy;

	public SwordStraight(PlayerElementHandling playerElementHandling) {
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
		vx = 4 * dir;
		vy = 0;
	}

	@Override
	public boolean update(Engine engine, GameObject sword, GameObject main) {
		counter++;
		sword.position.x += vx;
		sword.position.y += vy;
		if (counter >= 45) {
			init(engine, sword, main);
			return true;
		}
		return false;
	}
}
