/*
 * Implements a player that tunes its own shots, secondary weapons, death and HUD, and passes
 * movement, character creation, hit checks and stage entry to a shared PlayerUtil along with this
 * player's PlayerVariables. The constructor fills those variables with speed, power limits, jump
 * strengths, sphere, smart bomb, pod collection and scripts, so it must run before any update. The
 * shot callbacks read firePower, currentSecondaryWeapon and a cooldown counter from the same
 * variables. drawHud shows either the score and bars or a blinking join prompt, depending on
 * active.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.GravityRunner;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.util.Aim;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;

public class FasterPlayer implements BasePlayer {
	
	private PlayerUtil playerUtil;
	/**
	 * Holds all of this player's state; getVariables returns the same object, so changes made
	 * elsewhere are seen here.
	 */
	private PlayerVariables playerVariables;

	private String PRESS_START_TEXT;
	
	/**
	 * Writes straight into the passed playerVariables, so any other holder of that object sees
	 * these values.
	 */
	public FasterPlayer(String PRESS_START_TEXT, Engine engine, PlayerUtil playerUtil, PlayerVariables playerVariables, GameObjectProperties mainProp, String podPropertyName, int startX, int startY, GameObjectPropertiesCollection collection, int playerNumber, ScriptCollection scriptCollection) {
		this.PRESS_START_TEXT = PRESS_START_TEXT;
		this.playerUtil = playerUtil;
		this.playerVariables = playerVariables;
		playerVariables.DEFAULT_MOVE_SPEED = 1.5f;

		playerVariables.MAX_FIRE_POWER = 1; //how many times the fire power can become stronger
		playerVariables.MAX_SHIELD_POWER = 2; //number of hits possible before main gubbe dies
		
		// The current speed starts at the default speed of 1.5 set just above.
		playerVariables.mainCharacterSpeed = playerVariables.DEFAULT_MOVE_SPEED;
		playerVariables.mainSphere = new GameObject();
		playerVariables.mainSphere.setProperties(collection.get("main_sphere.g2d"));
		playerVariables.smartBomb = new GameObject();
		playerVariables.smartBomb.setProperties(collection.get("smart_bomb.g2d"));
		playerVariables.mainGubbeScript = new Script();
		playerVariables.mainProp = mainProp;
		playerVariables.mainCharacter = new GameObject();
		playerVariables.startX = startX;
		playerVariables.startY = startY;
		playerVariables.playerNumber = playerNumber;
		
		playerVariables.mainPodCollection = new MainPodCollection(podPropertyName, collection);
		playerVariables.mainSphereScript = scriptCollection.get("main_sphere.txt");
		playerVariables.homingScript = scriptCollection.get("main_homing.txt");
		
		// Two jump strengths; jumpPowerValues must have at least two elements or these writes
		// throw.
		playerVariables.jumpPowerValues[0] = 5.0f;
		playerVariables.jumpPowerValues[1] = 5.7f;
	}

	@Override
	public void update(WindowInputHelper inputAdapter, Engine engine, V2 backgroundPosition, Oscar oscar) {
		playerUtil.update(inputAdapter, engine, backgroundPosition, oscar, playerVariables, this);
	}

	@Override
	public void createAndAddMainCharacter(Engine engine, V2 backgroundPosition) {
		playerUtil.createAndAddMainCharacter(engine, backgroundPosition, playerVariables);
	}

	@Override
	public void clear() {
		playerUtil.clear(playerVariables);
	}

	@Override
	public void fireCreated(GameObject fireObject) {
		// Each firePower level sets energy, animation and speed. Levels 0 to 2 raise energy in
		// steps of 50 at speed 8, and level 3 keeps level 2's energy and animation but moves at
		// 10. Any other value leaves the shot as created.
		if (playerVariables.firePower == 0) {
			fireObject.energy = 50;
			fireObject.animationRunnerVariables.animation = 0;
			fireObject.movement.speed = 8.0f;
		} else if (playerVariables.firePower == 1) {
			fireObject.energy = 100;
			fireObject.animationRunnerVariables.animation = 2;
			fireObject.movement.speed = 8.0f;
		} else if (playerVariables.firePower == 2) {
			fireObject.energy = 150;
			fireObject.animationRunnerVariables.animation = 3;
			fireObject.movement.speed = 8.0f;
		} else if (playerVariables.firePower == 3) {
			fireObject.energy = 150;
			fireObject.animationRunnerVariables.animation = 3;
			fireObject.movement.speed = 10.0f;
		}
	}

	@Override
	public boolean fireSecondaryWeaponCreated(int objectRunningArrayIndex, GameObject fireObject, GameObjectManager gameObjectManager) {
		boolean returnValue = true; //true means the caller must not add the game object
		// While the cooldown counter is above zero, or when the weapon matches none of the four,
		// nothing is configured and true is returned, so the shot is discarded.
		if (playerVariables.lastFiredSecondaryWeaponCounter <= 0) {
			if (playerVariables.currentSecondaryWeapon == PlayerVariables.GRENADE) {
				returnValue = fireGrenade(fireObject);
			} else if (playerVariables.currentSecondaryWeapon == PlayerVariables.LASER) {
				returnValue = fireLaser(fireObject);
			} else if (playerVariables.currentSecondaryWeapon == PlayerVariables.ROCKET) {
				returnValue = fireRocket(fireObject);
			} else if (playerVariables.currentSecondaryWeapon == PlayerVariables.HOMING) {
				returnValue = fireHoming(objectRunningArrayIndex, fireObject, gameObjectManager);
			}
		}
		return returnValue;
	}

	private boolean fireLaser(GameObject fireObject) {
		// Sets the cooldown that is checked at the top of fireSecondaryWeaponCreated; false lets
		// the caller add the shot.
		playerVariables.lastFiredSecondaryWeaponCounter = 10;
		fireObject.movement.speed = 12.0f;
		fireObject.energy = 20;
		fireObject.scale.x = 1;
		fireObject.scale.y = 1;
		return false;
	}

	private boolean fireRocket(GameObject fireObject) {
		playerVariables.lastFiredSecondaryWeaponCounter = 10;
		fireObject.movement.speed = 6.0f;
		// The facing factor turns the heading: mirrored.x 1 gives 1*45+90 = 135, and -1 gives
		// -45+90 = 45.
		fireObject.movement.angle = playerVariables.mainGubbe.mirrored.x * 45 + 90;
		fireObject.rotation = playerVariables.mainGubbe.mirrored.x * 45 + 90;
		fireObject.energy = 40;
		return false;
	}

	private boolean fireHoming(int objectRunningArrayIndex, GameObject fireObject, GameObjectManager gameObjectManager) {
		// Default heading is 180, switched to 0 when the character is mirrored with x equal to -1.
		fireObject.movement.angle = 180;
		fireObject.rotation = 180;
		if (playerVariables.mainGubbe.mirrored.x == -1) {
			fireObject.movement.angle = 0;
			fireObject.rotation = 0;
		}
		// Steers the shot's movement toward the closest object among the running enemies.
		fireObject.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT_FACING, 5, 0, gameObjectManager.getRunningObjects(GameObjectManager.ENEMY), -1);
		// At 60, this cooldown is the longest of the four weapons, against 10 for laser and rocket
		// and 20 for grenade.
		playerVariables.lastFiredSecondaryWeaponCounter = 60;
		fireObject.movement.speed = 4.0f;
		fireObject.scale.x = 1;
		fireObject.scale.y = 1;
		fireObject.energy = 70;
		// The homing shot is added here with its script, and true stops the caller from adding it
		// a second time.
		gameObjectManager.addObject(objectRunningArrayIndex, fireObject, playerVariables.homingScript);
		return true;
	}

	private boolean fireGrenade(GameObject fireObject) {
		playerVariables.lastFiredSecondaryWeaponCounter = 20;
		fireObject.movement.speed = 4.0f;
		fireObject.energy = 100;
		// The grenade is removed when its gravity movement hits something.
		fireObject.gravityRunner.impactAction = GravityRunner.IMPACT_ACTION_DIE;
		return false;
	}

	@Override
	public void makeMainEnterStage(Engine engine) {
		playerUtil.makeMainEnterStage(engine, playerVariables);
	}

	@Override
	public void makeDead(SoundAdapter explosionSound) {
		playerVariables.dead = 180;
		explosionSound.play(50, false);
		// Each death costs one shield point. While some remain, a new main sphere is requested and
		// the pods are dropped: going from 2 to 1 does this, but going from 1 to 0 does not.
		playerVariables.shieldPower--;
		if (playerVariables.shieldPower > 0) {
			playerVariables.createMainSphere = true;
			playerVariables.mainPodCollection.clear();
		}
	}

	@Override
	public boolean checkIfHit(Oscar oscar, Engine engine, GameObject go, SoundAdapter hitSound,
			SoundAdapter power1Sound, SoundAdapter power2Sound, SoundAdapter explosionSound) {
		return playerUtil.checkIfHit(oscar, engine, go, hitSound, power1Sound, power2Sound, explosionSound, playerVariables);
	}

	@Override
	public boolean isDead() {
		// An inactive player also counts as dead, so a player who never joined reports true.
		return playerVariables.gameOver || !playerVariables.active;
	}

	@Override
	public void drawHud(Engine engine, CharacterIntArray textArray, int hudX, int hudY, int counter) {
		if (playerVariables.active) {
			textArray.reset();
			// counter % 120 < 60 makes a blink: counts 0 to 59 of each cycle show Game Over and 60
			// to 119 show the score, so counter 130 gives 10 and shows Game Over. The player
			// number is shown 1-based.
			if (isDead() && counter % 120 < 60) {
				textArray.add(" Game Over");
			} else {
				textArray.add(playerVariables.playerNumber + 1);
				textArray.add("p ");
				textArray.add(playerVariables.score);
			}
			engine.getFontCollection().getFont("font.png").drawText(hudX, hudY, textArray, 1);
			hudY += 12;
			
			// The shield bar sits 12 below the score line with offset 59, and the fire-power bar
			// is 10 lower with offset 67; each is drawn from its current and maximum value.
			int barY = hudY;
			int barWithStartX = 59;
			playerUtil.drawBarWithStart(engine, hudX, barY, barWithStartX, playerVariables.shieldPower, playerVariables.MAX_SHIELD_POWER);
	    	barY += 10;
			barWithStartX += 8;
			playerUtil.drawBarWithStart(engine, hudX, barY, barWithStartX, playerVariables.firePower, playerVariables.MAX_FIRE_POWER);
			
			// Ability and weapon lines use fixed rows 170 and 180, whatever hudY was passed in.
			hudY = 170;
			
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(hudX, hudY, 81, 0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(hudX + 8, hudY, 82, 0);
			engine.getFontCollection().getFont("font.png").drawText(hudX + 16, hudY, getAbilityText(), 1);
			
			hudY += 10;

			engine.getFontCollection().getFont("font_specials.png").drawCharacter(hudX, hudY, 83, 0);
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(hudX + 8, hudY, 84, 0);
			engine.getFontCollection().getFont("font.png").drawText(hudX + 16, hudY, getSecondaryWeaponText(), 1);
		} else {
			
			// An inactive player alternates the join text and its player label every 60 counts;
			// player 2 is drawn 8 pixels further left.
			if (counter % 120 < 60) {
				if (playerVariables.playerNumber == 0) {
					engine.getFontCollection().getFont("font.png").drawText(hudX, hudY, PRESS_START_TEXT, 1);
				} else {
					engine.getFontCollection().getFont("font.png").drawText(hudX - 8, hudY, PRESS_START_TEXT, 1);
				}
			} else {
				if (playerVariables.playerNumber == 0) {
					engine.getFontCollection().getFont("font.png").drawText(hudX, hudY, " Player 1", 1);
				} else {
					engine.getFontCollection().getFont("font.png").drawText(hudX - 8, hudY, " Player 2", 1);
				}
			}
			
		}
	}

	private String getSecondaryWeaponText() {
		// The +1 offset means a weapon value of -1 reads element 0 of secondaryWeaponText.
		return playerVariables.secondaryWeaponText[ playerVariables.currentSecondaryWeapon + 1 ];
	}

	private String getAbilityText() {
		return playerVariables.abilityText[ playerVariables.abilityType ];
	}

	@Override
	public boolean isPlayer(GameObject go) {
		// Requires both the identical mainGubbe object and a matching property name; null is
		// rejected first.
		return go != null && go == playerVariables.mainGubbe && playerVariables.mainProp.name.equals(go.propertiesName);
	}

	@Override
	public boolean isActive() {
		return playerVariables.active;
	}

	@Override
	public void setActive(boolean active) {
		playerVariables.active = active;
	}

	@Override
	public void setUndeadFlashingCounter(int undeadTime) {
		playerVariables.undeadFlashingCounter = undeadTime;
	}

	@Override
	public int getCurrentSecondaryWeapon() {
		return playerVariables.currentSecondaryWeapon;
	}

	@Override
	public void addScore(int addScore) {
		playerVariables.score += addScore;
	}

	@Override
	public int getScore() {
		return playerVariables.score;
	}

	@Override
	public PlayerVariables getVariables() {
		return playerVariables;
	}

	/**
	 * Does nothing for this player.
	 */
	@Override
	public void playerWasCreated() {
	}
	
}
