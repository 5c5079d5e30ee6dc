/*
 * Fires a spread from a single bullet template: fire adds five MAIN_BULLET objects from the
 * torso's position. The other methods give the player code its animation numbers (8 for idle, 9
 * for fire, 10 for clip change), the fire rate, the on-screen limit, the burst size, the clip size
 * and the clip change time.
 */
package com.syrarix.games.zombie.weapons;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;

/**
 * Five pellets per shot, fanned 5 degrees apart, from a clip of 10.
 */
public class ShotGun implements Weapon {

	public void setFireAnimation(GameObject gameObject) {
		gameObject.animationRunnerVariables.setAnimation(9);
	}

	public void setIdleAnimation(GameObject gameObject) {
		gameObject.animationRunnerVariables.setAnimation(8);
	}

	public void setClipAnimation(GameObject gameObject) {
		gameObject.animationRunnerVariables.setAnimation(10);
	}

	/**
	 * source is the torso and target the bullet template; player is true for a shot to the
	 * right. The torso turns to the side it shoots, and the bullet starts 16 pixels out at the
	 * torso's depth (angle 180 flies right, 0 left).
	 */
	public void fire(GameObject source, GameObject target, Engine engine, boolean player, Script script) {
		source.mirrored.x = player ? 1 : -1;
		target.position.x = source.position.x + source.mirrored.x * 16;
		target.position.y = source.position.y;
		// The fan is centred on the straight shot. To the right the pellets fly at 170, 175, 180,
		// 185 and 190, and to the left at -10, -5, 0, 5 and 10.
		float angle = player ? 170 : -10;
		for (int i = 0; i < 5; i++) {
			// Only the angle and speed change per pellet, so all five pellets start from the same
			// point.
			target.movement.angle = angle + i * 5;
			target.movement.speed = 8;
			engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, target, script);
		}
	}

	public int getFirerate() {
		return 30;
	}

	public int getMaxNumBulletsOnScreen() {
		// 15 is three full bursts of 5 pellets.
		return 15;
	}

	public int getNumBulletsPerBurst() {
		return 5;
	}

	public int getAmmoClipSize() {
		return 10;
	}

	public int getClipChangeTime() {
		return 60;
	}
}
