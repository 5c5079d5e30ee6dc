/*
 * Kills the boss door objects so the arena opens once the boss is beaten.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.RunningGameObjectCollection;

/**
 * Opens the boss arena when the boss dies.
 */
public class BossUtils {

	/**
	 * Kills every boss door object among the enemies and the non-interactive objects.
	 */
	public void openClosedOffRoom(Engine engine) {
		for (int layer : new int[] {GameObjectManager.ENEMY, GameObjectManager.NON_INTERACTIVE}) {
			RunningGameObjectCollection objects = engine.gameObjectManager.getRunningObjects(layer);
			// Every slot up to the collection's maximum is checked; inactive slots fail the active
			// test, and matching doors in either layer are all killed.
			for (int i = 0; i < RunningGameObjectCollection.MAX_NUMBER_OF_RUNNING_OBJECTS; i++) {
				GameObject go = objects.get(i);
				if (go.active && "boss_door.g2d".equals(go.propertiesName)) {
					go.dead = true;
				}
			}
		}
	}
}
