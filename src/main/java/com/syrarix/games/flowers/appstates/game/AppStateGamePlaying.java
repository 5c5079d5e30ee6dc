/*
 * init reads the stage and the strider flag from the previous result and clears the outcome flags
 * in the shared result. It then loads the scene and places the door and the florist. frameUpdate
 * drives a short end sequence: a game over or passing the open door starts endCounter. finishStage
 * then either exits with the shared result or moves to the progress map with nextStageResult. The
 * callbacks route the florist's collisions, deaths and plant shots to Florist and award enemy
 * scores.
 */
package com.syrarix.games.flowers.appstates.game;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.Door;
import com.syrarix.games.flowers.Florist;
import com.syrarix.games.flowers.ScoreFlashManager;
import com.syrarix.games.flowers.appstates.AppState;
import com.syrarix.games.flowers.appstates.AppStateResult;

/**
 * One stage, scene flowers_stage_N.s2d, played as the florist. The exit door near the map's right end
 * opens once no enemy is left; walking through it clears the stage. After the last stage the
 * game ends well if every seed kind was found, badly otherwise. Outcomes go out through the
 * shared result and the parent manager's exit.
 */
public class AppStateGamePlaying implements AppState {

	/**
	 * Stages are numbered 0 to 7, and stage 7 is the last.
	 */
	public static final int NUMBER_OF_STAGES = 8;
	private static final int ALL_SEED_KINDS = 14;

	public int stage;

	private Florist florist;
	private AppStateResult result;
	/**
	 * Sent to the progress map with the next stage number and the strider flag carried over.
	 */
	private AppStateResult nextStageResult = new AppStateResult(2);
	private V2 backgroundPosition = new V2();
	private ScoreFlashManager scoreFlashes;
	private Font font;
	private SoundAdapter music;
	private Door door;
	/**
	 * Passed to Door.clear as 1 by 2.
	 */
	private V2int doorSize = new V2int();
	private int endCounter;

	public AppStateGamePlaying(Engine engine, Florist florist, SoundAdapter metallicSound, AppStateResult result) {
		this.florist = florist;
		this.result = result;
		font = engine.getFontCollection().getFont("font.png");
		scoreFlashes = new ScoreFlashManager(font);
		music = engine.musicCollection.get("music/flowers_stage.mp3");
		nextStageResult.put("stage", 0);
		nextStageResult.put("strider", 0);
		doorSize.x = 1;
		doorSize.y = 2;
	}

	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
		stage = lastStateResult.get("stage");
		nextStageResult.set("strider", lastStateResult.get("strider"));
		// These keys must already be in the shared result, or set ignores them.
		result.set("game_over", 0);
		result.set("bad_ending", 0);
		result.set("good_ending_1", 0);
		if (lastStateResult.get("strider") == 1) {
			florist.giveStrider();
		}
		engine.gameObjectManager.clearAll();
		engine.loadAndShowScene("flowers_stage_" + stage + ".s2d", null);
		backgroundPosition.x = 0;
		backgroundPosition.y = 0;
		V2 mapSize = engine.getScene().getBackgroundSize();
		// The door goes 2 tiles from the right and 3 from the bottom, in 16-pixel tiles: an 800 by
		// 240 map gives tile (48, 12).
		door = new Door((int) (mapSize.x / 16) - 2, (int) (mapSize.y / 16) - 3);
		florist.enterStage(engine, backgroundPosition, 32, 32);
		endCounter = 0;
		music.play(1, true);
	}

	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		scoreFlashes.update();
		// A running countdown comes first: a game over waits 120 frames and the door 60 before
		// finishStage.
		if (endCounter > 0) {
			if (--endCounter == 0) {
				finishStage(parentStateManager);
			}
		} else if (florist.isGameOver()) {
			endCounter = 120;
		} else if (!door.isOpen()) {
			// The florist's stands share the group, but collide with objects only (collisionWith 2).
			if (!engine.gameObjectManager.getRunningObjects(GameObjectManager.ENEMY).notEmptyAndCollidesWith(0)) {
				door.clear(engine, doorSize);
			}
		} else if (florist.mainObject.position.x >= door.position.x * 16) {
			endCounter = 60;
		}
		return true;
	}

	private void finishStage(AppStateManager parentStateManager) {
		// Game over is checked first, so losing on the last stage never gives an ending.
		if (florist.isGameOver()) {
			parentStateManager.exit(result);
		} else if (stage == NUMBER_OF_STAGES - 1) {
			// On stage 7, exactly 14 seed types gives the good ending, and any other count gives
			// the bad one.
			result.set(florist.getNumberOfSeedTypes() == ALL_SEED_KINDS ? "good_ending_1" : "bad_ending", 1);
			parentStateManager.exit(result);
		} else {
			nextStageResult.set("stage", stage + 1);
			parentStateManager.next("progress_map", 30, nextStageResult);
		}
	}

	public void draw() {
		florist.drawHud();
		scoreFlashes.draw();
	}

	public boolean emitterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		if ("plant.g2d".equals(createdBy.propertiesName)) {
			// Shots from plants are given the plant's current animation.
			florist.plantFired(gameObject, createdBy.animationRunnerVariables.animation);
		}
		return false;
	}

	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		if (florist.isFlorist(gameObject1)) {
			return florist.collision(gameObject2);
		}
		return false;
	}

	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
	}

	public void objectDead(GameObject go, Engine e) {
		if (florist.isFlorist(go)) {
			florist.died();
		} else if (go.objectType == GameObjectManager.ENEMY) {
			// The enemy's score is added and flashed at the enemy's screen position.
			florist.addScore(go.score);
			scoreFlashes.add(60, go.score, go.getScreenSpacePosition(backgroundPosition));
		}
	}

	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
		florist.update(inputAdapter, engine, backgroundPosition);
	}

	public void done(Engine engine) {
		music.stop();
	}

	public ColoredCharacterIntArray getTextFor(String text) {
		return null;
	}
}
