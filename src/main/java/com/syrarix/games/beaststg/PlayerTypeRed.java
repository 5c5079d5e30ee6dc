/*
 * Red ship variant: it has the same power tables, energies and all-or-nothing volley check as
 * PlayerTypeBlue. Its five shots fan out by angle instead of flying in parallel, each sprite
 * rotated to its heading, and its poses and smart bomb use other animation indices.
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

public class PlayerTypeRed implements PlayerType {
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
	public PlayerTypeRed(Engine engine, Image2D hudShip, Image2D hudBomb) {
		mainBulletProps = new GameObject();
		nullScript = new Script();
		this.engine = engine;
		this.hudShip = hudShip;
		this.hudBomb = hudBomb;
		mainBulletProps.setProperties(engine.getGameObjectPropertiesCollection().get("main_shot.g2d"));
		mainBulletProps.relative.value = RelativeType.SCREEN;
	}

	/**
	 * Same lane tables as the blue ship: power 7 gives middle 3, between 2 and outer 2, so energy
	 * 80, 70 and 70.
	 */
	private int[] mainShotPowerOuter = new int[]{0,0,0,1,1,1,2,2,2,3,3,3,4,4,4,5};
	private int[] mainShotPowerBetween = new int[]{0,0,1,1,1,2,2,2,3,3,3,4,4,4,5,5};
	private int[] mainShotPowerMiddle = new int[]{0,1,1,1,2,2,2,3,3,3,4,4,4,5,5,5};
	private int[] mainShotPowerEnergy = new int[]{50,60,70,80,90,100};

	@Override
	public boolean fire(GameObject mainObject, V2 backgroundPosition, int mainShotPower, WingMates wingmates) {
		// group 3: main bullets; five own shots plus one per active wingmate
		if (engine.gameObjectManager.hasFreeSpots(GameObjectManager.MAIN_BULLET, wingmates.numActive() + 5)) {
			// The fan runs 90, 80/100 and 70/110 degrees from close offsets of ±2 and ±4, so the
			// spread comes mainly from the angles.
			fireSingleShot(mainObject,0,0,90,backgroundPosition,mainShotPowerMiddle[mainShotPower]);
			fireSingleShot(mainObject,-2,7,80,backgroundPosition,mainShotPowerBetween[mainShotPower]);
			fireSingleShot(mainObject,+2,7,100,backgroundPosition,mainShotPowerBetween[mainShotPower]);
			fireSingleShot(mainObject,-4,16,70,backgroundPosition,mainShotPowerOuter[mainShotPower]);
			fireSingleShot(mainObject,+4,16,110,backgroundPosition,mainShotPowerOuter[mainShotPower]);
			wingmates.fire();
			return true;
		}
		return false;
	}

	private void fireSingleShot(GameObject mainObject, float xm, float ym, float angle, V2 backgroundPosition, int mainShotPower) {
		mainBulletProps.position.x = mainObject.position.x+xm;
		mainBulletProps.position.y = mainObject.position.y+ym-12;
		mainBulletProps.z = mainObject.z-0.5f;
		mainBulletProps.movement.speed = 12;
		mainBulletProps.movement.angle = angle;
		// Tilts the sprite to its heading: angle 70 gives rotation -20, and 90 gives 0.
		mainBulletProps.rotation = angle - 90;
		mainBulletProps.energy = mainShotPowerEnergy[mainShotPower];
		mainBulletObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, mainBulletProps, nullScript);
		// addObject can return null, and then this shot gets no setup.
		if (mainBulletObject!=null) {
			mainBulletObject.relative.setNew(RelativeType.WORLD, mainBulletObject, backgroundPosition);
			mainBulletObject.autoClipCounter = 0;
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
		// Poses map idle 0→3, left 1→4, right 2→5 and up 3→6.
		if (which==3) which=6; else which+=3;
		return which;
	}

	@Override
	public int getSmartBombAnimation() {
		// The red bomb uses animation 1, where the blue bomb uses 0.
		return 1;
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
