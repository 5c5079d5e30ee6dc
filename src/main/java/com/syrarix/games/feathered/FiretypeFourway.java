/*
 * Reuses everything of the spread shot except two things: the bullet graphic, passed through the
 * protected constructor, and the pattern in fire. Medal costs and the power cap of 3 are
 * inherited.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;

/**
 * Four-way shot: forward, back, up and down, and each power level adds a pair of diagonals, so
 * power 0..3 gives 4, 6, 8 or 10 bullets. It fires and levels up as the spread shot does.
 */
public class FiretypeFourway extends FiretypeSpread {
	
	public FiretypeFourway(GameObjectPropertiesCollection gameObjectPropertiesCollection, Player player, Script script){
		super(gameObjectPropertiesCollection, player, script, "main_bullet2.g2d");
	}
	
	@Override
	public void fire(int pow, Engine engine) {
		createBullet(180, engine);
		createBullet(0, engine);
		createBullet(90, engine);
		createBullet(270, engine);
		// The conditions stack rather than choose: at pow 2 the first two pairs both fire, so 4 +
		// 2 + 2 = 8 bullets.
		if(pow >= 1){
			createBullet(150, engine);
			createBullet(210, engine);
		}
		if(pow >= 2){
			createBullet(30, engine);
			createBullet(330, engine);
		}
		if(pow >= 3){
			createBullet(165, engine);
			createBullet(195, engine);
		}
	}
}
