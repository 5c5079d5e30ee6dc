/*
 * Blue ship variant: fires five bullets straight up in parallel lanes, then calls
 * wingmates.fire(), with each lane's strength taken from the player's power level. Each bullet is
 * spawned from the reused mainBulletProps template and then switched to world coordinates against
 * backgroundPosition. Its poses use animation indices 0, 1, 2 and 7.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.wingmates.WingMates;

public class PlayerTypeBlue implements PlayerType {
	private static final int MAIN_SHOT_0_ANIMATION = 0;
	private static final int MAIN_SHOT_1_ANIMATION = 2;
	private static final int MAIN_SHOT_2_ANIMATION = 3;
	private static final int MAIN_SHOT_3_ANIMATION = 4;
	private static final int MAIN_SHOT_4_ANIMATION = 5;
	private static final int MAIN_SHOT_5_ANIMATION = 6;
	private GameObject mainBulletProps;
	private Engine engine;
	private GameObject mainBulletObject;
	private Script nullScript;
	private Image2D hudShip, hudBomb;
	public PlayerTypeBlue(Engine engine, Image2D hudShip, Image2D hudBomb) {
		mainBulletProps = new GameObject();
		nullScript = new Script();
		this.engine = engine;
		this.hudShip = hudShip;
		this.hudBomb = hudBomb;
		mainBulletProps.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainBulletProps.relative.value = RelativeType.SCREEN;
	}

	/**
	 * Each table maps power 0..15 to a shot level 0..5 for its lane, with the middle lane rising
	 * first and the outer lanes last. For example, power 7 gives middle 3, between 2 and outer 2,
	 * which mainShotPowerEnergy turns into energy 80, 70 and 70.
	 */
	private int[] mainShotPowerOuter = new int[]{0,0,0,1,1,1,2,2,2,3,3,3,4,4,4,5};
	private int[] mainShotPowerBetween = new int[]{0,0,1,1,1,2,2,2,3,3,3,4,4,4,5,5};
	private int[] mainShotPowerMiddle = new int[]{0,1,1,1,2,2,2,3,3,3,4,4,4,5,5,5};
	private int[] mainShotPowerEnergy = new int[]{50,60,70,80,90,100};

	@Override
	public boolean fire(GameObject mainObject, V2 backgroundPosition, int mainShotPower, WingMates wingmates) {
		// group 3: main bullets; five own shots plus one per active wingmate
		if (engine.gameObjectManager.hasFreeSpots(GameObjectManager.MAIN_BULLET, wingmates.numActive() + 5)) {
			fireSingleShot(mainObject,0,0,backgroundPosition,mainShotPowerMiddle[mainShotPower]);
			fireSingleShot(mainObject,-5,7,backgroundPosition,mainShotPowerBetween[mainShotPower]);
			fireSingleShot(mainObject,+5,7,backgroundPosition,mainShotPowerBetween[mainShotPower]);
			// Shots start 12 pixels above the ship, with the pairs set lower: ±5 at 7 pixels down
			// and ±9 at 16 down, all flying at angle 90.
			fireSingleShot(mainObject,-9,16,backgroundPosition,mainShotPowerOuter[mainShotPower]);
			fireSingleShot(mainObject,+9,16,backgroundPosition,mainShotPowerOuter[mainShotPower]);
			wingmates.fire();
			return true;
		}
		return false;
	}

	private void fireSingleShot(GameObject mainObject, float xm, float ym, V2 backgroundPosition, int mainShotPower) {
		mainBulletProps.position.x = mainObject.position.x+xm;
		mainBulletProps.position.y = mainObject.position.y+ym-12;
		mainBulletProps.z = mainObject.z-0.5f;
		mainBulletProps.movement.speed = 12;
		mainBulletProps.movement.angle = 90;
		mainBulletProps.energy = mainShotPowerEnergy[mainShotPower];
		mainBulletObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, mainBulletProps, nullScript);
		// addObject can return null, and then this shot gets no setup.
		if (mainBulletObject!=null) {
			mainBulletObject.relative.setNew(RelativeType.WORLD, mainBulletObject, backgroundPosition);
			mainBulletObject.autoClipCounter = 0;
			// Level 0 uses animation 0, and levels 1..5 use animations 2..6.
			if (mainShotPower==0) mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_0_ANIMATION);
			if (mainShotPower==1) mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_1_ANIMATION);
			if (mainShotPower==2) mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_2_ANIMATION);
			if (mainShotPower==3) mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_3_ANIMATION);
			if (mainShotPower==4) mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_4_ANIMATION);
			if (mainShotPower==5) mainBulletObject.animationRunnerVariables.setAnimation(MAIN_SHOT_5_ANIMATION);
		} 
	}

	@Override
	public int getAnimation(int which) {
		// The up pose (3) maps to animation 7, while idle, left and right keep indices 0, 1 and 2.
		if (which==3) which=7;
		return which;
	}

	@Override
	public int getSmartBombAnimation() {
		return 0;
	}

	@Override
	public Image2D getHudShip() {
		return hudShip;
	}

	@Override
	public Image2D getHudBomb() {
		return hudBomb;
	}
}
