/*
 * Drops one boss weapon every INTERVAL update calls, picked by the caller's index 0 to 2 into the
 * three templates built from the properties names. reset restarts the count, so the first drop
 * comes INTERVAL updates after it.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;

/**
 * Rains the boss weapon chosen by global event 1 (0 fireball, 1 iceball, 2 spear) down from the
 * top of the view while the boss fight runs.
 */
public class BossWeapons {

	private static final int INTERVAL = 60;
	/**
	 * Templates reused for every drop: each spawn rewrites their position and movement before
	 * addObject.
	 */
	private GameObject[] weapons = new GameObject[3];
	private Script script;
	private int counter;

	public BossWeapons(GameObjectPropertiesCollection gameObjectPropertiesCollection, ScriptCollection scriptCollection) {
		String[] names = {"fireball.g2d", "iceball.g2d", "spear.g2d"};
		for (int i = 0; i < weapons.length; i++) {
			weapons[i] = new GameObject();
			weapons[i].setProperties(gameObjectPropertiesCollection.get(names[i]));
		}
		script = scriptCollection.nullScript;
	}

	public void reset() {
		counter = 0;
	}

	public void update(int weapon, Engine engine) {
		if (++counter % INTERVAL == 0) {
			GameObject go = weapons[weapon];
			// x starts at the view's left edge plus 16 and a random share of 320 px; y is the
			// view's top.
			go.position.x = engine.gameObjectManager.engineCallback.getBackgroundPosition().x + 16 + (float) StaticHolder.Math.random() * 320;
			go.position.y = engine.gameObjectManager.engineCallback.getBackgroundPosition().y;
			// Angle 270 points straight down.
			go.movement.angle = 270;
			go.movement.speed = 2;
			engine.gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, go, script);
		}
	}
}
