/*
 * Holds start speed and gravity, set by subclasses; throwSword sets velocity from the facing,
 * update adds gravity then moves, and after 45 frames calls init to rest the sword.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/**
 * Flies straight ahead in the facing direction for 45 frames. The other 45-frame swings start
 * with another speed and may fall with gravity.
 */
public class SwordStraight implements SwordSwingInterface {

	private PlayerElementHandling playerElementHandling;
	private float speedX;
	private float speedY;
	private float gravity;
	private int counter;
	private float vx;
	private float vy;

	/**
	 * Default: 4 px per frame forward, none up, no gravity, so 180 px in 45 frames.
	 */
	public SwordStraight(PlayerElementHandling playerElementHandling) {
		this(playerElementHandling, 4, 0, 0);
	}

	protected SwordStraight(PlayerElementHandling playerElementHandling, float speedX, float speedY, float gravity) {
		this.playerElementHandling = playerElementHandling;
		this.speedX = speedX;
		this.speedY = speedY;
		this.gravity = gravity;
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
		vx = speedX * dir;
		vy = speedY;
	}

	@Override
	public boolean update(Engine engine, GameObject sword, GameObject main) {
		counter++;
		// Gravity is added before moving, so even the first frame feels it: SwordLoob moves -3.75
		// px on frame one.
		vy += gravity;
		sword.position.x += vx;
		sword.position.y += vy;
		// counter is reset only in throwSword, so throwSword must come before the first update.
		if (counter >= 45) {
			init(engine, sword, main);
			return true;
		}
		return false;
	}
}
