/*
 * Implements a straight-firing weapon whose pattern depends on a power level from 0 to MAX_POWER.
 * Below the maximum, each fire call spawns 1 to 8 bullets from the mainShot template at fixed
 * offsets from the plane. The outer left and right bullets run the side scripts and are given a
 * step count. At MAX_POWER it spawns a single mainShotMax shot, at most once per 33 update calls,
 * and update keeps that shot moving with the plane. Two tables indexed by power give the bullets
 * per burst and a factor used for the on-screen limit.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class WeaponStraight implements Weapon {
		/**
		 * Kept in 0..MAX_POWER by addPower; it picks the pattern in fire and is the index into
		 * both tables.
		 */
		int power;
		/**
		 * Cooldown for the max shot: fire sets it to 33, update lowers it by one per call, and
		 * update forces it to 0 once the tracked shot is gone.
		 */
		private int fireFireCounter;
		/**
		 * The last max shot added, with the offset and id it was fired with, so update can move it
		 * along with the plane.
		 */
		private GameObject fireObject;
		private float fireX;
		private float fireY;
		private int fireObjectId;
		
		
		
		private int MAX_POWER=8;
		/**
		 * A Script built here, not taken from the script collection; it is passed for straight
		 * bullets and for the max shot.
		 */
		private Script script=new Script();
		
		/**
		 * Passed to side bullets through scriptHolder.variable0; each pair further out gets a
		 * larger count.
		 */
		private int sideStepCount0=5;
		private int sideStepCount1=10;
		private int sideStepCount2=15;
		
		private int[] numBulletsFiredTab;
		private int[] numBulletsOnScreenTab;
		
		private GameObject mainShot,mainShotMax;
		private Script toLeftScript,toRightScript;
		private Engine engine;
		public WeaponStraight(Engine engine)
		{
			// Bullets spawned per fire call: indices 0..7 match the number of fireSingle calls for
			// that power, and index 8 is the lone max shot.
			numBulletsFiredTab = new int[MAX_POWER+1];
			numBulletsFiredTab[0]=1;
			numBulletsFiredTab[1]=2;
			numBulletsFiredTab[2]=3;
			numBulletsFiredTab[3]=4;
			numBulletsFiredTab[4]=5;
			numBulletsFiredTab[5]=6;
			numBulletsFiredTab[6]=7;
			numBulletsFiredTab[7]=8;
			numBulletsFiredTab[8]=1;
			

			// Multiplied by the burst size in getMaxNumBulletsOnScreen.
			this.numBulletsOnScreenTab = new int[MAX_POWER+1];
			numBulletsOnScreenTab[0] = 4;
			numBulletsOnScreenTab[1] = 4;
			numBulletsOnScreenTab[2] = 4;
			numBulletsOnScreenTab[3] = 4;
			numBulletsOnScreenTab[4] = 3;
			numBulletsOnScreenTab[5] = 3;
			numBulletsOnScreenTab[6] = 3;
			numBulletsOnScreenTab[7] = 3;
			numBulletsOnScreenTab[8] = 1;
			
			// Template reused by fireSingle, which overwrites its position before every addObject
			// call, so this angle and speed apply to every straight and side bullet.
			mainShot=new GameObject();
			mainShot.setProperties((engine.getGameObjectPropertiesCollection().get("main_shot.g2d")));
			mainShot.movement.angle=90.0f;
			mainShot.movement.speed=12.0f;
			
			

			mainShotMax=new GameObject();
			mainShotMax.setProperties((engine.getGameObjectPropertiesCollection().get("main_shot_max_widereal.g2d")));
			mainShotMax.animationRunnerVariables.animation=4;
			
			
			toLeftScript = engine.getScriptCollection().get("main_shot_left.txt");
			toRightScript = engine.getScriptCollection().get("main_shot_right.txt");
			
			this.engine = engine;
		}


		@Override
		public void fire(GameObject mainPlaneObject,V2 bkgPos)
		{
			
			if (power==MAX_POWER){
				if (fireFireCounter<=0){
				fireFireCounter = 33;	
				fireFire(0,-8,mainPlaneObject,bkgPos);
				}

			}else {
				// Each level is built from straight shots (x 0 or ±6, y -7) plus side pairs at ±5
				// with y -6, -5, -4 and step counts 5, 10, 15. For example, power 3 gives two
				// straight shots and one side pair, 4 bullets, which matches
				// numBulletsFiredTab[3].
				if(power==0){
					fireSingle(0,-7,mainPlaneObject,bkgPos,script,0);							
				}				
				if(power==1){
					fireSingle(-6,-7,mainPlaneObject,bkgPos,script,0);
					fireSingle(6,-7,mainPlaneObject,bkgPos,script,0);
				}
				if(power==2){
					fireSingle(0,-7,mainPlaneObject,bkgPos,script,0);							
					fireSingle(-5,-6,mainPlaneObject,bkgPos,toLeftScript,sideStepCount0);							
					fireSingle(5,-6,mainPlaneObject,bkgPos,toRightScript,sideStepCount0);							
				}
				if(power==3){
					fireSingle(-6,-7,mainPlaneObject,bkgPos,script,0);
					fireSingle(6,-7,mainPlaneObject,bkgPos,script,0);							
					fireSingle(-5,-6,mainPlaneObject,bkgPos,toLeftScript,sideStepCount0);							
					fireSingle(5,-6,mainPlaneObject,bkgPos,toRightScript,sideStepCount0);							
				}
				if(power==4){
					fireSingle(0,-7,mainPlaneObject,bkgPos,script,0);		
					fireSingle(-5,-6,mainPlaneObject,bkgPos,toLeftScript,sideStepCount0);							
					fireSingle(5,-6,mainPlaneObject,bkgPos,toRightScript,sideStepCount0);							
					fireSingle(-5,-5,mainPlaneObject,bkgPos,toLeftScript,sideStepCount1);							
					fireSingle(5,-5,mainPlaneObject,bkgPos,toRightScript,sideStepCount1);							
				}
				if(power==5){
					fireSingle(-6,-7,mainPlaneObject,bkgPos,script,0);
					fireSingle(6,-7,mainPlaneObject,bkgPos,script,0);							
					fireSingle(-5,-6,mainPlaneObject,bkgPos,toLeftScript,sideStepCount0);							
					fireSingle(5,-6,mainPlaneObject,bkgPos,toRightScript,sideStepCount0);							
					fireSingle(-5,-5,mainPlaneObject,bkgPos,toLeftScript,sideStepCount1);							
					fireSingle(5,-5,mainPlaneObject,bkgPos,toRightScript,sideStepCount1);							
				}
				if(power==6){
					fireSingle(0,-7,mainPlaneObject,bkgPos,script,0);
					fireSingle(-5,-6,mainPlaneObject,bkgPos,toLeftScript,sideStepCount0);							
					fireSingle(5,-6,mainPlaneObject,bkgPos,toRightScript,sideStepCount0);							
					fireSingle(-5,-5,mainPlaneObject,bkgPos,toLeftScript,sideStepCount1);							
					fireSingle(5,-5,mainPlaneObject,bkgPos,toRightScript,sideStepCount1);							
					fireSingle(-5,-4,mainPlaneObject,bkgPos,toLeftScript,sideStepCount2);							
					fireSingle(5,-4,mainPlaneObject,bkgPos,toRightScript,sideStepCount2);							
				}
				if(power==7){
					fireSingle(-6,-7,mainPlaneObject,bkgPos,script,0);							
					fireSingle(6,-7,mainPlaneObject,bkgPos,script,0);							
					fireSingle(-5,-6,mainPlaneObject,bkgPos,toLeftScript,sideStepCount0);							
					fireSingle(5,-6,mainPlaneObject,bkgPos,toRightScript,sideStepCount0);							
					fireSingle(-5,-5,mainPlaneObject,bkgPos,toLeftScript,sideStepCount1);							
					fireSingle(5,-5,mainPlaneObject,bkgPos,toRightScript,sideStepCount1);							
					fireSingle(-5,-4,mainPlaneObject,bkgPos,toLeftScript,sideStepCount2);							
					fireSingle(5,-4,mainPlaneObject,bkgPos,toRightScript,sideStepCount2);							
				}
				
			}
						
		}
	
		private void fireFire(float x, float y,GameObject mainPlaneObject,V2 bkgPos)
		{
			
			// Spawn point is plane position plus offset plus bkgPos, and update repeats this sum
			// to keep the shot attached.
			mainShotMax.position.x = mainPlaneObject.position.x+x+bkgPos.x;
			mainShotMax.position.y = mainPlaneObject.position.y+y+bkgPos.y;
			mainShotMax.z=2.9f;
			fireObject = engine.gameObjectManager.addObject(
					GameObjectManager.MAIN_BULLET, mainShotMax, script);
			// When addObject returns null, fireObject becomes null, so the next update sets the
			// cooldown to 0 and the following fire at max power tries again.
			if (fireObject!=null){
				// The id is kept so update() can tell whether fireObject still holds this shot or
				// the object has been reused for another one.
				fireObjectId = fireObject.id;
				fireX = x;
				fireY = y;
			}
		}
		private void fireSingle(float x, float y,GameObject mainPlaneObject,V2 bkgPos,Script script,int sideSteps)
		{
			
			mainShot.position.x = mainPlaneObject.position.x+x+bkgPos.x;
			mainShot.position.y = mainPlaneObject.position.y+y+bkgPos.y;
			mainShot.z=2.9f;
			GameObject go=engine.gameObjectManager.addObject(
					GameObjectManager.MAIN_BULLET, mainShot, script);
			// A null result means no bullet was added, so no script variable is set.
			if (go!=null){
				go.scriptHolder.variable0 = sideSteps;
				go.autoClipCounter = 1;
			}
			
		}

	
		@Override
		public int getAutoFire() {
			return 5;
		}

		@Override
		public boolean addPower(int pow) {
			boolean inRange=false;
			power+=pow;
			if (power<0) power=0;
			
			if (power>MAX_POWER)
				power=MAX_POWER;
			else
				inRange=true;

			return inRange;
		}


		@Override
		public int getNumBulletsPerBurst() {
			// Power indexes the table directly, so it must lie in 0..MAX_POWER.
			return numBulletsFiredTab[power];
		}

		@Override
		public void clear() {
			power=0;
		}


		@Override
		public int getMaxNumBulletsOnScreen() {
			// For example, power 5 gives 3 × 6 = 18, and power 8 gives 1 × 1 = 1.
			return numBulletsOnScreenTab[power]*numBulletsFiredTab[power];
		}

		@Override
		public int getPower() {
			return power;
		}



		@Override
		public void setPower(int power) {
			// Only values above MAX_POWER are clamped here.
			this.power=power;
			if (this.power>MAX_POWER)
				this.power=MAX_POWER;
		}
		/**
		 * Lets another plane fire one straight bullet at a given offset with the weapon's own
		 * template and script; a null plane fires nothing.
		 */
		public void fireSingleShot(GameObject helperPlane,float x,float y,V2 bkgPos)
		{
			if (helperPlane!=null){
				fireSingle(x,y,helperPlane,bkgPos,script,0);
			}
		}
		
		@Override
		public void update(GameObject mainPlaneObject,V2 bkgPos)
		{
			if (fireFireCounter>0)
				fireFireCounter--;
			
			
			// Keep the max shot attached to the plane while it is still alive
			if (fireObject!=null && fireObjectId==fireObject.id && fireObject.active){
				fireObject.position.x = mainPlaneObject.position.x+fireX+bkgPos.x;
				fireObject.position.y = mainPlaneObject.position.y+fireY+bkgPos.y;
			}else{
				// The tracked shot is null, reused under another id, or inactive, so the cooldown
				// is cleared and the next max-power fire goes off at once.
				fireFireCounter = 0;
			}
				
		}
		
}
