/*
 * Supplies the one fire method that the pistol and the uzi share, while each subclass gives its
 * own animations and timing figures. A shot always adds exactly one MAIN_BULLET at speed 8.
 */
package com.syrarix.games.zombie.weapons;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;

/**
 * A weapon that fires one bullet straight to the side the player shoots (the pistol and the uzi).
 */
public abstract class SingleShotWeapon implements Weapon {

	/**
	 * source is the torso and target the bullet template; player is true for a shot to the
	 * right. The torso turns to the side it shoots, and the bullet starts 16 pixels out at the
	 * torso's depth (angle 180 flies right, 0 left).
	 */
	public void fire(GameObject source, GameObject target, Engine engine, boolean player, Script script) {
		source.mirrored.x = player ? 1 : -1;
		// mirrored.x is set first because this offset uses it. For example, a torso at x 100
		// shooting left puts the bullet at x 84.
		target.position.x = source.position.x + source.mirrored.x * 16;
		target.position.y = source.position.y;
		target.movement.angle = player ? 180 : 0;
		target.movement.speed = 8;
		engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, target, script);
	}
}
