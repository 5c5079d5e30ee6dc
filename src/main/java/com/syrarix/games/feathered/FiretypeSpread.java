/*
 * Spawns bullets from a single template object built from a bullet properties entry. The template
 * is moved to the player for each shot and handed to the engine's object manager. fire decides the
 * angles and createBullet does the spawning, and subclasses reuse both. Medal costs come from a
 * small table indexed by power and clamped at the top.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

/**
 * Spread shot: a fan around straight ahead (angle 180) that widens with power, so power 0..3
 * gives 3, 5, 7 or 9 bullets, 8 degrees apart.
 */
public class FiretypeSpread implements FireType {
	/**
	 * These hold the last player object read and the last bullet spawned, and every createBullet
	 * call rewrites both.
	 */
	GameObject playerObject;
	GameObject spawnedBullet;
	
	private int POW_MAX = 3;
	
	private GameObject bulletInit = new GameObject();
	private Player player;
	private Script script;
	private int[] powerLevels;
	
	public FiretypeSpread(GameObjectPropertiesCollection gameObjectPropertiesCollection, Player player, Script script){
		this(gameObjectPropertiesCollection, player, script, "main_bullet1.g2d");
	}

	protected FiretypeSpread(GameObjectPropertiesCollection gameObjectPropertiesCollection, Player player, Script script, String bullet){
		bulletInit.setProperties(gameObjectPropertiesCollection.get(bullet));
		this.player = player;
		this.script = script;
		
		//Medals needed to reach the next power level, indexed by the current level
		powerLevels = new int[POW_MAX];
		powerLevels[0] = 25;
		powerLevels[1] = 150;
		powerLevels[2] = 300;
	}
	
	@Override
	public void fire(int pow, Engine engine) {
		createBullet(180, engine);
		// At pow 1 the loop runs i = 1 and 2, adding 172/188 and then 164/196 around the centre
		// bullet, 5 bullets in all.
		for(int i = 1; i <= pow + 1; i++){
			createBullet(180 - i * 8, engine);
			createBullet(180 + i * 8, engine);
		}
	}
	
	/**
	 * The template bullet is overwritten on every call and starts at the player's position.
	 */
	protected void createBullet(float angle, Engine engine){
		playerObject = player.getPlayerObject();
		bulletInit.position.x = playerObject.position.x;
		bulletInit.position.y = playerObject.position.y + 1;
		bulletInit.movement.angle = angle;
		bulletInit.movement.speed = 12;
		bulletInit.z = playerObject.z - 0.1f;
		bulletInit.relative.value = RelativeType.SCREEN;
		
		// A null return leaves the auto-clip counter unset, and the volley goes on with the next
		// angle.
		spawnedBullet = engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, bulletInit, script);
		if(spawnedBullet != null){
			spawnedBullet.autoClipCounter = 5;
		}
	}

	@Override
	public int getMedalsForPowerLevel(int pow){
		// Powers at or beyond the cap read the last entry, so pow 3 and pow 5 both give 300.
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
