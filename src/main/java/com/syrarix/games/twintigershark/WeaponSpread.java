/*
 * Spread weapon whose power level, 0 to 5, sets how many standard shots fan out from the plane at
 * angles to either side. Levels 0–4 add pairs cumulatively on every fire call. Level 5 instead
 * fires five slower, rotated bolts from a second template, rate-limited by a counter that fire
 * sets and update counts down. Each shot is made by repositioning and rotating one template object
 * and passing it to the engine's object manager as a main bullet. Two per-level tables give the
 * burst size and the on-screen limit.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class WeaponSpread implements Weapon{
	//NO GL CALLS WITHIN THIS CLASS!!!
	
	int power;
	
	private static final int MAX_POWER = 5;
	private int fireFireCounter;
	private GameObject mainShot;
	private GameObject mainShotMax;
	
	private Script script = new Script();
	/**
	 * Shots per fire: 2 × power + 1 below the maximum, matching the cumulative pairs in fire, and
	 * 5 at the maximum for the bolts.
	 */
	private int[] numBulletsFiredTab = new int[MAX_POWER+1];
	/**
	 * Bursts allowed at once at each level; getMaxNumBulletsOnScreen multiplies this by the burst
	 * size.
	 */
	private int[] numBulletsOnScreenTab;
	private Engine engine;
	
	public WeaponSpread(Engine e){
		numBulletsFiredTab[0]=1;
		numBulletsFiredTab[1]=3;
		numBulletsFiredTab[2]=5;
		numBulletsFiredTab[3]=7;
		numBulletsFiredTab[4]=9;
		numBulletsFiredTab[5]=5;
		
		numBulletsOnScreenTab = new int[MAX_POWER+1];
		numBulletsOnScreenTab[0]=4;
		numBulletsOnScreenTab[1]=4;
		numBulletsOnScreenTab[2]=3;
		numBulletsOnScreenTab[3]=3;
		numBulletsOnScreenTab[4]=3;
		numBulletsOnScreenTab[5]=1;
		
		mainShot = new GameObject();
		mainShot.setProperties(e.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainShot.animationRunnerVariables.animation=2;
		mainShot.movement.angle = 90;
		mainShot.movement.speed = 12;
		
		mainShotMax = new GameObject();
		mainShotMax.setProperties(e.getGameObjectPropertiesCollection().get("main_shot_max_wide.g2d"));
		this.engine = e;
	}
	
	public void fire(GameObject mainPlaneObject, V2 bkgPos){
		
			
			// The bolts fly at 0, ±30 and ±60 degrees. With fire and update each called once per
			// frame, the 24-count cooldown lets one volley out every 24th frame.
			if(power==MAX_POWER){
				if(this.fireFireCounter<=0){
					fireFireCounter = 24;
					fireLightning(0,-8,0, mainPlaneObject, bkgPos);
					fireLightning(0,-8,-30, mainPlaneObject, bkgPos);
					fireLightning(0,-8,30, mainPlaneObject, bkgPos);
					fireLightning(0,-8,-60, mainPlaneObject, bkgPos);
					fireLightning(0,-8,60, mainPlaneObject, bkgPos);
				}
			}else{
				//NOTE THE >=, NOT ==
				if(power>=0){
					fireSingle(0,-8,0, mainPlaneObject, bkgPos);
				}
				// Pairs are added in the order ±22.5, ±11, ±45 and ±34 degrees, with wider x
				// offsets at each level. At level 4 this gives 1 + 4 × 2 = 9 shots.
				if(power>=1){
					fireSingle(-8,-6,-22.5f, mainPlaneObject, bkgPos);
					fireSingle(8,-6,22.5f, mainPlaneObject, bkgPos);
					
				}if(power>=2){
					fireSingle(-12,-4,-11, mainPlaneObject, bkgPos);
					fireSingle(12,-4,11, mainPlaneObject, bkgPos);
					
				}if(power>=3){
					fireSingle(-16,-2,-45, mainPlaneObject, bkgPos);
					fireSingle(16,-2,45, mainPlaneObject, bkgPos);
					
				}if(power>=4){
					fireSingle(-20,0,-34, mainPlaneObject, bkgPos);
					fireSingle(20,0,34, mainPlaneObject, bkgPos);
				}
			}
	}
	
	private void fireLightning(float x, float y, float angle, GameObject mainPlaneObject, V2 bkgPos) {
		mainShotMax.position.x = mainPlaneObject.position.x+x+bkgPos.x;
		mainShotMax.position.y = mainPlaneObject.position.y+y+bkgPos.y;
		mainShotMax.rotation = angle;
		// Flight direction is 90 plus the tilt, the same base the constructor gives mainShot.
		// rotation turns the sprite by the same tilt.
		mainShotMax.movement.angle = 90+angle;
		// Bolts move at 6, half the standard shot speed of 12.
		mainShotMax.movement.speed = 6;
		mainShotMax.z=2.9f;
		engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET,mainShotMax, script);
	}

	private void fireSingle(float x, float y, float angle, GameObject mainPlaneObject, V2 bkgPos) {
		mainShot.position.x = mainPlaneObject.position.x+x+bkgPos.x;
		mainShot.position.y = mainPlaneObject.position.y+y+bkgPos.y;
		mainShot.movement.angle = 90+angle;
		mainShot.rotation = angle;
		
		mainShot.z=2.9f;
		GameObject go = engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET,mainShot, script);
		// The null check covers addObject returning no object; only standard shots get
		// autoClipCounter.
		if(go!=null)
			go.autoClipCounter=1;
	}
	
	
	public int getAutoFire() {
		return 5;
	}

	/**
	 * Clamps to 0..5 and returns false only when the sum passed 5.
	 */
	public boolean addPower(int pow) {
		boolean returnVal = false;
		power += pow;	
		if(power<0)
			power=0;
		if(power>MAX_POWER)
			power=MAX_POWER;
		else
			returnVal = true;
		return returnVal;
	}

	public int getNumBulletsPerBurst() {
		return numBulletsFiredTab[power];
	}

	public void clear() {
		power = 0;
	}

	public int getMaxNumBulletsOnScreen() {
		// Power 2 gives 3 × 5 = 15; power 5 gives 1 × 5 = 5.
		return numBulletsOnScreenTab[power] * numBulletsFiredTab[power];
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
		if(this.power > MAX_POWER)
			this.power = MAX_POWER;
	}

	/**
	 * Only the bolt cooldown advances here.
	 */
	public void update(GameObject mainPlaneObject, V2 bkgPos) {
		if(this.fireFireCounter>0)
			this.fireFireCounter--;
		
	}
}
