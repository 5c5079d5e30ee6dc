/*
 * Keeps the player ship's state: movement, firing, smart bombs, power, medals, score, lives and
 * bombs, plus the HUD text built from them. init or recreate must run before update, because they
 * replace the placeholder player and egg objects with ones spawned by the engine. Each update
 * reads input, moves the ship within bounds, fires the current FireType on every fourth held
 * frame, and runs a 60-frame smart bomb. Medals raise pow through the thresholds of the current
 * FireType. All HUD getters fill the same buffer, so each result holds only until the next HUD
 * call.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;

public class Player {
	
	//Control related variables
	private float speed = 3;
	/**
	 * Counts frames FIRE_2 has been held, and is reset to 0 on release.
	 */
	private int firePressedCounter;
	/**
	 * Set by init and recreate, and cleared once undead drops below 140.
	 */
	private boolean immobile;
	/**
	 * Frames left of an active smart bomb, starting at 60; 0 means no bomb is running.
	 */
	private int smartBombGoing;
	/**
	 * Invulnerability frames after spawning, starting at 180.
	 */
	private int undead;
	//Game objects
	private GameObject playerInit = new GameObject();
	private GameObject player = new GameObject();
	private GameObject eggInit = new GameObject();
	private GameObject mainEgg = new GameObject();
	
	private GameObject smartBombInit = new GameObject();
	
	//Score related variables
	private int pow = 0;
	private int medal = 0;
	private int score = 0;
	private int lives = 2;
	private int bombs = 3;
	/**
	 * Shared buffer for every HUD getter, reset at the start of each one.
	 */
	private CharacterIntArray scoreArray = new CharacterIntArray(32, true);

	/**
	 * Frame-like counter advanced only by getPowerHud.
	 */
	private int time = 0;
	
	//Sounds
	private SoundAdapter mainFire;
	private SoundAdapter smartBombExplosion;

	//misc
	private Script script;
	
	private FiretypeStraight fireTypeStraight;
	private FiretypeSpread fireTypeSpread;
	private FiretypeFourway fireTypeFourway;
	/**
	 * The constructor starts on the four-way weapon, and init without keepPower switches to
	 * straight.
	 */
	private FireType fireType;
	
	public Player(Engine engine, GameObjectPropertiesCollection gameObjectPropertiesCollection, SoundAdapter smartBombExplosion, SoundAdapter mainFire){
		this.mainFire = mainFire;
		this.smartBombExplosion = smartBombExplosion;
		
		this.script = new Script();
		
		//Main player
		playerInit.setProperties(gameObjectPropertiesCollection.get("main.g2d"));
		playerInit.position.x = -140;
		playerInit.position.y = 96;
		playerInit.relative.value = RelativeType.SCREEN;
		
		//Player Egg
		eggInit.setProperties(gameObjectPropertiesCollection.get("main_egg.g2d"));
		eggInit.position.x = -120;
		eggInit.position.y = 96;
		eggInit.z += 0.1f;
		eggInit.relative.value = RelativeType.SCREEN;
		
		smartBombInit.setProperties(gameObjectPropertiesCollection.get("smart_bomb.g2d"));
		smartBombInit.position.x = 206;
		smartBombInit.position.y = 96;
		smartBombInit.z += 3;
		smartBombInit.relative.value = RelativeType.SCREEN;
		
		fireTypeStraight = new FiretypeStraight(gameObjectPropertiesCollection, this, script);
		fireTypeSpread = new FiretypeSpread(gameObjectPropertiesCollection, this, script);
		fireTypeFourway = new FiretypeFourway(gameObjectPropertiesCollection, this, script);
		
		fireType = fireTypeFourway;
	}
	
	public void update(WindowInputHelper inputAdapter, Engine engine){
		// undead counts down from 180. Frames 179..140 slide the player right by 6 each, 240 in
		// all, with the egg following. Below 140 the controls return. At 0 full alpha is restored,
		// and collision too unless a smart bomb is still going.
		if(undead > 0){
			undead--;
			if(undead >= 140){
				if(undead == 140){
					mainEgg.animationRunnerVariables.setAnimation(1);
				}
				player.position.x += 6;
				mainEgg.position.x = player.position.x;
				mainEgg.position.y = player.position.y;
			}else{
				immobile = false;
			}
			
			if(undead == 0){
				// Collision comes back only if no smart bomb is running; the bomb's end performs
				// the matching check on undead.
				player.collisionActive = smartBombGoing == 0;
				player.alpha = 1;
			}else{
				// undead % 4 cycles alpha through 0.2, 0.4, 0.6 and 0.8 to make the ship flicker.
				player.alpha = (undead % 4) * 0.2f + 0.2f;
			}
		}
		boolean playerMoved = false;
		if(!immobile){
			if(inputAdapter.isPressed(WindowInputHelper.LEFT)){
				playerMoved = true;
				player.animationRunnerVariables.setAnimation(2, 0, 1);
				// Bounds are checked before the step, so the ship can pass a limit by up to speed;
				// for example, x 9 moves to 6.
				if(player.position.x > 8){
					player.position.x -= speed;
				}
			}
			
			if(inputAdapter.isPressed(WindowInputHelper.RIGHT)){
				playerMoved = true;
				player.animationRunnerVariables.setAnimation(3, 0, 3);
				if(player.position.x < 344){
					player.position.x += speed;
				}
			}
	
			if(inputAdapter.isPressed(WindowInputHelper.UP)){
				if(player.position.y > 8){
					player.position.y -= speed;
				}
			}
	
			if(inputAdapter.isPressed(WindowInputHelper.DOWN)){
				if(player.position.y < 184){
					player.position.y += speed;
				}
			}
			
			// The unrepeated press means holding the button fires one bomb, and a new bomb cannot
			// start while one is running.
			if((bombs > 0) && (smartBombGoing == 0) && (inputAdapter.isPressedUnrepeated(WindowInputHelper.FIRE_1))){
				smartBombExplosion.play(0, false);
				smartBombGoing = 60;
				player.collisionActive = false;
				engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, smartBombInit, script);	
				bombs--;
			}
			
	
			if(inputAdapter.isPressed(WindowInputHelper.FIRE_2)){
				// The counter is 0 on the first held frame and then every 4th, so a fresh press
				// fires at once and holding it fires on frames 0, 4, 8 and so on.
				if((firePressedCounter % 4) == 0){
					mainFire.play(0, false);
					fireType.fire(pow, engine);
				}
				
				firePressedCounter++;
			}else{
				firePressedCounter = 0;
			}
		}
		// The idle animation also plays while immobile, since playerMoved stays false.
		if(!playerMoved){
			player.animationRunnerVariables.setAnimation(0, 0, 0);
		}
		
		
		
		// For 60 frames the bomb calls smartBomb on enemy bullets and enemies each frame, centred
		// on the player object.
		if(smartBombGoing > 0){
			
			smartBombGoing--;
			if(smartBombGoing == 0){
				// Collision returns only if the post-spawn invulnerability has also run out.
				player.collisionActive = undead == 0;
			}
			//destroy enemies
			engine.gameObjectManager.smartBomb(200, GameObjectManager.ENEMY_BULLET, player, true);
			engine.gameObjectManager.smartBomb(200, GameObjectManager.ENEMY, player, true);
			
		}
	}
	
	public V2 getPos(){
		return player.position;
	}
	
	/**
	 * At max power a medal is worth 1000 points; otherwise medals count up to the current weapon's
	 * threshold. With the straight weapon at pow 0, the 25th medal sets pow to 1 and medal back to
	 * 0.
	 */
	public void medalPickedUp(){
		if(powerAtMax()){
			addScore(1000);
			medal = 0;
		}else{
			medal++;
			if(medal >= fireType.getMedalsForPowerLevel(pow)){
				medal = 0;
				pow++;
			}
		}
	}
	
	public void addScore(int value){
		score += value;
	}
	
	public CharacterIntArray getScoreHud(){
		scoreArray.reset();
		scoreArray.add("1p ");
		scoreArray.add(score);
		return scoreArray;
	}
	
	public CharacterIntArray getLivesHud(){
		scoreArray.reset();
		for(int i = 0; i < lives; i++){
			scoreArray.add(";");
		}
		return scoreArray;
	}
	
	public CharacterIntArray getBombsHud(){
		scoreArray.reset();
		for(int i = 0; i < bombs; i++){
			scoreArray.add(":");
		}
		return scoreArray;
	}
	
	public CharacterIntArray getLivesAndBombsHud(){
		scoreArray.reset();
		for(int i = 0; i < lives; i++){
			scoreArray.add(";<");
		}
		
		for(int i = 0; i < bombs; i++){
			scoreArray.add(":");
		}
		return scoreArray;
	}
	
	public CharacterIntArray getPowerHud(){
		scoreArray.reset();
		scoreArray.add("Pow: ");
		if(powerAtMax()){
			scoreArray.add("MAX");
		}else{
			scoreArray.add(pow);
			scoreArray.add(" - (");
			scoreArray.add(medal);
			scoreArray.add("/");
			scoreArray.add(fireType.getMedalsForPowerLevel(pow));
			scoreArray.add(")");
		}
		
		scoreArray.add(" - ");
		// time advances on every call, so the shown number is the call count divided by 60.
		scoreArray.add(time++ / 60);
		
		return scoreArray;
	}

	public boolean powerAtMax(){
		return fireType.isMax(pow); 
	}
	
	/**
	 * Lives start at 2, so the third loss brings them to -1 and ends the game; with 0 lives play
	 * still goes on. Any other loss drops one power level, never below 0, clears medals and
	 * refills bombs to 3.
	 */
	public boolean lostLifeAndIsGameOver(){
		boolean gameOver = false;
		lives--;
		if(lives == -1){
			gameOver = true;
		}else{
			medal = 0;
			pow--;
			if(pow < 0){
				pow = 0;
			}
			bombs = 3;
		}
		return gameOver;
	}
	
	/**
	 * The enemy bullets are cleared around the old player object before the new one is spawned.
	 * Score, power and weapon are left untouched, and the same 180-frame invulnerability as init
	 * applies.
	 */
	public void recreate(Engine e){
		//Clear enemies
		e.gameObjectManager.smartBomb(150, GameObjectManager.ENEMY_BULLET, player, false);
		
		player = e.gameObjectManager.addObject(GameObjectManager.MAIN, playerInit, script);
		player.z = 0.2f;
		mainEgg = e.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, eggInit, script);
		player.collisionActive = false;
		undead = 180;
		immobile = true;
	}

	public void init(Engine engine, boolean keepPower){
		undead = 180;
		immobile = true;
		player = engine.gameObjectManager.addObject(GameObjectManager.MAIN, playerInit, script);
		player.z = 0.2f;
		mainEgg = engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, eggInit, script);
		
		// Without keepPower the weapon, power, medals, score, lives and bombs go back to their
		// starting values; with it they carry over.
		if(!keepPower){
			fireType = fireTypeStraight;
			medal = 0;
			pow = 0;
			score = 0;
			lives = 2;
			bombs = 3;
		}
	}
	
	public GameObject getPlayerObject(){
		return player;
	}

	public void weaponPickedUp(Engine e, GameObject go){
		System.out.println("firetype: " + go.extraInteger);
		// Only values 0, 1 and 2 select a weapon; any other value keeps the current one.
		if(go.extraInteger == 0){
			fireType = fireTypeStraight;
		}else if(go.extraInteger == 1){
			fireType = fireTypeSpread;
		}else if(go.extraInteger == 2){
			fireType = fireTypeFourway;
		}
		
		// Passing PICKUP with a null object clears the pickups after one is taken.
		e.gameObjectManager.smartBomb(200, GameObjectManager.PICKUP, null, false);
	}
	
	public int getNumberOfBombs(){
		return bombs;
	}
	
	public int getNumberOfLives(){
		return lives;
	}
	
}
