/*
 * The constructor loads the florist and plant templates, the seed meters, the sound and the font
 * once. clear or clearWithPower starts a game, enterStage places the florist on each stage, and
 * the playing state calls update every frame. Collisions, deaths and plant shots arrive through
 * the playing state's callbacks, and all seed state lives in the SeedCollection. The caller owns
 * the camera position, and update writes it as the florist moves.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.appstates.AppStateResult;

/**
 * The player character: walks, jumps, picks up seeds and plants the selected one. Buttons: 2/3
 * walk, 4 jump (with 1 drop), 5 plant, 8/9 select the seed to the left/right. Keeps score and
 * lives; losing the last life sets "game_over" in the shared result.
 */
public class Florist {

	public GameObject mainObject;
	public SoundAdapter mainAppear;

	private static final int START_LIVES = 3;
	/**
	 * Frames between a lost life and the florist reappearing.
	 */
	private static final int RESPAWN_TIME = 90;
	private GameObject mainInit = new GameObject();
	private GameObject plantInit = new GameObject();
	/**
	 * One script object is passed for both the florist and every plant it adds.
	 */
	private Script script = new Script();
	private SeedCollection seeds;
	private SoundAdapter metallicSound;
	private AppStateResult result;
	private Font font;
	private CharacterIntArray livesText = new CharacterIntArray(10);
	private float speed = 1.5f;
	private int score;
	private int lives;
	private boolean gameOver;
	private int respawnCounter;
	/**
	 * Makes a jump start only on a fresh press: holding the button keeps this flag set and blocks
	 * another jump after landing.
	 */
	private boolean lastFrameJumpPressed;

	public Florist(Engine engine, SoundAdapter metallicSound, Image2D whitePixel, AppStateResult result) {
		this.metallicSound = metallicSound;
		this.result = result;
		mainInit.setProperties(engine.getGameObjectPropertiesCollection().get("florist.g2d"));
		plantInit.setProperties(engine.getGameObjectPropertiesCollection().get("plant.g2d"));
		seeds = new SeedCollection(engine, whitePixel, engine.imageCollection.getImage("meter_power.png"), engine.imageCollection.getImage("meter_red.png"));
		mainAppear = engine.soundEffectCollection.get("sounds/florist_appear.wav");
		font = engine.getFontCollection().getFont("font.png");
	}

	public void clear() {
		score = 0;
		lives = START_LIVES;
		gameOver = false;
		seeds.clear();
	}

	public void clearWithPower() {
		clear();
		seeds.clearWithPower();
	}

	public void setDemoMode() {
		seeds.setDemoMode();
	}

	/**
	 * Picks up the strider only when it is missing, so calling this again on each stage changes
	 * nothing.
	 */
	public void giveStrider() {
		if (!seeds.exists(SeedCollection.STRIDER)) {
			seeds.pickedUp(SeedCollection.STRIDER);
		}
	}

	public int getNumberOfSeedTypes() {
		return seeds.numberOfSelectable();
	}

	public int getScore() {
		return score;
	}

	public void addScore(int add) {
		score += add;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public int getLives() {
		return lives;
	}

	public boolean isFlorist(GameObject go) {
		return go == mainObject;
	}

	/**
	 * Adds the florist at (x, y); a respawn after a lost life uses the same place.
	 */
	public void enterStage(Engine engine, V2 backgroundPosition, float x, float y) {
		// mainInit keeps this position, which is why a respawn reappears at the stage start.
		mainInit.position.x = x;
		mainInit.position.y = y;
		mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainInit, script);
		seeds.setBackgroundPosition(backgroundPosition);
		respawnCounter = 0;
	}

	public void update(WindowInputHelper input, Engine engine, V2 backgroundPosition) {
		// While the count runs, the florist is gone and input is ignored. With 90 frames, the
		// count reaches 0 on the 90th update and the template is added again.
		if (respawnCounter > 0) {
			if (--respawnCounter == 0) {
				mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainInit, script);
			}
			return;
		}
		if (gameOver || !mainObject.active || mainObject.dead) return;

		// mirrored.x 1 faces right, the way SeedCollection.striderAction reads it.
		if (input.isPressed(WindowInputHelper.LEFT) && canMove(engine, -speed)) {
			mainObject.position.x -= speed;
			mainObject.mirrored.x = -1;
		} else if (input.isPressed(WindowInputHelper.RIGHT) && canMove(engine, speed)) {
			mainObject.position.x += speed;
			mainObject.mirrored.x = 1;
		}
		if (input.isPressed(WindowInputHelper.FIRE_1)) {
			// Down plus button 1 calls drop. Button 1 alone jumps only from standing, and only on
			// the first pressed frame. Releasing the button cuts the jump short through stopJump.
			if (input.isPressed(WindowInputHelper.DOWN)) {
				mainObject.gravityRunner.drop(mainObject, 8, true);
			} else if (mainObject.gravityRunner.isStanding() && !lastFrameJumpPressed) {
				mainObject.gravityRunner.initiateJump(mainObject, 5, false);
			}
			lastFrameJumpPressed = true;
		} else {
			mainObject.gravityRunner.stopJump(mainObject);
			lastFrameJumpPressed = false;
		}
		// The unrepeated checks make a held button act only once.
		if (input.isPressedUnrepeated(WindowInputHelper.FIRE_3)) seeds.moveSelectionLeft();
		if (input.isPressedUnrepeated(WindowInputHelper.FIRE_4)) seeds.moveSelectionRight();
		if (input.isPressedUnrepeated(WindowInputHelper.FIRE_2)) plant();

		V2 mapSize = engine.getScene().getBackgroundSize();
		// Centres a 352 by 192 view on the florist, offset by 176 and 112 and clamped to the map.
		// On an 800-wide map, x 500 gives min(448, 324) = 324 and x 100 gives 0.
		backgroundPosition.x = Math.max(0, Math.min(mapSize.x - 352, mainObject.position.x - 176));
		backgroundPosition.y = Math.max(0, Math.min(mapSize.y - 192, mainObject.position.y - 112));
	}

	private boolean canMove(Engine engine, float dx) {
		float y = mainObject.position.y;
		// When the florist is standing, the probe sits 8 units above its position. A tile property
		// of 4 on the standing layer at the target blocks the step.
		if (mainObject.gravityRunner.isStanding()) y -= 8;
		return engine.getScene().getMap().getTilePropertyForStandingLayerWithWorldPosition(mainObject.position.x + dx, y, 4) != 4;
	}

	private void plant() {
		int type = seeds.getCurrentSeedType();
		// FIRE_NONE plants nothing. Other seed types copy the florist's position and facing onto
		// the plant template before SeedCollection adds the plant.
		if (type == SeedCollection.STRIDER) {
			seeds.striderAction(mainObject);
		} else if (type != SeedCollection.FIRE_NONE) {
			plantInit.position.init(mainObject.position);
			plantInit.mirrored.x = mainObject.mirrored.x;
			seeds.seedPlanted(type, mainObject, plantInit, script);
		}
	}

	/**
	 * Seeds are picked up here; a seed already at full power gives 1000 points. Anything else
	 * is left to the engine, so enemies take the florist's energy.
	 */
	public boolean collision(GameObject other) {
		if ("seed.g2d".equals(other.propertiesName)) {
			if (seeds.pickedUp(other.extraInteger)) {
				score += 1000;
			}
			other.active = false;
			return true;
		}
		return false;
	}

	public void died() {
		metallicSound.play(1, false);
		lives--;
		// Lives clamp at 0, game over is flagged both here and in the shared result, and no
		// respawn is scheduled.
		if (lives <= 0) {
			lives = 0;
			gameOver = true;
			result.set("game_over", 1);
		} else {
			respawnCounter = RESPAWN_TIME;
		}
	}

	public void plantFired(GameObject shot, int fireAnimation) {
		seeds.plantFired(shot, fireAnimation);
	}

	public void drawHud() {
		seeds.drawHud(font);
	}

	public void drawLives(int y) {
		livesText.reset();
		livesText.add("Lives ");
		livesText.add(lives);
		// Centres the text on x 176: "Lives 3" is 7 characters, so with 8-wide characters it
		// starts at 176 - 28 = 148.
		font.drawText(176 - livesText.size() * font.characterWidth / 2, y, livesText, 1);
	}
}
