/*
 * Supplies the uzi's figures on top of the one-bullet fire from SingleShotWeapon. It uses
 * animations 5, 6 and 7 for idle, fire and clip change, a fire rate value of 5 against the
 * pistol's 15, up to 12 bullets on screen, and a clip change time of 60.
 */
package com.syrarix.games.zombie.weapons;

import com.syrarix.engine.gameobject.GameObject;

/**
 * Rapid single shots from a clip of 30.
 */
public class Uzi extends SingleShotWeapon {

	public void setFireAnimation(GameObject gameObject) {
		gameObject.animationRunnerVariables.setAnimation(6);
	}

	public void setIdleAnimation(GameObject gameObject) {
		gameObject.animationRunnerVariables.setAnimation(5);
	}

	public void setClipAnimation(GameObject gameObject) {
		gameObject.animationRunnerVariables.setAnimation(7);
	}

	public int getFirerate() {
		return 5;
	}

	public int getMaxNumBulletsOnScreen() {
		return 12;
	}

	public int getNumBulletsPerBurst() {
		return 1;
	}

	public int getAmmoClipSize() {
		return 30;
	}

	public int getClipChangeTime() {
		return 60;
	}
}
