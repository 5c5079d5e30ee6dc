/*
 * Runs one stage of play. init clears the object manager, loads the stage scene chosen by the
 * incoming StateResult and places the view at the bottom of the map. Each update then scrolls the
 * view upward and counts down timers. The engine calls back into collisionOccured, objectDead,
 * emitterCreated and getBulletPatternGameObject while it processes objects, and these spawn
 * explosions, debris, craters and pickups from template objects or filter enemy bullets.
 * backgroundPosition is the shared view origin used for every screen and world conversion. The
 * gameOver and stageOverTimer countdowns leave the state, to the title or to the bonus count.
 */
package com.syrarix.games.beaststg.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequence;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.BeastSTG;
import com.syrarix.games.beaststg.Player;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.states.queen.QueenBirthHandler;
import com.syrarix.games.beaststg.wingmates.WingMates;

public class Playing implements State {
	/**
	 * Number of update calls between a boss dying and the switch to the bonus count state.
	 */
	private static final int STAGE_OVER_TIME_START = 240;
	/**
	 * Number of update calls at the start of a stage during which the view does not scroll.
	 */
	private static final int TIME_BEFORE_SCROLL_STARTS = 120;
	private Player player;
	/**
	 * Counts down from TIME_BEFORE_SCROLL_STARTS; scrolling only happens once it reaches 0.
	 */
	private int timeToScroll;
	private Script pickupScript;
	private Script bigPearlPickupScript;
	private GameObject pickups;
	/**
	 * Scratch vector that emitterCreated uses to compute an aiming angle.
	 */
	V2 tmpV; 
	/**
	 * View origin in world space. okToFire treats the area from x to x+192 and from about y to
	 * y+352 as visible. update lowers y toward 0, and WingMates holds this same object.
	 */
	public V2 backgroundPosition;
	private WingMates wingmates;
	private BulletPatternInitVariables bulletPatternInitVariables;
	private Script debrisScript;	
	private GameObject debrisInit;
	private GameObject explosionLargeInit;		
	private SoundAdapter beastExpl;
	private SoundAdapter beastExpl2;
	private SoundAdapter beastHit;
	private SoundAdapter pickupSfx;
	
	private SoundAdapter music;
	private BeastiaryManager beastiary;
	private Font font;
	private Script pickupScriptPowerFull;
	private GameObject crater40x40Init;
	private GameObject crater64x64Init;
	private Script nullScript;
	/**
	 * Countdown set to 180 when the player's last death is reported. While it is above 0, input is
	 * ignored and "Game Over" is drawn. When it reaches 0, the state changes to the title.
	 */
	private int gameOver;
	private Engine engine;
	private QueenBirthHandler queenBirthHandler;
	/**
	 * Running spawn delay for the explosion helpers, reset to 0 at the start of each helper call.
	 */
	int delay;
	
	private MissionManager missionManager;
	
	private GameObject patternType0Init;
	private Script patternType0InitScript;
	/**
	 * Indexed by the type passed to fireBulletPattern. Only indices 0 to 5 are filled by the
	 * constructor.
	 */
	private BulletPatternSequence bulletPatternSequences[];
	
	/**
	 * Set to 5 after a hit sound and lowered by one each update, so later enemy hits stay silent
	 * for five updates.
	 */
	int playedBeastHitThisFrame;	// dont create sound for every hit, just the first
	
	/**
	 * Indexed by currentStage. Index 1 loads stage_2 and index 2 loads stage_1, so the index does
	 * not match the file number for those two.
	 */
	private String stageFilenames[];
	private int currentStage;
	private StateResult stageResult;
	/**
	 * Zero while no boss has died. Otherwise it counts down to the bonus count switch.
	 */
	private int stageOverTimer;
	/**
	 * Cleared and refilled with layer indices by init for each stage.
	 */
	private LayerList shadowLayers;
	
	/**
	 * Looks up every script, bullet sequence, sound and object template by name once, so the
	 * per-frame callbacks only reposition them. setWingMates is called on the player argument
	 * before it is stored in this.player.
	 */
	public Playing(Engine engine, GameObjectPropertiesCollection gameObjectPropertiesCollection, Font font, Player player, LayerList shadowLayers, MissionManager missionManager, BeastiaryManager beastiary, LayerList shadowLayersWithVador) {
		this.playedBeastHitThisFrame = 0;		
		this.beastiary = beastiary;
		tmpV = new V2();
		this.engine = engine;
		this.font = font;		
		gotkto = new GameObjectInitsToKeepTrackOf(1);
		stageResult = new StateResult(10);
		stageFilenames = new String[6];
		pickups = new GameObject();
		nullScript = new Script();
		this.missionManager = missionManager;
		this.shadowLayers = shadowLayers;
		bulletPatternSequences = new BulletPatternSequence[10];
		this.backgroundPosition = new V2();
		this.scatterPosition = new V2();
		this.patternType0InitScript = new Script();
		this.patternType0Init = new GameObject();
		this.tmpV2 = new V2();
		this.queenBirthHandler = new QueenBirthHandler(engine);
		
		stageFilenames[0] = "stage_0.s2d";
		stageFilenames[1] = "stage_2.s2d";
		stageFilenames[2] = "stage_1.s2d";
		stageFilenames[3] = "stage_3.s2d";
		stageFilenames[4] = "stage_4.s2d";
		stageFilenames[5] = "stage_5.s2d";

		// WingMates gets a reference to backgroundPosition, so later scrolling and init
		// assignments act on the object it holds.
		wingmates = new WingMates(engine, player, backgroundPosition, shadowLayers);
		player.setWingMates(wingmates);
		
		pickupScript = engine.getScriptCollection().get("power_pickup.txt");
		bigPearlPickupScript = engine.getScriptCollection().get("pearl_big_pickup.txt");
		pickupScriptPowerFull = engine.getScriptCollection().get("power_pickup_full.txt");
		
		this.player = player;
		
		bulletPatternInitVariables = new BulletPatternInitVariables();
		
		patternType0Init.setProperties(gameObjectPropertiesCollection.get("enebul_0.g2d"));
		
		bulletPatternSequences[0] = engine.getBulletPatternSequenceCollection().get("medium_1.b2s");
		bulletPatternSequences[1] = engine.getBulletPatternSequenceCollection().get("medium_2.b2s");
		bulletPatternSequences[2] = engine.getBulletPatternSequenceCollection().get("sneaker.b2s");
		bulletPatternSequences[3] = engine.getBulletPatternSequenceCollection().get("medium_3.b2s");
		bulletPatternSequences[4] = engine.getBulletPatternSequenceCollection().get("big_beetle.b2s");				
		bulletPatternSequences[5] = engine.getBulletPatternSequenceCollection().get("shell.b2s");				
		
		debrisScript = engine.getScriptCollection().get("debris.txt");
		debrisInit = new GameObject();
		debrisInit.setProperties(gameObjectPropertiesCollection.get("debris.g2d"));
		
		explosionLargeInit = new GameObject();
		explosionLargeInit.setProperties(gameObjectPropertiesCollection.get("expl_large.g2d"));
		
		crater40x40Init = new GameObject();
		crater40x40Init.setProperties(gameObjectPropertiesCollection.get("crater_40x40.g2d"));
		// Padding is half the crater size here, 20 for 40x40 and 32 for the 64x64 crater below.
		crater40x40Init.autoClipPadding = 20.0f;
		
		crater64x64Init = new GameObject();
		crater64x64Init.setProperties(gameObjectPropertiesCollection.get("crater_64x64.g2d"));
		crater64x64Init.autoClipPadding = 32.0f;
		
		pickups.setProperties(gameObjectPropertiesCollection.get("pickups.g2d"));
		
		beastExpl = engine.soundEffectCollection.get("sounds/beast_expl.wav");
		beastExpl2 = engine.soundEffectCollection.get("sounds/beast_expl_2.wav");
		beastHit = engine.soundEffectCollection.get("sounds/beast_hit.wav");
		pickupSfx = engine.soundEffectCollection.get("sounds/beast_pickup.wav");
		music = engine.musicCollection.get("music/cyrf_hornet.mp3");
	}
	
	private GameObjectInitsToKeepTrackOf gotkto;	
	
	/**
	 * The game-over check runs first and returns right after changing to the title, so no
	 * scrolling or stage-over handling happens in that call.
	 */
	public void update(StateManager stateManager, Engine engine, WindowInputHelper stiMouse[]) {
		if(gameOver > 0) {
			gameOver--;
			if(gameOver == 0) {
				stateManager.change(BeastSTG.STATE_TITLE, null);
				return;
			}
		}
		
		queenBirthHandler.update();
		wingmates.update();
		
		if(playedBeastHitThisFrame > 0) {
			playedBeastHitThisFrame--;
		}
		
		// Example: a map 1352 high starts the view at y 1000. After the 120-update wait it moves
		// 0.5 per update and reaches the clamp at 0 after 2000 more updates.
		if(timeToScroll == 0) {
			backgroundPosition.y -= 0.5f;
			if(backgroundPosition.y < 0) {
				backgroundPosition.y = 0;
			}
		}
		else {
			timeToScroll--;
		}
		
		if(stageOverTimer > 0) {
			stageOverTimer--;
			if(stageOverTimer == 0) {				
				// stageResult is one reused object, so it is reset before the player's current
				// values are written.
				stageResult.reset();
				stageResult.add(BeastSTG.RESULT_PEARLS, player.pearls);
				stageResult.add(BeastSTG.RESULT_PEARL_MULTIPLIER, player.pearlX);
				stageResult.add(BeastSTG.RESULT_SHIP, player.ship);
				stageResult.add(BeastSTG.RESULT_LIVES, player.lives);
				stageResult.add(BeastSTG.RESULT_BOMBS, player.bombs);
				stageResult.add(BeastSTG.RESULT_STAGE, currentStage);
				// Reset is sent as 0, so the next init passes reset false to player.init.
				stageResult.add(BeastSTG.RESULT_RESET, 0);
				stageResult.add(BeastSTG.RESULT_MISSIONCOMPLETE, missionManager.getMissionReward());
				stateManager.change(BeastSTG.STATE_BONUSCOUNT, stageResult);
			}
		}
	}

	/**
	 * Must be called with a StateResult whose stage value is a valid stageFilenames index (0 to
	 * 5). The reset flag is true only when the stored value is exactly 1.
	 */
	public void init(Engine engine, StateResult stateResult) {
		music.play(1, true);
		
		int ship = stateResult.get(BeastSTG.RESULT_SHIP);
		
		boolean reset;
		
		if(stateResult.get(BeastSTG.RESULT_RESET) == 1) {
			reset = true;
		}
		else {
			reset = false;
		}		
		
		this.currentStage = stateResult.get(BeastSTG.RESULT_STAGE);
		
		timeToScroll = TIME_BEFORE_SCROLL_STARTS;		
		
		// Objects and bullet patterns from the previous stage are cleared before the player is set
		// up and the new scene is loaded.
		engine.gameObjectManager.clearAll();
		engine.gameObjectManager.clearBulletPatterns();
		wingmates.clear();
		player.init(96, reset, ship);
		
		// getScene() is read only after this load, so the layer tweaks and the map height below
		// refer to the new stage.
		engine.loadAndShowScene(stageFilenames[this.currentStage], gotkto);
		
		if(this.currentStage == 1 || this.currentStage == 2) {
			engine.getScene().getMap().layerProperties[2].positionMultiplicatorX = 1.0f;
		}
		// Stage 3 casts shadows on layer 0; every other stage uses layers 3 and 4.
		if(this.currentStage == 3) {
			shadowLayers.clear();
			shadowLayers.add(0);
		}
		else {
			shadowLayers.clear();
			shadowLayers.add(3);
			shadowLayers.add(4);
		}
		
		backgroundPosition.x = player.moveScreenHorizontal(player.getMainObject(), 320);
		// Places the view at the bottom of the map, since scrolling lowers y toward 0.
		backgroundPosition.y = engine.getScene().getMap().getHeight() - 352;
		
		engine.getScene().setXCheckDisabled(true);
	}

	public void draw(Engine engine) {
		
		player.draw(engine);
		
		if(gameOver > 0) {
			// x 96 is half of the 192-wide area that okToFire uses.
			font.drawAnchoredText(96, 160, "Game Over", 1, Font.BLUE, Font.WHITE, 1.0f, 2);
		}
	}

	public void actionFired(StateManager stateManager, Engine engine, String action, String param, int user) {
	}

	/**
	 * Returns the value the engine receives for go1. Only go1's type is checked. The player's
	 * main.g2d object takes the player's isUndeadly() result when hit by anything but a pickup.
	 * Every other case returns false.
	 */
	public boolean collisionOccured(GameObject go1, GameObject go2, Engine e) {
		boolean killMe = false;		
		
		if(go1.objectType == GameObjectManager.MAIN) {
			// Player
			if("main.g2d".equals(go1.propertiesName)) {
				// main is hit
				if(go2.objectType != GameObjectManager.PICKUP) {
					killMe = player.isUndeadly();					
				}
			}
		}
		else
		{
			// Only enemies trigger the hit sound, and only when the cooldown is 0, which limits it
			// to one every five updates.
			if(playedBeastHitThisFrame == 0) {
				if(go1.objectType == GameObjectManager.ENEMY) {
					beastHit.play(1, false);
					playedBeastHitThisFrame = 5;
				}
			}
		}
		
		return killMe;
	}

	public void objectDead(GameObject go, Engine e) {
		
		if(go.objectType == GameObjectManager.MAIN) {
			if("main.g2d".equals(go.propertiesName)) {
				// The screen x is saved before toWorldSpace converts the position, because
				// playerDeadIsItGameOver is given the pre-conversion value.
				float oldX = go.position.x;
				go.toWorldSpace(backgroundPosition);
				// The explosion helpers spawn at go.position, so the conversion to world space
				// must come first.
				createExplosionLarge(5, 32, 32, go, e);
				
				if(player.playerDeadIsItGameOver(oldX)) {
					gameOver = 180;
					music.stop();
				}
				
				go.active = false;
			}
			else {
				go.toWorldSpace(backgroundPosition);
				createExplosionLarge(2, 32, 32, go, e);
				go.active = false;
			}

		}
		else {
			if(go.objectType == GameObjectManager.PICKUP) {
				// extraInteger carries the pickup type that the spawn helpers stored in the
				// template.
				player.pickup(go.extraInteger, go.getScreenSpacePosition(backgroundPosition));
				pickupSfx.play(1, false);
			}
			else
			{
				if(go.objectType == GameObjectManager.ENEMY)
				{
					// Mission and bestiary tracking run for every dying enemy, before and
					// regardless of the name checks below.
					missionManager.missionObjectKilled(go.propertiesName);
					beastiary.beastKilled(go.properties);
					
					// The effects depend on the properties file name. Enemies whose name matches
					// none of these branches get no effects and are not set inactive here.
					if("snake.g2d".equals(go.propertiesName)) {
						createDebris(8, 80, 80, go.position, e);
						createExplosionLarge(5, 128, 128, go, e);
						createBigPearl(go, e);
						go.active = false;
					}				
					else
					if("queen_birth_shield.g2d".equals(go.propertiesName)) {
						createDebris(8, 32, 32, go.position, e);
						createExplosionLarge(1, 40, 40, go, e);
						go.active = false;
					}	
					else
					if("queen_birth_1.g2d".equals(go.propertiesName)) {
						createDebris(15, 64, 64, go.position, e);
						createExplosionLarge(5, 128, 128, go, e);
						createCrater64x64WithPearl(go, e, true);
						go.active = false;
					}
					else
					if("big_beetle.g2d".equals(go.propertiesName)) {
						createDebris(12, 64, 64, go.position, e);
						createExplosionLarge(5, 128, 128, go, e);
						createCrater64x64WithPearl(go, e, true);
						go.active = false;
					}
					else
					if("shell.g2d".equals(go.propertiesName)) {
						createDebris(8, 40, 40, go.position, e);
						createExplosionLarge(2, 64, 64, go, e);
						createBigPearl(go, e);
						go.active = false;
					}
					else
					if("cage.g2d".equals(go.propertiesName)) {
						createDebris(16, 32, 64, go.position, e);
						createExplosionLarge(5, 64, 128, go, e);
						createCrater64x64WithPearl(go, e, false);
						wingmates.add(go.position);
						go.active = false;
					}
					else
					if("boss_1.g2d".equals(go.propertiesName) || "boss_2.g2d".equals(go.propertiesName)) {
						// The boss gets 34 scattered explosions with spawn delays 0, 4, 8 and so
						// on up to 132. Two smart bombs then remove enemies and enemy bullets, and
						// stageOverTimer starts the stage-end countdown.
						createDebris(155, 80, 80, go.position, e);
						createExplosionLargeWithDelays(34, 160, 160, go, e, 4);
						go.active = false;
						
						stageOverTimer = STAGE_OVER_TIME_START;
						engine.gameObjectManager.smartBomb(50000, GameObjectManager.ENEMY, player.getMainObject(), false);
						engine.gameObjectManager.smartBomb(50000, GameObjectManager.ENEMY_BULLET, player.getMainObject(), false);
						music.stop();
					}
					else
					if("boss_1_shoulder.g2d".equals(go.propertiesName)) {
						createDebris(25, 64, 64, go.position, e);
						createExplosionLarge(5, 80, 80, go, e);
						go.active = false;
					}
					else
					if("beetle.g2d".equals(go.propertiesName) || "hole.g2d".equals(go.propertiesName)) {
						createDebris(8, 40, 40, go.position, e);
						createExplosionLarge(2, 48, 48, go, e);
						createCrater40x40WithPearl(go, e);
						go.active = false;
					}
					else
					if("medium_1.g2d".equals(go.propertiesName)) {
						createDebris(15, 32, 32, go.position, e);
						createExplosionLarge(3, 48, 48, go, e);
						createPowerPickup(go, e);
						
						go.active = false;
					}
					else
					if("sneaker.g2d".equals(go.propertiesName)) {
						createDebris(8, 32, 32, go.position, e);
						createExplosionLarge(2, 48, 48, go, e);					
						
						go.active = false;
					}
					else
					if("medium_2.g2d".equals(go.propertiesName)) {
						createDebris(20, 48, 48, go.position, e);
						createExplosionLarge(5, 80, 80, go, e);
						createBigPearl(go, e);
						go.active = false;
					}
					else
					if("medium_3.g2d".equals(go.propertiesName)) {
						createDebris(20, 48, 48, go.position, e);
						createExplosionLarge(5, 80, 80, go, e);
						createBigPearl(go, e);
						go.active = false;
					}
					else
					if("popcorn_0.g2d".equals(go.propertiesName)) {
						createDebris(5, 32, 32, go.position, e);
						// The no-size overload passes num 0: only the central explosion spawns,
						// with the single-explosion sound.
						createExplosionLarge(go, e);
						go.active = false;
					}							
				}
			}
			// Score is added for every non-MAIN object that dies, including pickups and enemies
			// that no branch matched.
			player.addScore(go.score);			
		}
	}

	/**
	 * scatterPosition, spawned and pickupScriptToUse are scratch fields overwritten on every
	 * helper call.
	 */
	private V2 scatterPosition;
	private GameObject spawned;
	Script pickupScriptToUse;
	
	/**
	 * Reuses the shared pickups template: position, z and type are overwritten before each spawn.
	 * The big pearl animation is set only when addObject returns an object.
	 */
	private void createBigPearl(GameObject go, Engine e) {
		pickupScriptToUse = bigPearlPickupScript;		
		
		pickups.position.init(go.position);
		pickups.z = go.z;
		pickups.extraInteger = Player.PICKUP_PEARL_BIG_ANIMATION;
		
		spawned = e.gameObjectManager.addObject(GameObjectManager.PICKUP, pickups, pickupScriptToUse);
		
		if(spawned != null) {
			spawned.animationRunnerVariables.setAnimation(Player.PICKUP_PEARL_BIG_ANIMATION);
		}
	}
	
	/**
	 * At maximum power, the power pickup is swapped for a big pearl driven by the full-power
	 * script. Both extraInteger and the animation use the chosen type.
	 */
	private void createPowerPickup(GameObject go, Engine e) {
		pickupScriptToUse = pickupScript;
		int type = Player.PICKUP_POWER_ANIMATION;
		
		if(player.isMaxPower()) {
			type = Player.PICKUP_PEARL_BIG_ANIMATION;
			pickupScriptToUse = pickupScriptPowerFull;
		}
		
		pickups.position.init(go.position);
		pickups.z = go.z;
		pickups.extraInteger = type;
		
		spawned = e.gameObjectManager.addObject(GameObjectManager.PICKUP, pickups, pickupScriptToUse);
		
		if(spawned != null) {
			spawned.animationRunnerVariables.setAnimation(type);
		}
	}
	
	/**
	 * The crater gets a random rotation and a z half a unit below the enemy. The small pearl is
	 * then spawned through the five-argument addObject. Its first argument, 45, sits in the slot
	 * where the explosion helpers pass their spawn delay.
	 */
	private void createCrater40x40WithPearl(GameObject go, Engine e) {
		crater40x40Init.position.init(go.position);
		crater40x40Init.z = go.z - 0.5f;
		crater40x40Init.rotation = (float) StaticHolder.Math.random() * 360;
		
		e.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, crater40x40Init, nullScript);
		
		pickups.position.init(go.position);
		pickups.z = go.z;
		pickups.extraInteger = Player.PICKUP_PEARL_ANIMATION;
		
		e.gameObjectManager.addObject(45, GameObjectManager.PICKUP, pickups, nullScript, null);		
	}
	
	/**
	 * withPearl is false only for the cage, which spawns a wingmate instead.
	 */
	private void createCrater64x64WithPearl(GameObject go, Engine e, boolean withPearl) {
		crater64x64Init.position.init(go.position);
		crater64x64Init.z = go.z - 0.5f;
		crater64x64Init.rotation = (float) StaticHolder.Math.random() * 360;
		
		e.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, crater64x64Init, nullScript);

		
		if(withPearl) {
			pickups.position.init(go.position);
			pickups.z = go.z;
			pickups.extraInteger = Player.PICKUP_PEARL_BIG_ANIMATION;
			
			spawned = e.gameObjectManager.addObject(45, GameObjectManager.PICKUP, pickups, nullScript, null);
			if(spawned != null) {
				spawned.animationRunnerVariables.setAnimation(Player.PICKUP_PEARL_BIG_ANIMATION);
			}
		}
	}

	private void createExplosionLarge(GameObject go, Engine e) {
		createExplosionLarge(0, 0, 0, go, e);
	}

	/**
	 * Unlike createExplosionLarge, this version plays the big sound twice, uses a fixed delay step
	 * from the caller and leaves the scale unchanged. Example: num 34 with delayDelta 4 gives
	 * delays 0 to 132.
	 */
	private void createExplosionLargeWithDelays(int num, int width, int height, GameObject go, Engine e, int delayDelta) {	

		{
			beastExpl2.play(1, false);			
			beastExpl2.play(1, false);
			delay = 0;
			
			// The central explosion is spawned immediately. The z set here also applies to every
			// scattered one, because the loop changes only position and rotation.
			explosionLargeInit.position.init(go.position);
			explosionLargeInit.z = go.z - 0.3f;
			explosionLargeInit.rotation = (float) StaticHolder.Math.random() * 360;
			
			spawned = e.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, explosionLargeInit, nullScript);
			
			for(int loop=0; loop<num; loop++) {
				// width / 2 is integer division on int parameters. Example: width 160 gives x
				// between go.x-80 and go.x+80.
				scatterPosition.x = go.position.x - width / 2 + ((float) StaticHolder.Math.random() * width);
				scatterPosition.y = go.position.y - height / 2 + ((float) StaticHolder.Math.random() * height);

				explosionLargeInit.position.init(scatterPosition);		
				explosionLargeInit.rotation = (float) StaticHolder.Math.random() * 360;
				
				spawned = e.gameObjectManager.addObject(delay, GameObjectManager.NON_INTERACTIVE, explosionLargeInit, nullScript, null);
				
				delay += delayDelta;
			}
		}
	
		
	}

	/**
	 * Spawns one central explosion plus num scattered ones. The big sound plays when num is above
	 * 1. The delay step is random()*4 truncated, so with random() in [0,1) it is 0 to 3. A step of
	 * 0 makes all scattered explosions appear at once.
	 */
	private void createExplosionLarge(int num, int width, int height, GameObject go, Engine e) {	

		{
			if(num > 1) {
				beastExpl2.play(1, false);
			}
			else {
				beastExpl.play(1, false);
			}
			delay = 0;
			int delayDelta = (int) (StaticHolder.Math.random()*4);
			
			explosionLargeInit.position.init(go.position);
			explosionLargeInit.z = go.z - 0.3f;
			explosionLargeInit.rotation = (float) StaticHolder.Math.random() * 360;
			
			spawned = e.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, explosionLargeInit, nullScript);
			
			for(int loop=0; loop<num; loop++) {
				scatterPosition.x = go.position.x - width / 2 + ((float) StaticHolder.Math.random() * width);
				scatterPosition.y = go.position.y - height / 2 + ((float) StaticHolder.Math.random() * height);

				explosionLargeInit.position.init(scatterPosition);		
				explosionLargeInit.rotation = (float) StaticHolder.Math.random() * 360;
				
				spawned = e.gameObjectManager.addObject(delay, GameObjectManager.NON_INTERACTIVE, explosionLargeInit, nullScript, null);
				
				if(spawned != null) {
					// Random scale between 0.5 and 1.0, assuming random() returns values in [0,1),
					// applied only to the scattered explosions.
					float scale = (float) StaticHolder.Math.random() * 0.5f + 0.5f;
					spawned.scale.x = scale;
					spawned.scale.y = scale; 
				}
				
				delay += delayDelta;
			}
		}
	
		
	}	
	
	/**
	 * Each piece lands at a random point in a width-by-height box centred on position. It moves in
	 * a random direction at speed 1 to 4 and shows one of animations 0 to 7.
	 */
	private void createDebris(int num, float width, float height, V2 position, Engine e) {
		for(int loop=0; loop<num; loop++) {
			scatterPosition.x = position.x - width / 2 + ((float) StaticHolder.Math.random() * width);
			scatterPosition.y = position.y - height / 2 + ((float) StaticHolder.Math.random() * height);

			debrisInit.position.init(scatterPosition);
			debrisInit.movement.angle = (float) StaticHolder.Math.random() * 360;
			debrisInit.movement.speed = 1.0f + (float) StaticHolder.Math.random() * 3; 
			
			spawned = e.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, debrisInit, debrisScript);
		
			if (spawned != null) {
				int anim = (int) (StaticHolder.Math.random() * 8);			
				
				spawned.animationRunnerVariables.setAnimation(anim);			
			}
		}
	}

	/**
	 * Every emitter pattern is allowed here; per-bullet filtering happens in emitterCreated and
	 * getBulletPatternGameObject.
	 */
	public boolean emitterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
		return true;
	}

	V2 tmpV2;
	
	/**
	 * Example: with the view at (0,1000), a bullet may only start at y between 992 and 1292 and x
	 * in (0,192]. It is also rejected when position.size() against the player's world-space
	 * position is below 32.
	 */
	private boolean okToFire(V2 position) {		
		if(position.y <= (backgroundPosition.y - 8)) {
			return false;
		}
		
		if(position.y >= (backgroundPosition.y + 352 - 60)) {
			return false;
		}
		
		if(position.x <= backgroundPosition.x) {
			return false;
		}
		
		if(position.x > (backgroundPosition.x + 192)) {
			return false;
		}
		
		if(position.size(player.getMainObject().getPositionsInWorldSpace(backgroundPosition)) < 32) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns dontAdd, which is true only when an enemy bullet fails okToFire. Bullets from boss_2
	 * skip that check. parent is dereferenced for enemy bullets, so it must be non-null there.
	 */
	public boolean emitterCreated(int objectType, GameObject go, Script script, GameObjectManager goMan, Engine e, GameObject parent) {
		boolean dontAdd = true;
		
		if(objectType == GameObjectManager.ENEMY_BULLET) {
			
			if(!"boss_2.g2d".equals(parent.propertiesName) && !okToFire(go.position)) {
				return dontAdd;
			}
			
			// The bullet's relative mode is switched to SCREEN before aiming at the player's
			// main-object position, then back to WORLD. Its z is set to 3.
			if("enebul_0.g2d".equals(go.propertiesName)) {
				// aim to hit
				go.relative.setNew(RelativeType.SCREEN, go, backgroundPosition);
				
								
				tmpV.set(go.position, player.getMainObject().position);					
				go.movement.angle = tmpV.getAngle();
				
				go.z = 3;
				
				go.relative.setNew(RelativeType.WORLD, go, backgroundPosition);				

				return false;				
			}						
		}
		return false;
	}

	/**
	 * Every pattern shares the same empty script.
	 */
	public Script getBulletPatternScript(int bulletPattern) {
		return patternType0InitScript;
	}

	/**
	 * x and y are offsets from the view origin. It returns null when the point fails okToFire.
	 * Otherwise it returns the single shared template, so each call overwrites the previous
	 * result. Patterns 0 to 3 select animations 2, 4, 3 and 0. Any other pattern keeps the
	 * animation set by the last call.
	 */
	public GameObject getBulletPatternGameObject(int bulletPattern, float x, float y) {
		tmpV2.x = backgroundPosition.x + x;
		tmpV2.y = backgroundPosition.y + y;
		
		if(!okToFire(tmpV2)) {
			return null;
		}
		patternType0Init.position.x = backgroundPosition.x + x;
		patternType0Init.position.y = backgroundPosition.y + y;		
		patternType0Init.z = 3;	
		patternType0Init.relative.value = RelativeType.WORLD;
		
		if(bulletPattern == 0) {
			patternType0Init.animationRunnerVariables.setAnimation(2);
		}
		if(bulletPattern == 1) {
			patternType0Init.animationRunnerVariables.setAnimation(4);
		}
		if(bulletPattern == 2) {
			patternType0Init.animationRunnerVariables.setAnimation(3);
		}

		
		if(bulletPattern == 3) {
			patternType0Init.animationRunnerVariables.setAnimation(0);
		}
		
		return patternType0Init;
	}

	/**
	 * Only player index 0 is driven, and input stops once gameOver starts counting.
	 */
	public void mainCharacterUpdate(int playerCount, WindowInputHelper inputAdapter, Engine e) {
		if(playerCount == 0) {
			if(gameOver == 0) {
				player.update(inputAdapter, backgroundPosition);
			}
		}		
	}

	/**
	 * Returns the live position object of the main player object, not a copy.
	 */
	public V2 getPlayerPosInScreenSpace() {
		return player.getMainObject().position;
	}

	public GameObject getPlayerObjectForAim(GameObject go) {
		return player.getMainObject();
	}

	/**
	 * Reuses one BulletPatternInitVariables for every emission and resets the angle to 0 each
	 * time. type must index a loaded entry of bulletPatternSequences.
	 */
	public void fireBulletPattern(int type, GameObject go) {
		bulletPatternInitVariables.angle = 0;
		
		bulletPatternInitVariables.bulletPatternSequence = bulletPatternSequences[type];
		
		bulletPatternInitVariables.gameObject = go;
		bulletPatternInitVariables.position.init(go.position);
		
		engine.gameObjectManager.emitBulletPattern(bulletPatternInitVariables, false);		
	}

	public void objectCreated(GameObject newObject) {
		// A queen birth object starts the queen handler at its spawn position for the current
		// stage.
		if("queen_birth_1.g2d".equals(newObject.propertiesName)) {
			queenBirthHandler.init(newObject.position, currentStage);
		}
	}
	
	public int getCurrentStage() {
		return currentStage;
	}
}
