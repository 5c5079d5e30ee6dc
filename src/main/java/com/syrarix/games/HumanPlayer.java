/*
 * Sets up one human-controlled player and hands most per-frame work to a shared PlayerUtil. That
 * work includes updating, spawning the main character, hit checks and clearing, and each call
 * passes this player's own PlayerVariables. The constructor fills those variables with speeds,
 * power limits, sphere, smart bomb, pod collection and scripts, so it runs before any delegated
 * call. fireCreated and fireSecondaryWeaponCreated tune freshly spawned shots from firePower and
 * the current secondary weapon. drawHud renders either score, bars and text or a blinking join
 * prompt. All state lives in PlayerVariables, which getVariables exposes, so holders of that
 * object see the same values.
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

public class HumanPlayer implements BasePlayer {
	private String PRESS_START_TEXT;
	private PlayerUtil playerUtil;
	private PlayerVariables playerVariables;
	
	public HumanPlayer(String PRESS_START_TEXT, Engine engine, PlayerUtil playerUtil, PlayerVariables playerVariables, GameObjectProperties mainProp, String mainPodName, int startX, int startY,
			GameObjectPropertiesCollection gameObjectPropertiesCollection, int playerNumber, ScriptCollection scripts) {
		this.PRESS_START_TEXT = PRESS_START_TEXT;
		this.playerUtil = playerUtil;
		this.playerVariables = playerVariables;
		
		// The current speed is copied from DEFAULT_MOVE_SPEED on the following lines, so this
		// assignment must come first.
		playerVariables.DEFAULT_MOVE_SPEED = 1.5f;
		// These maximums are the full values of the shield and fire bars drawn in drawHud.
		playerVariables.MAX_FIRE_POWER = 2;
		playerVariables.MAX_SHIELD_POWER = 1;
		playerVariables.mainCharacterSpeed = playerVariables.DEFAULT_MOVE_SPEED; 
		playerVariables.mainSphere = new GameObject();
		// The sphere and smart bomb objects take their properties from the shared collection,
		// looked up by resource name.
		playerVariables.mainSphere.setProperties(gameObjectPropertiesCollection.get("main_sphere.g2d"));
		playerVariables.smartBomb = new GameObject();
		playerVariables.smartBomb.setProperties(gameObjectPropertiesCollection.get("smart_bomb.g2d"));
		playerVariables.mainGubbeScript = new Script();
		playerVariables.mainProp = mainProp;
		playerVariables.mainCharacter = new GameObject();
		playerVariables.startX = startX;
		playerVariables.startY = startY;
		playerVariables.playerNumber = playerNumber;
		// The pod collection builds its own pod object from mainPodName, so that name must exist
		// in gameObjectPropertiesCollection.
		playerVariables.mainPodCollection = new MainPodCollection(mainPodName, gameObjectPropertiesCollection);
		playerVariables.mainSphereScript = scripts.get("main_sphere.txt");
		playerVariables.homingScript = scripts.get("main_homing.txt");
		// Only two jump strengths are set here, so jumpPowerValues must hold at least two entries.
		playerVariables.jumpPowerValues[0] = 5.4f;
		playerVariables.jumpPowerValues[1] = 6.1f;		
	}
	
	@Override
	public void update(final WindowInputHelper inputAdapter, final Engine engine, final V2 scroll, Oscar oscar) {
		// Passes this player along with its variables, so the shared update logic works on this
		// player's state.
		playerUtil.update(inputAdapter, engine, scroll, oscar, playerVariables, this);
	}
	
	@Override
	public void playerWasCreated() {
		// Human player does nothing on playerWasCreated
	}
	
	@Override
	public void createAndAddMainCharacter(Engine engine, V2 scroll) {
		playerUtil.createAndAddMainCharacter(engine, scroll, playerVariables);
	}

	@Override
	public void clear() {
		playerUtil.clear(playerVariables);
	}
	
	/**
	 * Fire created.
	 * @param object 
	 * 			The main characters own fire (not secondary weapon)
	 */
	@Override
	public void fireCreated(GameObject object) {
		// firePower picks the shot's tier. A value of 0 gives energy 50 and animation 0, 1 gives
		// 100 and 2, and 2 gives 150 and 3. A value of 3 matches level 2 but raises speed from 8
		// to 10. Any other value leaves the object as spawned.
		if (playerVariables.firePower == 0) {
			object.energy = 50;
			object.animationRunnerVariables.animation = 0;
			object.movement.speed = 8f;
		} else
		if (playerVariables.firePower == 1) {
			object.energy = 100;
			object.animationRunnerVariables.animation = 2;
			object.movement.speed = 8f;
		} else
		if (playerVariables.firePower == 2) {
			object.energy = 150;
			object.animationRunnerVariables.animation = 3;
			object.movement.speed = 8f;
		} else
		if (playerVariables.firePower == 3) {
			object.energy = 150;
			object.animationRunnerVariables.animation = 3;
			object.movement.speed = 10f;
		}
	}
	
	@Override
	public boolean fireSecondaryWeaponCreated(int i, GameObject gameObject, GameObjectManager gameObjectManager) {
		// Stays true when the cooldown is still running or the weapon matches none of the four, so
		// those calls change nothing.
		boolean setAnimation = true; 
		 
		// A shot is configured only once lastFiredSecondaryWeaponCounter is zero or below. Each
		// helper reloads it: 10 for laser and rocket, 20 for grenade, 60 for homing.
		if ((playerVariables.lastFiredSecondaryWeaponCounter <= 0)) {
		    if (playerVariables.currentSecondaryWeapon == PlayerVariables.GRENADE) {
		    	setAnimation = fireGrenade(gameObject);
		    } else
			if (playerVariables.currentSecondaryWeapon == PlayerVariables.LASER) {
				setAnimation = fireLaser(gameObject);
			} else
			if (playerVariables.currentSecondaryWeapon == PlayerVariables.ROCKET) {
				setAnimation = fireRocket(gameObject);
			} else
			if (playerVariables.currentSecondaryWeapon == PlayerVariables.HOMING) {
				setAnimation = fireHoming(i, gameObject, gameObjectManager);			 
		    }
		}
		return setAnimation;
	}

	private boolean fireLaser(GameObject go) {
		playerVariables.lastFiredSecondaryWeaponCounter = 10;
		go.movement.speed = 12f;
		go.energy = 20;
		go.scale.x = 1.0f;
		go.scale.y = 1.0f;
		
		return false;
	}

	private boolean fireRocket(GameObject go) {
		playerVariables.lastFiredSecondaryWeaponCounter = 10;
		go.movement.speed = 6f;
		// The launch angle follows facing. With mirrored.x of 1 it is 90 + 45 = 135, and with -1
		// it is 45; rotation copies it so the sprite points where it moves.
		go.movement.angle = 90.0f + playerVariables.mainGubbe.mirrored.x * 45.0f;
		go.rotation = 90.0f + playerVariables.mainGubbe.mirrored.x * 45.0f;
		go.energy = 40;
		
		return false;
	}

	private boolean fireHoming(int i, GameObject go, GameObjectManager gameObjectManager) {
		// Homing starts heading 180 and flips to 0 when the character is mirrored (-1).
		go.movement.angle = 180.0f;
		go.rotation = 180.0f;

		if (playerVariables.mainGubbe.mirrored.x == -1) {
			go.movement.angle = 0.0f;
			go.rotation = 0.0f;
		}
		// Targets the closest object among the manager's running ENEMY objects.
		go.setAim(Aim.TARGET_TYPE_CLOSEST_OBJECT, Aim.TYPE_MOVEMENT_FACING, 5.0f, 0.0f, gameObjectManager.getRunningObjects(GameObjectManager.ENEMY), -1);
		playerVariables.lastFiredSecondaryWeaponCounter = 60;
		go.movement.speed = 4f;
		go.scale.x = 1.0f;
		go.scale.y = 1.0f;

		go.energy = 70;
		// Homing is the only weapon that adds the object to the manager itself, at index i with
		// homingScript, and the only helper returning true.
		gameObjectManager.addObject(i, go, playerVariables.homingScript);
		return true;
	}

	private boolean fireGrenade(GameObject go) {
		playerVariables.lastFiredSecondaryWeaponCounter = 20;
		go.movement.speed = 4f;
		go.energy = 100;
		// The grenade's gravity runner removes it on impact instead of letting it bounce or rest.
		go.gravityRunner.impactAction = GravityRunner.IMPACT_ACTION_DIE;
		return false;
	}
	
	@Override
	public void makeMainEnterStage(Engine engine) {
		playerUtil.makeMainEnterStage(engine, playerVariables);
	}
	
	@Override
	public void makeDead(SoundAdapter explosionSound) {
		// Sets the death counter to 180 and spends one shield point. Example: shield 2 becomes 1,
		// so a sphere is requested and all pods are cleared. Shield 1 becomes 0, so neither
		// happens.
		playerVariables.dead = 180;
		explosionSound.play(50,false);
		playerVariables.shieldPower--;
        if (playerVariables.shieldPower > 0) {
        	playerVariables.createMainSphere = true;
        	playerVariables.mainPodCollection.clear();
        }
	}
	
	@Override
	public boolean checkIfHit(final Oscar main, final Engine engine, GameObject collided, SoundAdapter explosionSound, SoundAdapter powerUpSound, SoundAdapter powerUpStarSound, SoundAdapter powerUpCaptiveSound) {
		return playerUtil.checkIfHit(main, engine, collided, explosionSound, powerUpSound, powerUpStarSound, powerUpCaptiveSound, playerVariables);
	}

	@Override
	public boolean isDead() {
		// A player counts as dead after game over or while not joined.
		return playerVariables.gameOver || !playerVariables.active;
	}

	@Override
	public void drawHud(Engine engine, CharacterIntArray cc, int hudX, int hudY, int counter) {
		if (playerVariables.active) {
			cc.reset();
			// counter % 120 < 60 is true for the first half of every 120 frames. At counter 130 it
			// is 10, so "Game Over" shows; at 190 it is 70, so the score shows.
			if (isDead() && (counter % 120 < 60)) {
				cc.add(" Game Over");
			} else {
				// playerNumber is zero-based, so the label reads 1p or 2p.
				cc.add(playerVariables.playerNumber+1);
				cc.add("p ");
				cc.add(playerVariables.score);
			}
			engine.getFontCollection().getFont("font.png").drawText(hudX, hudY, cc, 1);
					
			// The bars sit 12 below the text line and 10 apart.
			hudY += 12;
			
			playerUtil.drawBarWithStart(engine, hudX, hudY, 59, playerVariables.shieldPower, playerVariables.MAX_SHIELD_POWER);
			playerUtil.drawBarWithStart(engine, hudX, hudY+10, 67, playerVariables.firePower, playerVariables.MAX_FIRE_POWER);
			
			// The ability and weapon rows are placed at a fixed y of 170, whatever hudY was passed
			// in.
			hudY = 170;
			
			// Special ability
			int CHARACTER_INDEX = 81;
			// Each row's icon is two adjacent glyphs from the specials font, drawn 8 pixels apart,
			// with the text starting 16 pixels in.
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(hudX, hudY, CHARACTER_INDEX, 0);
			
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(hudX+8, hudY, CHARACTER_INDEX+1, 0);
			engine.getFontCollection().getFont("font.png").drawText(hudX+16, hudY, this.getAbilityText(), 1);
			
			hudY += 10;
			
			// Special secondary weapon
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(hudX, hudY, CHARACTER_INDEX+2, 0);
			
			engine.getFontCollection().getFont("font_specials.png").drawCharacter(hudX+8, hudY, CHARACTER_INDEX+3, 0);
			engine.getFontCollection().getFont("font.png").drawText(hudX+16, hudY, this.getSecondaryWeaponText(), 1);
		} else {
			// An inactive player alternates the join text and a player label every 60 frames.
			// Player 2 is shifted 8 pixels left.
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
		// The index is offset by one, so currentSecondaryWeapon -1 reads entry 0 and weapon 0
		// reads entry 1.
		return playerVariables.secondaryWeaponText[playerVariables.currentSecondaryWeapon+1];
	}

	private String getAbilityText() {
		return playerVariables.abilityText[playerVariables.abilityType];
	}
	
	@Override
	public boolean isPlayer(GameObject object) {
		// Requires the very same object as mainGubbe and a matching properties name, so a reused
		// object with other properties does not count.
		return object != null	&& object == playerVariables.mainGubbe && playerVariables.mainProp.name.equals(object.propertiesName);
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
	public void setUndeadFlashingCounter(int undeadFlashingCounter) {
		playerVariables.undeadFlashingCounter = undeadFlashingCounter;
	}
	
	@Override
	/**
	 * @return 0 for grenades... 1 for laser... 2 for homing... 3 for rocket
	 */
	public int getCurrentSecondaryWeapon() {
		return playerVariables.currentSecondaryWeapon;
	}

	@Override
	public void addScore(int score) {
		// Adds without any cap, so a negative argument lowers the score.
		playerVariables.score += score; 
	}

	@Override
	public int getScore() {
		return playerVariables.score;
	}

	@Override
	public PlayerVariables getVariables() {
		return this.playerVariables;
	}
}
