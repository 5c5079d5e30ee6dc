/*
 * Owns the main plane, its three weapons and the helper planes. init must run before update: it
 * creates the running plane object from the mainProps template and, on a new game, resets the
 * counters. TwinTigerShark calls update each frame with controller 0, and pickup and
 * playerDeadIsItGameOver from objectDead.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

/**
 * The main plane: movement, firing the current weapon with the helper planes, smart bombs,
 * pickups, lives and score. fireButton and bombButton are input indices set by the control
 * config screen.
 */
public class Player {
	/**
	 * Numbered like the pickup's animation index; 1 to 3 select weapons[0] to weapons[2] in this
	 * order.
	 */
	public static final int PICKUP_POWER = 0;
	public static final int PICKUP_STRAIGHT = 1;
	public static final int PICKUP_SPREAD = 2;
	public static final int PICKUP_POWER_WEAPON = 3;
	public static final int PICKUP_BOMB = 4;
	public static final int PICKUP_HELPER_PLANES = 5;
	private static final float SPEED = 2;
	/**
	 * Frames of blinking with collisions off after each init.
	 */
	private static final int UNDEADLY_TIME = 120;
	/**
	 * After a bomb, no new bomb can go off for this many frames.
	 */
	private static final int BOMB_TIME = 60;

	public int fireButton;
	public int bombButton;
	public int lives;
	public int bombs;
	public int score;

	private Engine engine;
	private GameObject mainProps = new GameObject();
	/**
	 * The running plane, replaced by each init; mainProps is only the template it is created from.
	 */
	private GameObject mainObject = new GameObject();
	private GameObject smartBombInit = new GameObject();
	private Script nullScript = new Script();
	private Weapon[] weapons = new Weapon[3];
	private Weapon weapon;
	private HelperPlanes helperPlanes;
	/**
	 * Frames the fire button has been held, 0 when released.
	 */
	private int pressCounter;
	private int bombRunning;
	private int undeadly;

	public Player(Engine engine, TwinTigerShark tts) {
		this.engine = engine;
		WeaponStraight weaponStraight = new WeaponStraight(engine);
		weapons[0] = weaponStraight;
		weapons[1] = new WeaponSpread(engine);
		weapons[2] = new WeaponPower(engine);
		weapon = weaponStraight;
		// The helper planes get the straight weapon, whichever weapon the plane holds.
		helperPlanes = new HelperPlanes(engine, weaponStraight, tts);

		mainProps.setProperties(engine.getGameObjectPropertiesCollection().get("tts_main.g2d"));
		mainProps.relative.value = RelativeType.SCREEN;
		mainProps.position.x = 96;
		mainProps.position.y = 300;
		mainProps.z = 3;

		smartBombInit.setProperties(engine.getGameObjectPropertiesCollection().get("tts_smart_bomb.g2d"));
		smartBombInit.relative.value = RelativeType.SCREEN;
		smartBombInit.position.x = 96;
		smartBombInit.position.y = 176;
		smartBombInit.z = 4;
	}

	/**
	 * Puts a new plane on screen, invulnerable for a while. resetAll starts a new game: lives,
	 * bombs, score and every weapon's power are reset and the straight weapon is taken.
	 */
	public void init(boolean resetAll) {
		if (resetAll) {
			lives = 2;
			bombs = 3;
			score = 0;
			for (int i = 0; i < weapons.length; i++) {
				weapons[i].clear();
			}
			// Only a new game resets the weapon; after a lost life the held weapon and its power
			// stay.
			weapon = weapons[0];
		}
		helperPlanes.clear();
		mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainProps, nullScript);
		// Collisions stay off until undeadly counts down to 0 in update.
		mainObject.collisionActive = false;
		undeadly = UNDEADLY_TIME;
		pressCounter = 0;
		bombRunning = 0;
	}

	public void update(WindowInputHelper input, V2 bkgPos) {
		helperPlanes.update();
		weapon.update(mainObject, bkgPos);
		// Room for the weapon's bullets plus a burst from each active helper plane.
		engine.gameObjectManager.setObjectLimit(GameObjectManager.MAIN_BULLET, weapon.getMaxNumBulletsOnScreen() + helperPlanes.getNumActiveHelperPlanes() * helperPlanes.getMaxBurstOnScreen());

		if (undeadly > 0) {
			undeadly--;
			// Odd and even frames alternate between 0.3 and full alpha for a blink.
			mainObject.alpha = (undeadly % 2 == 0) ? 0.3f : 1;
			if (undeadly == 0) {
				mainObject.alpha = 1;
				mainObject.collisionActive = true;
			}
		}

		// Left wins when both are held, and each axis stops at its bounds: x 8 to 184, y 8 to 344.
		if (input.isPressed(WindowInputHelper.LEFT) && mainObject.position.x > 8) {
			mainObject.position.x -= SPEED;
		} else if (input.isPressed(WindowInputHelper.RIGHT) && mainObject.position.x < 184) {
			mainObject.position.x += SPEED;
		}
		if (input.isPressed(WindowInputHelper.UP) && mainObject.position.y > 8) {
			mainObject.position.y -= SPEED;
		} else if (input.isPressed(WindowInputHelper.DOWN) && mainObject.position.y < 344) {
			mainObject.position.y += SPEED;
		}

		// A bomb needs an unrepeated press, a bomb left and no bomb running; bombRunning counts 60
		// frames down.
		if (input.isPressedUnrepeated(bombButton) && bombs > 0 && bombRunning == 0) {
			bombs--;
			bombRunning = BOMB_TIME;
			engine.gameObjectManager.smartBomb(500, GameObjectManager.ENEMY, mainObject, false);
			engine.gameObjectManager.smartBomb(500, GameObjectManager.ENEMY_BULLET, mainObject, false);
			engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, smartBombInit, nullScript);
		}
		if (bombRunning > 0) {
			bombRunning--;
		}

		// Fires on the first frame of a press and then every getAutoFire() frames while held.
		if (input.isPressed(fireButton)) {
			// Example with getAutoFire() 8: frames 0, 8 and 16 of a hold fire. If the bullet layer
			// lacks room for a burst, that turn is lost, since pressCounter still moves on.
			if (pressCounter % weapon.getAutoFire() == 0 && engine.gameObjectManager.hasFreeSpots(GameObjectManager.MAIN_BULLET, weapon.getNumBulletsPerBurst())) {
				weapon.fire(mainObject, bkgPos);
				helperPlanes.fire(bkgPos);
			}
			pressCounter++;
		} else {
			pressCounter = 0;
		}
	}

	/**
	 * kind is the pickup's animation index. A new weapon takes over the current power, as far as
	 * its range allows.
	 */
	public void pickup(int kind) {
		if (kind == PICKUP_POWER) {
			weapon.addPower(1);
		} else if (kind >= PICKUP_STRAIGHT && kind <= PICKUP_POWER_WEAPON) {
			// The new weapon gets the old power before it is taken: picking spread (2) sets
			// weapons[1]'s power and makes it current.
			weapons[kind - PICKUP_STRAIGHT].setPower(weapon.getPower());
			weapon = weapons[kind - PICKUP_STRAIGHT];
		} else if (kind == PICKUP_BOMB) {
			bombs++;
		} else if (kind == PICKUP_HELPER_PLANES) {
			helperPlanes.add(mainObject);
		}
	}

	/**
	 * Returns true when no lives were left; otherwise a life is spent, bombs are refilled and a
	 * new plane enters.
	 */
	public boolean playerDeadIsItGameOver() {
		// Checked before spending, so lives 2 gives three planes in all.
		if (lives == 0) {
			return true;
		}
		lives--;
		bombs = 3;
		// init(false) keeps score and weapon and clears the helper planes.
		init(false);
		return false;
	}

	public GameObject getMainObject() {
		return mainObject;
	}
}
