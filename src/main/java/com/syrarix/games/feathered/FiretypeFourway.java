package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

/**
 * Four-way shot: forward, back, up and down, and each power level adds a pair of diagonals, so
 * power 0..3 gives 4, 6, 8 or 10 bullets.
 */
public class FiretypeFourway implements FireType {
	GameObject player;
	GameObject tmp;
	
	private int POW_MAX = 3;
	
	private GameObject bulletInit = new GameObject();
	private Player playerO;
	private Script script;
	private int[] powerLevels;
	
	public FiretypeFourway(GameObjectPropertiesCollection gameObjectPropertiesCollection, Player player, Script script){
		bulletInit.setProperties(gameObjectPropertiesCollection.get("main_bullet2.g2d"));
		playerO = player;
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
		createBullet(0, engine);
		createBullet(90, engine);
		createBullet(270, engine);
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
	
	/**
	 * The template bullet is overwritten on every call and starts at the player's position.
	 */
	private void createBullet(float angle, Engine engine){
		player = playerO.getPlayerObject();
		bulletInit.position.x = player.position.x;
		bulletInit.position.y = player.position.y + 1;
		bulletInit.movement.angle = angle;
		bulletInit.movement.speed = 12;
		bulletInit.z = player.z - 0.1f;
		bulletInit.relative.value = RelativeType.SCREEN;
		
		tmp = engine.gameObjectManager.addObject(3, bulletInit, script);
		tmp.autoClipCounter = 5;
	}

	@Override
	public int getMedalsForPowerLevel(int pow){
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
