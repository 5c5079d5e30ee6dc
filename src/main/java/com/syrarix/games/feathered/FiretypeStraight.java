/*
 * Spawns the player's straight-ahead bullets and sets the medal counts needed to climb power
 * levels. fire adds one more pair of bullets for each power level and hands each bullet to
 * createMainBullet. createMainBullet reuses one template object, places it relative to the object
 * Player currently returns, and passes it to the engine's object manager. Player reads the
 * thresholds through getMedalsForPowerLevel and isMax.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

public class FiretypeStraight implements FireType {
	GameObject playerObject;
	GameObject spawnedBullet;
	
	/**
	 * Power runs from 0 to 3, and 3 counts as max; the threshold array only needs entries for
	 * levels 0, 1 and 2.
	 */
	private int POW_MAX = 3;
	
	/**
	 * One template is shared by every shot, and its position and motion are overwritten on each
	 * createMainBullet call before it is passed to addObject.
	 */
	private GameObject bullet0Init = new GameObject();
	private Player player;
	private Script script;
	private int[] powerLevels;
	
	public FiretypeStraight(GameObjectPropertiesCollection gameObjectPropertiesCollection, Player player, Script script){
		
		bullet0Init.setProperties(gameObjectPropertiesCollection.get("main_bullet0.g2d"));
	
		
		this.player = player;
		this.script = script;
		
		//Medals needed to reach the next power level
		powerLevels = new int[POW_MAX];
		powerLevels[0] = 25;
		powerLevels[1] = 150;
		powerLevels[2] = 300;
	}
	
	@Override
	public void fire(int pow, Engine engine) {
		
			// The bullet count grows with power: pow 0 gives one bullet, 1 gives three, 2 gives
			// five and 3 gives seven, added as mirrored pairs further back and wider.
			createMainBullet(0, 0, engine);
			if(pow >= 1){
				createMainBullet(-8, -8, engine);
				createMainBullet(-8, 8, engine);
			}
			
			if(pow >= 2){
				createMainBullet(-20, -16, engine);
				createMainBullet(-20, 16, engine);
			}
			
			if(pow == 3){
				createMainBullet(-40, -24, engine);
				createMainBullet(-40, 24, engine);
			}
	}
	
	private void createMainBullet(float x, float y, Engine engine){
		playerObject = player.getPlayerObject();	
		bullet0Init.position.x = playerObject.position.x + x;
		// Each offset is added to the player's current position, and y gets an extra pixel; pow 3
		// puts an outer pair at x-40 and y±24 from the player.
		bullet0Init.position.y = playerObject.position.y + 1 + y;
		bullet0Init.movement.angle = 180;
		bullet0Init.movement.speed = 12;
		// The bullet is placed slightly below the player in z.
		bullet0Init.z = playerObject.z - 0.1f;
		bullet0Init.relative.value = RelativeType.SCREEN;
		
		spawnedBullet = engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, bullet0Init, script);
		// addObject may return null, so the clip counter is set only when a bullet was actually
		// spawned.
		if(spawnedBullet != null){
			spawnedBullet.autoClipCounter = 5;
		}
	}

	@Override
	public int getMedalsForPowerLevel(int pow){
		// Levels at or above max are clamped to the last entry, so pow 3 reads index 2 and gets
		// 300.
		if(pow >= POW_MAX){
			pow = POW_MAX-1;
		}
		return powerLevels[pow];
	}

	@Override
	public boolean isMax(int pow) {
		return (pow >= POW_MAX);
	}
}
