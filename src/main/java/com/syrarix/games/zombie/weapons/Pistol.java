/*
 * Supplies the pistol's figures on top of the one-bullet fire from SingleShotWeapon. It uses
 * animations 0, 1 and 3 for idle, fire and clip change, a fire rate value of 15, at most 4 bullets
 * on screen, and a clip change time of 30, half that of the other weapons.
 */
package com.syrarix.games.zombie.weapons;

import com.syrarix.engine.gameobject.GameObject;

/**
 * The weapon the player always falls back to. Its ammo is never used up, so its clip is one
 * shot that is always full.
 */
public class Pistol extends SingleShotWeapon {

	public void setFireAnimation(GameObject gameObject) {
		gameObject.animationRunnerVariables.setAnimation(1);
	}

	public void setIdleAnimation(GameObject gameObject) {
		gameObject.animationRunnerVariables.setAnimation(0);
	}

	public void setClipAnimation(GameObject gameObject) {
		gameObject.animationRunnerVariables.setAnimation(3);
	}

	public int getFirerate() {
		return 15;
	}

	public int getMaxNumBulletsOnScreen() {
		return 4;
	}

	public int getNumBulletsPerBurst() {
		return 1;
	}

	public int getAmmoClipSize() {
		return 1;
	}

	public int getClipChangeTime() {
		return 30;
	}
}
