/*
 * Runs the player character: the constructor loads sounds, HUD images and object templates, `init`
 * spawns the torso and leg objects, and `update` then runs once per frame. Each frame counts down
 * the status timers, moves the player with obstacle checks, scrolls the camera, and handles
 * firing, reloading and melee. `drawHud` renders score, energy, ammo, stamina and coins. Energy
 * lives in `playerTorso.energy` as points times 100. `ammoLeft`, `clipChangeCounter` and
 * `fireCounter` are shared by `update`, `fireBullet` and `drawHud`. `hit`, `pickup` and the energy
 * and weapon setters change that state between frames.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.animation.AnimatedImage;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.zombie.weapons.Pistol;
import com.syrarix.games.zombie.weapons.ShotGun;
import com.syrarix.games.zombie.weapons.Uzi;
import com.syrarix.games.zombie.weapons.Weapon;

public class Player {
	public static final int FLASHING_TIME = 75;

	public static final int IMMOBILE_TIME = 15;

	/**
	 * Key codes passed to the input helper's isPressed and isPressedUnrepeated checks in update.
	 */
	public static final int FIRE_RIGHT = 13;

	public static final int FIRE_MELEE = 4;

	public static final int FIRE_RELOAD = 9;

	public static final int FIRE_LEFT = 12;

	public static final int PISTOL = 0;

	public static final int UZI = 1;

	public static final int SHOTGUN = 2;

	public GameObject playerTorsoInit= new GameObject();

	public GameObject playerTorso = new GameObject();

	public GameObject playerLegInit = new GameObject();

	public GameObject playerLeg = new GameObject();

	public Weapon uziWeapon = new Uzi();

	public Weapon pistolWeapon = new Pistol();

	public Weapon shotgunWeapon = new ShotGun();

	public Weapon currentWeapon;

	public static final int IN_PAIN_TIME = 40;

	public static final int UNTOUCHABLE_TIME = 75;
	
	public static final int COINS_PER_MULTIPLIER = 4;
	
	/**
	 * Every 40 points of multiplierCounter raise the multiplier by one, e.g. a counter of 85 gives
	 * 85/40+1 = 3.
	 */
	public static final int MULTIPLIER_COUNTER_FACTOR = 40;
	
	public static final int MAX_MULTIPLIER= 16;
	
	public static final int MAX_MULTIPLIER_COOLER = 180;

	public static final int MELEE_FRAMES_PER_POINT = 30;

	/**
	 * Consecutive frames a fire key has been held; it is reset to 0 on release, so the first held
	 * frame always fires because 0 modulo any firerate is 0.
	 */
	private int fireCounter;
	
	public int coins;
	
	/**
	 * Energy in whole points saved by setLastEnergy; init restores it when resetAll is false.
	 */
	public int lastEnergy;
	
	private int energyBackup;
	
	private Zombie zombie;

	public int score;

	/**
	 * Rounds left in the current clip; 0 makes update start or continue a clip change.
	 */
	private int ammoLeft;

	/**
	 * Frames remaining in a clip change; reaching zero refills ammoLeft.
	 */
	private int clipChangeCounter = 0;

	private CharacterIntArray scoreCIA = new CharacterIntArray(20);

	private AnimatedImage legs;

	private EngineColor redFlash = new EngineColor(1, 0, 0);

	private int untouchable = 0;

	private int inPain = 0;

	private int flashing = 0;

	private int immobile = 0;

	private int specialMove = 0;

	private SoundAdapter fire;

	private GameObject mainBulletInit = new GameObject();

	private Image2D goSign;

	private int goSignCounter;

	private boolean gameOver;

	public static final int SPECIAL_MOVE_TIME = 24;

	private Image2D hudWholeImage;

	private Image2D[] hudSkulls;

	private Image2D pistolShot;

	private Image2D[] shotReload;

	/**
	 * Full energy in points; playerTorso.energy stores points times 100.
	 */
	public int defaultEnergy = 2;

	private GameObject specialMoveBullet = new GameObject();

	private int[] energyHudTab;

	private Image2D meleeAttackManaImage;

	/**
	 * Spent 120 per melee attack, so the 360 maximum allows three attacks in a row.
	 */
	private float meleeAttackMana;

	/**
	 * Added to meleeAttackMana each frame; increaseMeleeRecharge multiplies it by 1.5.
	 */
	private float meleeRechargeCount = 1;
	
	private float meleeAttackManaMax = 120*3;

	public Script nullScript= new Script();

	/**
	 * Frames left before the camera starts scrolling on its own in update.
	 */
	public int timeToMove;

	private float speed = 2;

	private SoundAdapter[] meleeSound;

	private int meleeSoundCounter;

	private SoundAdapter[] hitSoundEffect;

	private int hitSoundEffectCounter;

	private SoundAdapter coinSound;
	
	private int coinSoundCooler;
	
	private Image2D lastEnergyImage;

	private Engine engine;
	
	/**
	 * Must run before init, and playerTorso is an unspawned placeholder until init replaces it
	 * with the managed object.
	 */
	public Player(Zombie zombie, GameObjectPropertiesCollection objectPropertiesCollection, SoundEffectCollection soundEffectCollection,
			ImageCollection images, Engine engine) {
		this.engine = engine;
		meleeSound= new SoundAdapter[2];
		meleeSound[0] = engine.soundEffectCollection.get("sounds/SoundFX_Sword.wav");
		meleeSound[1] = engine.soundEffectCollection.get("sounds/SoundFX_Sword2.wav");
		
		hitSoundEffect= new SoundAdapter[3];
		hitSoundEffect[0] = engine.soundEffectCollection.get("sounds/SoundFX_ManGrunt2.wav");
		hitSoundEffect[1] = engine.soundEffectCollection.get("sounds/SoundFX_ManGrunt1.wav");
		hitSoundEffect[2] = engine.soundEffectCollection.get("sounds/SoundFX_ManGrunt3.wav");
		
		coinSound = engine.soundEffectCollection.get("sounds/coin.wav");
		
		
		scoreCIA.setThousandSeparation(true);
		this.zombie = zombie;
		currentWeapon= pistolWeapon;
		fire = soundEffectCollection.get("sounds/fire.wav");
		goSign = images.getImage("go.png");
		hudWholeImage= images.getImage("hud_whole.png");
		
		hudSkulls = new Image2D[6];
		hudSkulls[0] = images.getImage("hud_skull_0.png");
		hudSkulls[1] = images.getImage("hud_skull_1.png");
		hudSkulls[2] = images.getImage("hud_skull_2.png");
		hudSkulls[3] = images.getImage("hud_skull_3.png");
		hudSkulls[4] = images.getImage("hud_skull_4.png");
		hudSkulls[5] = images.getImage("hud_skull_5.png");
		pistolShot = images.getImage("hud_pistol_shot.png");
		shotReload= new Image2D[2];
		shotReload[0] = images.getImage("hud_reloading.png");
		shotReload[1] = images.getImage("hud_reloading_1.png");
		
		meleeAttackManaImage = images.getImage("hud_stamina.png");
		playerTorsoInit.setProperties(objectPropertiesCollection.get("player_torso.g2d"));
		playerLegInit.setProperties(objectPropertiesCollection.get("player_leg.g2d"));
		mainBulletInit.setProperties(objectPropertiesCollection.get("main_bullet.g2d"));
		legs = engine.animatedImageCollection.getAnimation("player_leg_a0.png");
		// maps remaining energy points to the hud skull image index
		energyHudTab = new int[6];
		// Energy 1 shows skull 2 and energy 0 shows skull 3; any value from 2 to 5 maps to skull
		// 0.
		energyHudTab[5] = 0;
		energyHudTab[4] = 0;
		energyHudTab[3] = 0;
		energyHudTab[2] = 0;
		energyHudTab[1] = 2;
		energyHudTab[0] = 3;
		specialMoveBullet.setProperties(objectPropertiesCollection.get("player_special_move_bullet.g2d"));
		specialMoveBullet.relative.value = RelativeType.SCREEN;
	}

	public void clearScore() {
		score = 0;
	}

	public void clearAtContinue(Zombie zombie) {
		meleeRechargeCount = 1;
		coins = zombie.getContinueData().coins;
		setEnergy(defaultEnergy);
		setWeapon(pistolWeapon);
		clearScore();
	}

	/**
	 * The torso and leg init objects are templates, and addObject returns the live objects that
	 * all later code moves. Energy is stored as points times 100 plus 1, so with 2 points it goes
	 * 201, 101, 1, then -99 at the third hit; the HUD reads 2, 1, 0 and then the negative skull.
	 */
	public void init(int weapon, boolean resetAll, Engine engine,GameObjectPropertiesCollection objectPropertiesCollection) {
		gameOver = false;
		lastEnergyImage = hudWholeImage;
		playerTorsoInit.position.x=100;
		playerTorsoInit.position.y=180;
		playerTorsoInit.relative.value = RelativeType.SCREEN;
		
		playerLegInit.relative.value = RelativeType.SCREEN;
		mainBulletInit.relative.value = RelativeType.SCREEN;
		mainBulletInit.autoClipPadding=0;
		mainBulletInit.autoClipPoint.x=16;
		mainBulletInit.autoClipPoint.y=-53;
		playerTorso= engine.gameObjectManager.addObject(GameObjectManager.MAIN, playerTorsoInit, nullScript);
		playerLeg= engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, playerLegInit, nullScript);
		// The leg sits one pixel behind the torso, on the side given by the torso's mirroring.
		playerLeg.mirrored.x= playerTorso.mirrored.x;
		playerLeg.position.y= playerTorso.position.y;
		playerLeg.position.x= playerTorso.position.x-1;
		if(playerTorso.mirrored.x==-1){
			playerLeg.position.x= playerTorso.position.x+1;
		}
		if(resetAll){
			meleeRechargeCount = 1;
			coins = 0;
			score = 0;
			currentWeapon = pistolWeapon;
			ammoLeft = 0;
			multiplierCounter=0;
			multiplierCooler=0;
			playerTorso.energy= defaultEnergy * 100 + 1;
		}else{
			// Relies on setLastEnergy having stored lastEnergy before this re-init.
			playerTorso.energy= lastEnergy * 100 + 1;
		}
		currentWeapon.setIdleAnimation(playerTorso);
		
		meleeAttackMana=meleeAttackManaMax;
		untouchable=0;
		flashing= 0;
		immobile= 0;
		inPain= 0;
		specialMove= 0;
	}

	public void update(WindowInputHelper inputAdapter, Engine engine, V2 backgroundPosition) {
		// Counts down even after game over, so the coin sound cooldown never stalls.
		if(coinSoundCooler>0) coinSoundCooler--;
		if (gameOver) {
			// Parks the leg far off-screen, because it is not hidden any other way.
			playerLeg.position.y = -800;
		} else {
			// Recharges and then clamps, e.g. mana 359.5 plus a rate of 1 gives 360.
			if(meleeAttackMana < meleeAttackManaMax){				
				meleeAttackMana +=meleeRechargeCount;
				if( meleeAttackMana>meleeAttackManaMax){
					meleeAttackMana=meleeAttackManaMax;
				}
			}
			
			// Alpha is 0.1 on even remaining counts and 1 on odd ones, so the sprite blinks every
			// frame and is fully opaque once the count reaches 0.
			if (flashing > 0) {
				playerTorso.alpha = 1;
				playerLeg.alpha = 1;
				flashing--;
				if (flashing > 0) {
					if (flashing % 2 == 0) {
						playerTorso.alpha = 0.1f;
						playerLeg.alpha = 0.1f;
					}
				}

			}
			// Collision returns only when the untouchable time runs out.
			if (untouchable > 0) {
				untouchable--;
				if (untouchable == 0) {
					playerTorso.collisionActive = true;
				}

			}
			if (immobile > 0) {
				immobile--;
			}
			if (specialMove > 0) {
				specialMove--;
				if (specialMove == 0) {
					currentWeapon.setIdleAnimation(playerTorso);
					playerTorso.collisionActive = true;
				}

			}
			// The end of the pain time starts 75 frames of blinking with collision off, so the
			// player cannot take another hit straight away.
			if (inPain > 0) {
				inPain--;
				if (inPain == 0) {
					currentWeapon.setIdleAnimation(playerTorso);
					untouchable = 75;
					flashing = 75;
					immobile = 0;
					playerTorso.collisionActive = false;

				}

			}
			// Steps the red channel through 0, 0.5 and 1, then wraps to 0 when it passes 1.
			redFlash.r += 0.5f;
			if (redFlash.r > 1) {
				redFlash.r = 0;
			}
			speed = 2;
			boolean moved = false;
			// The legs use animation type 1 by default and type 7 in the direction cases set
			// below, which depend on the torso's mirroring.
			legs.setAnimationType(1);
			if (immobile == 0) {
				if (inputAdapter.isPressed(WindowInputHelper.LEFT)) {
					// The left walk stops at x 16, and a move into an obstacle is undone in the
					// same frame.
					if (playerTorso.position.x > 16) {
						playerTorso.position.x -= speed;
						moved = true;
						if (playerTorso.mirrored.x == 1) {
							legs.setAnimationType(7);
						}
						if (engine.getObstacleHandler().isWithinObstacle(playerTorso.position, -1)) {
							playerTorso.position.x += speed;
						}
					}
				} else if (playerTorso.mirrored.x == -1) {
					legs.setAnimationType(7);
				}
				// The right walk stops at x 472.
				if (inputAdapter.isPressed(WindowInputHelper.RIGHT) && playerTorso.position.x < 480 - 8) {
					playerTorso.position.x += speed;
					moved = true;
					if (playerTorso.mirrored.x == -1) {
						legs.setAnimationType(7);
					}
					if (engine.getObstacleHandler().isWithinObstacle(playerTorso.position, -1)) {
						playerTorso.position.x -= speed;
					}
				}
				// Once timeToMove reaches 0, the background scrolls 0.5 per frame until
				// backgroundPosition.x reaches the background width minus 480. An obstacle overlap
				// then pushes the player left by the same amount, which can carry them past the x
				// < 10 check below.
				float cameraSpeed= 0.5f;
				if (timeToMove > 0) {
					timeToMove--;
				}
				if (timeToMove == 0 && backgroundPosition.x < engine.getScene().getBackgroundSize().x - 480) {
					backgroundPosition.x+= cameraSpeed;
					if (engine.getObstacleHandler().isWithinObstacle(playerTorso.position, -1)) {
						playerTorso.position.x -= cameraSpeed;
					}
					moved = true;
				}
				// Vertical movement is limited to y between 112 and 268.
				if (inputAdapter.isPressed(WindowInputHelper.UP) && playerTorso.position.y > 180 - 68) {
					playerTorso.position.y -= speed;
					moved = true;
					// blocked: step back and try sliding sideways around the obstacle
					if (engine.getObstacleHandler().isWithinObstacle(playerTorso.position, -1)) {
						playerTorso.position.y += speed;
						playerTorso.position.x -= speed/2;
						playerTorso.position.y -= speed;
						if (engine.getObstacleHandler().isWithinObstacle(playerTorso.position, -1)) {
							playerTorso.position.x += speed/2;
							playerTorso.position.y += speed;
						} 
					}
				}
				if (inputAdapter.isPressed(WindowInputHelper.DOWN) && playerTorso.position.y < 180 + 88) {
					playerTorso.position.y += speed;
					moved = true;
					// Mirrors the UP case, but the sideways slide goes right by speed/2 instead of
					// left.
					if (engine.getObstacleHandler().isWithinObstacle(playerTorso.position, -1)) {
						playerTorso.position.y -= speed;
						playerTorso.position.x += speed/2;
						playerTorso.position.y += speed;
						if (engine.getObstacleHandler().isWithinObstacle(playerTorso.position, -1)) {
							playerTorso.position.x -= speed/2;
							playerTorso.position.y -= speed;
						} 
					}
				}
			}
			// A player pushed left past x 10 is reported dead to the game instead of being updated
			// further.
			if (playerTorso.position.x < 10) {
				zombie.objectDead(playerTorso, engine);
			} else {

				if (moved) {
					playerLeg.animationRunnerVariables.setAnimation(0);
				} else {
					playerLeg.animationRunnerVariables.setAnimation(1);
				}

				// No firing, reloading or melee happens during pain, a special move or immobility.
				// The right key wins over the left, and fireCounter is incremented after
				// fireBullet so that the press frame fires.
				if (inPain == 0 && specialMove == 0 && immobile == 0) {
					if (inputAdapter.isPressed(FIRE_RIGHT)) {
						fireBullet(engine, true);
						fireCounter++;
					} else if (inputAdapter.isPressed(FIRE_LEFT)) {
						fireBullet(engine, false);
						fireCounter++;
					}else{
						fireCounter=0;
					}
					// Only a partly used clip is dropped; setting ammoLeft to 0 lets the
					// clip-change block below start a reload.
					if (inputAdapter.isPressedUnrepeated(FIRE_RELOAD)) {
						if (ammoLeft > 0&&ammoLeft<currentWeapon.getAmmoClipSize()) {
							ammoLeft=0;
						}
					}else if(inputAdapter.isPressedUnrepeated(FIRE_MELEE)){
						// Melee needs one 120-point charge and is refused while ammoLeft is 0,
						// which is during a clip change.
						if(meleeAttackMana>=120 && ammoLeft!=0){
							specialAttack(engine);
							meleeAttackMana-= 120;
						}
					}
				}

				// ammoLeft is set to 0 only by the reload key and by a full reset in init.
				// fireBullet never empties the pistol, and an emptied weapon is replaced by a
				// refilled pistol. The clip change starts on a frame where fireCounter is a
				// multiple of the firerate, e.g. with firerate 5 and fire held at count 7 it waits
				// for 10 or for release.
				if (ammoLeft == 0) {
					if(clipChangeCounter>0){
						clipChangeCounter--;
						if(clipChangeCounter==0){
							ammoLeft=currentWeapon.getAmmoClipSize();
							currentWeapon.setIdleAnimation(playerTorso);
						}
					}
					else if (fireCounter % currentWeapon.getFirerate() == 0) {
						clipChangeCounter=currentWeapon.getClipChangeTime();
						currentWeapon.setClipAnimation(playerTorso);
					}
				}
				
				// The leg is parked off-screen for the length of the special move.
				if (specialMove > 0) {
					playerLeg.position.y = -500;
				} else {
					playerLeg.mirrored.x = playerTorso.mirrored.x;
					playerLeg.position.y = playerTorso.position.y;
					playerLeg.position.x = playerTorso.position.x - 1;
					if (playerTorso.mirrored.x == -1) {
						playerLeg.position.x = playerTorso.position.x + 1;
					}
				}

			}

		}

	}

	/**
	 * Alternates between two melee sounds. For SPECIAL_MOVE_TIME frames the player is locked in
	 * place with collision off, while smartBombArea damages enemies around the player's position
	 * with the bullet's 500 energy.
	 */
	private void specialAttack(Engine engine) {
		meleeSound[meleeSoundCounter%2].play(1, false);
		meleeSoundCounter++;
		playerTorso.animationRunnerVariables.setAnimation(4);
		specialMove = SPECIAL_MOVE_TIME;
		immobile = SPECIAL_MOVE_TIME;
		playerTorso.collisionActive = false;
		specialMoveBullet.position.x = playerTorso.position.x;
		specialMoveBullet.position.y = playerTorso.position.y;
		specialMoveBullet.energy=500;
		specialMoveBullet.extraInteger= 1235;
		engine.gameObjectManager.smartBombArea(3, specialMoveBullet.energy, specialMoveBullet, GameObjectManager.ENEMY, playerTorso, false, zombie.getBackgroundPosition());
	}

	/**
	 * Fires only if the manager has room for a whole burst, and only on frames where fireCounter
	 * is a multiple of the firerate, e.g. rate 4 fires at counts 0, 4 and 8. Only non-pistol
	 * weapons use ammo, and emptying one switches back to the pistol.
	 */
	private void fireBullet(Engine engine, boolean toTheRight) {
		if(engine.gameObjectManager.hasFreeSpots(GameObjectManager.MAIN_BULLET, currentWeapon.getNumBulletsPerBurst())){
			if (fireCounter % currentWeapon.getFirerate() == 0) {
				currentWeapon.setFireAnimation(playerTorso);
				currentWeapon.fire(playerTorso, mainBulletInit, engine, toTheRight, nullScript);
				fire.play(1, false);
				if(hasEquipedWeapon()){
					ammoLeft--;
					if(ammoLeft==0){
						setWeapon(pistolWeapon);
					}
				}
	
			} 
		}
	}

	public V2 getPosition() {
		return playerTorso.position;
	}

	
	
	public GameObject getPlayerObject(){
		return playerTorso;
	}
	/**
	 * The stored score is multiplied, but the display receives the base score and the multiplier
	 * separately. The caller's position vector is shifted up 24 in place.
	 */
	public void addScore(int score,V2 screenPosition, Zombie zombie){
		this.score+=score*getMultiplier();
		screenPosition.y-=24;
		zombie.addScoreDisplay(score, getMultiplier(),screenPosition);
	}
	
	/**
	 * Counter 0 gives 1, and 600 gives 600/40+1 = 16, the cap.
	 */
	private int getMultiplier(){
		int mul = (multiplierCounter/MULTIPLIER_COUNTER_FACTOR)+1;
		if(mul>MAX_MULTIPLIER) mul=MAX_MULTIPLIER;
		return mul;
	}
	
	/**
	 * Uses the same formula as getMultiplier without the cap, so it is true from counter 600
	 * upward.
	 */
	public boolean isMultiplierMax(){
		return ((multiplierCounter/MULTIPLIER_COUNTER_FACTOR)+1 >=MAX_MULTIPLIER);
	}
	
	public void drawHud(Engine engine, Font font, V2 backgroundPosition) {
		int hudWholeY = hudWholeImage.getHeight()/2 +  16;
		scoreCIA.reset();
		scoreCIA.add(score);
		font.drawAnchoredText(240, hudWholeImage.getHeight() +hudWholeY +12, scoreCIA, 1, Font.BLACK, Font.WHITE, 1.0f, 2);
		hudWholeImage.draw(240, hudWholeY, 0, 0, 0, 1, 1, 1.0f, 1.0f, 1.0f, 5, 1.0f,  1.0f,  1.0f, false);
		// During a special move the last chosen energy image is redrawn, so the HUD does not
		// change mid-move.
		if (specialMove > 0) {
			lastEnergyImage.draw(240, hudWholeY, 0, 0, 0, 1, 1, 1.0f, 1.0f, 1.0f, 5, 1.0f,  1.0f,  1.0f, false);
		} else {
			int energy = playerTorso.energy / 100;
			// At default energy only the whole HUD image drawn above is shown.
			if (energy == defaultEnergy) {
				lastEnergyImage= hudWholeImage;
			} else {
				if (playerTorso.energy < 0) {
					hudSkulls[5].draw(240, hudWholeY, 0, 0, 0, 1, 1, 1.0f, 1.0f, 1.0f, 5, 1.0f,  1.0f,  1.0f, false);
					lastEnergyImage= hudSkulls[5];
				} else {
					hudSkulls[energyHudTab[energy]].draw(240, hudWholeY, 0, 0, 0, 1, 1, 1.0f, 1.0f, 1.0f, 5, 1.0f,  1.0f,  1.0f, false);
					lastEnergyImage= hudSkulls[energyHudTab[energy]];
				}
			}
		}
		// Ammo pips scale to 12 for a full clip, e.g. 15 of 30 rounds gives 6 pips, drawn
		// leftwards 3 pixels apart.
		int ammoStartX= 281 - hudWholeImage.getWidth()/2;
		int ammoStartY= hudWholeY+6  -hudWholeImage.getHeight()/2;
		if (ammoLeft == 0) {
			// Switches between the two reload images every 4 frames of the clip-change countdown.
			int i=(clipChangeCounter%8)/4;
			shotReload[i].draw(ammoStartX-41 +8, ammoStartY, -shotReload[i].getWidth()/2, -4, 0, 1, 1, 1.0f, 1.0f, 1.0f, 5, 1.0f,  1.0f,  1.0f, false);
		} else {
			for (int i = 0; i < (ammoLeft*12)/currentWeapon.getAmmoClipSize(); i++) {
				int x = i*3;
				pistolShot.draw(ammoStartX-x, ammoStartY, -4, -4, 0, 1, 1, 1.0f, 1.0f, 1.0f, 5, 1.0f,  1.0f,  1.0f, false);
			}
		}
		
		ammoStartX += 26;
		// Draws one pip per started 30 points of stamina, e.g. 360 gives 12 pips and 130 gives 5.
		for (int i = 0; i < meleeAttackMana/30.0f; i++) {
			int x = i*3;
			meleeAttackManaImage.draw(ammoStartX+x, ammoStartY, -4, -4, 0, 1, 1, 1.0f, 1.0f, 1.0f, 5, 1.0f,  1.0f,  1.0f, false);
		}
		
		scoreCIA.reset();
		scoreCIA.add("$");
		scoreCIA.add(coins);
		font.drawAnchoredText(240, hudWholeY+ hudWholeImage.getHeight(), scoreCIA, 1, Font.BLACK, Font.WHITE, 1.0f, 2);

		// The GO sign appears only once the camera has reached the scroll limit and the enemy
		// check returns false. It is visible while goSignCounter % 120 is above 40, which is 79 of
		// every 120 frames, and it is drawn as a dimmed copy offset by 2 pixels under the main
		// image.
		if (backgroundPosition.x >= engine.getScene().getBackgroundSize().x - 480) {
			if(!engine.gameObjectManager.getRunningObjects(GameObjectManager.ENEMY).notEmptyAndCollidesWith(0)){
				goSignCounter++;
				if(goSignCounter%120>40){
					goSign.draw(442, 77, 0, 0, 0, 1, 1, 0.8f, 1.0f, 1.0f, 4, 0.0f,  0.0f,  0.0f, false);
					goSign.draw(440, 75, 0, 0, 0, 1, 1, 1.0f, 1.0f, 1.0f, 4, 1.0f,  1.0f,  1.0f, false);
				}
			}
		}
	}


	/**
	 * Returns false and changes nothing during a special move or after game over. Otherwise a hit
	 * takes one energy point and resets the multiplier. Collision is switched off only while
	 * energy is still at least 0, e.g. at 1 energy the hit leaves -99 and collision stays on.
	 */
	public boolean hit(float enemyX) {
		boolean result=true;
		if (specialMove <= 0&&!gameOver) {
			hitSoundEffect[hitSoundEffectCounter%3].play(1, false);
			hitSoundEffectCounter++;
			playerTorso.energy -= 100;
			multiplierCounter=0;
			if (playerTorso.energy >=0) {
				playerTorso.collisionActive = false;
			}
			inPain = IN_PAIN_TIME;
			immobile = IMMOBILE_TIME;
			playerTorso.animationRunnerVariables.setAnimation(2);
		}else{
			result=false;
		}
		return result;
	}
	
	/**
	 * Moves the torso off-screen and sets gameOver, which makes update park the leg and hit ignore
	 * damage.
	 */
	public void dead(){
		playerTorso.active= false;
		playerTorso.position.x=-1000;
		gameOver = true;
	}

	/**
	 * The pickup's animation index selects the effect, and indexes 3 and above 9 do nothing. Index
	 * 5 adds a point only below defaultEnergy*100, e.g. 101 becomes 201 while 201 stays unchanged.
	 */
	public void pickup(GameObject go) {
		int animation = go.animationRunnerVariables.animation;
		if(animation==0){
			setWeapon(pistolWeapon);
		}else if(animation==1){
			setWeapon(uziWeapon);
		}else if(animation==2){
			setWeapon(shotgunWeapon);
		}else if(animation==4){
			playerTorso.energy=defaultEnergy * 100+1;
		}else if(animation==5){
			if(playerTorso.energy <defaultEnergy * 100){
				playerTorso.energy+=100;
			}
		}else if(animation==6){
			playCoinSound();
			addCoins(1, go);
		}else if(animation==7){
			playCoinSound();
			addCoins(4, go);
		}else if(animation==8){
			playCoinSound();
			addCoins(10, go);
		}else if(animation==9){
			refillAmmo();
		}
	}
	
	/**
	 * While coinSoundCooler counts down in update, further coin pickups play no sound.
	 */
	private void playCoinSound(){
		if(coinSoundCooler==0){
			coinSound.play(1, false);
			coinSoundCooler= (int)(StaticHolder.Math.random()*5)+5;
		}
	}
	
	
	private int multiplierCounter;
	
	private int multiplierCooler;
	
	GameObject scoreDisplayObject= new GameObject();
	
	/**
	 * Each coin raises both the coin total and multiplierCounter by num. Reaching the cap pins the
	 * counter at 639, which still gives 639/40+1 = 16, e.g. 598 plus 4 gives 602 and is set to
	 * 639. The popup is passed multiplier 0 and is placed at the pickup converted to screen space.
	 */
	private void addCoins(int num, GameObject go){
		coins+=num;
		multiplierCounter+=num;
		if(getMultiplier()>= MAX_MULTIPLIER){
			multiplierCounter= MAX_MULTIPLIER*MULTIPLIER_COUNTER_FACTOR;
			multiplierCounter--;
		}
		scoreDisplayObject.relative= go.relative;
		// Reuses scoreDisplayObject to convert the pickup's position to screen space without
		// touching the pickup.
		scoreDisplayObject.position.init(go.position);
		scoreDisplayObject.toScreenSpace(zombie.getBackgroundPosition());
		zombie.addScoreDisplay(num, 0, scoreDisplayObject.position);
	}
	
	/**
	 * Cancels any clip change, fills the clip and sets the manager's on-screen bullet limit for
	 * the new weapon; it needs the live playerTorso created by init.
	 */
	public void setWeapon(Weapon weapon){
		this.currentWeapon=weapon;
		clipChangeCounter=0;
		refillAmmo();
		currentWeapon.setIdleAnimation(playerTorso);
		engine.gameObjectManager.setObjectLimit(GameObjectManager.MAIN_BULLET,currentWeapon.getMaxNumBulletsOnScreen());
	}
	
	public boolean hasEquipedWeapon(){
		return currentWeapon!=pistolWeapon;
	}
	
	/**
	 * Integer division truncates toward zero, so 201 gives 2 and -99 gives 0.
	 */
	public void setLastEnergy(){
		lastEnergy= playerTorso.energy/100;
	}
	
	public void refillAmmo(){
		ammoLeft = currentWeapon.getAmmoClipSize();
	}
	
	/**
	 * Compares the saved lastEnergy, not the live torso energy.
	 */
	public boolean hasFullEnergy(){
		return lastEnergy==defaultEnergy;
	}
	
	public boolean hasFullAmmo(){
		return ammoLeft==currentWeapon.getAmmoClipSize();
	}
	
	/**
	 * Unlike init this adds no extra 1, so 2 points become exactly 200.
	 */
	public void setEnergy(int energy){
		playerTorso.energy=energy*100;
		setLastEnergy();
	}
	
	public void setMaxMultiplier(){
		multiplierCounter=MAX_MULTIPLIER*MULTIPLIER_COUNTER_FACTOR;
	}
	
	/**
	 * Saves the current points, adds num to them and writes them back, e.g. energy 101 becomes
	 * lastEnergy 1, then 2, then energy 200.
	 */
	public void increaseEnergy(int num){
		setLastEnergy();
		setEnergy(lastEnergy+=num);
	}
	
	/**
	 * The recharge rate grows geometrically, 1 then 1.5 then 2.25 mana per frame.
	 */
	public void increaseMeleeRecharge(){
		meleeRechargeCount*=1.5f;
	}
}
