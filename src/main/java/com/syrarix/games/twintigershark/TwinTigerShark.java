/*
 * Drives the whole game through engine callbacks, with state in flags: hasPressedStart, playing
 * and gameOver pick what frameUpdate and draw do. Window buttons only store their parameter in
 * menuAction; the next frameUpdate runs it, either opening a config screen or picking the
 * difficulty and starting stage 0. While playing, frameUpdate scrolls the background up and
 * objectDead turns deaths into lives, pickups and score; after the last life, GAME_OVER_TIME
 * frames count down, then the title returns.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;

/**
 * Game callback for the engine: the legal notice until start is pressed, then the title window
 * (difficulty, volume and control config), then playing. The stages scroll up to the top of
 * their map; after the last one the next loop starts, which the difficulties make harder.
 */
public class TwinTigerShark implements EngineCallback, WindowActionListener {
	/**
	 * With one stage, clearing it always wraps back to stage 0 and raises currentLoop.
	 */
	private static final int NUM_STAGES = 1;
	private static final int GAME_OVER_TIME = 180;

	/**
	 * Set to 0 on each new game and raised on every wrap; the Difficulty implementations get this
	 * object to read it.
	 */
	public int currentLoop;
	/**
	 * Loaded in engineInitialized, so null before it runs.
	 */
	public Script ebe1EasyScript;
	public Script ebe2EasyScript;
	public Script ebe3EasyScript;
	public Script ebe1Loop2Script;
	public Script ebe2Loop2Script;
	public Script ebe3Loop2Script;
	public GameObject ebe1Init = new GameObject();
	public Script ebe1InitScript;

	private Engine engine;
	private boolean hasPressedStart;
	private boolean playing;
	/**
	 * Parameter of the last window action, run and cleared on the next frame.
	 */
	private String menuAction;
	private int stage;
	/**
	 * Frames of game over left; while above 0 the player isn't updated and nothing scrolls.
	 */
	private int gameOver;
	private V2 backgroundPosition = new V2();
	private V2 screenSizeInTiles = new V2(6, 11);
	private V4 clippingArea = new V4();
	private Difficulty difficulty = new DifficultyEasy();
	/**
	 * easy is the same instance as the starting difficulty, so unknown actions bring it back.
	 */
	private Difficulty easy = difficulty;
	private Difficulty hard = new DifficultyHard();
	private Difficulty insane = new DifficultyInsane();
	private Player player;
	private LegalNotice legalNotice = new LegalNotice();
	private VolumeConfigScreen volumeConfigScreen;
	private ControlConfigScreen controlConfigScreen;
	private Font font;
	private Font font16h;
	private Image2D whiteImage;
	private CharacterIntArray hud = new CharacterIntArray(40);

	public TwinTigerShark(int platform) {
	}

	@Override
	public void createWindows(WindowCollection windows, Engine engine) {
		WindowsFocusGroupCollection focusGroups = new WindowsFocusGroupCollection(30, this, windows);
		engine.windowLoader.load("windows/tts.w2d", focusGroups, windows, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, new BackgroundCollection(10), engine.soundEffectCollection);
		focusGroups.focusFirst();
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapters, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		this.engine = engine;
		font = engine.getFontCollection().getFont("font.png");
		font16h = engine.getFontCollection().getFont("font_16h.png");
		whiteImage = engine.imageCollection.getImage("unsourced/white32x32.png");

		ScriptCollection scripts = engine.getScriptCollection();
		ebe1EasyScript = scripts.get("ebe1_easy.txt");
		ebe2EasyScript = scripts.get("ebe2_easy.txt");
		ebe3EasyScript = scripts.get("ebe3_easy.txt");
		ebe1Loop2Script = scripts.get("ebe1_loop2.txt");
		ebe2Loop2Script = scripts.get("ebe2_loop2.txt");
		ebe3Loop2Script = scripts.get("ebe3_loop2.txt");
		ebe1InitScript = scripts.get("ebe1.txt");
		ebe1Init.setProperties(gameObjectPropertiesCollection.get("ebe1.g2d"));

		// player must exist first, since the control config screen is given it to set its buttons.
		player = new Player(engine, this);
		// Both screens apply their saved values at once: the volumes and the player's buttons.
		volumeConfigScreen = new VolumeConfigScreen(font);
		controlConfigScreen = new ControlConfigScreen(font, font16h, engine.getFontCollection().getFont("font_specials.png"), player);
	}

	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputs) {
		if (menuAction != null) {
			// Run a frame after the press, so the confirm button is not read again by a screen.
			inputs[0].clearGamePlayButtons();
			runMenuAction(menuAction);
			menuAction = null;
		}
		// hasPressedStart is never reset, so the notice is passed only once; later returns to the
		// title skip it.
		if (!hasPressedStart) {
			if (inputs[0].isPressedUnrepeated(WindowInputHelper.START)) {
				hasPressedStart = true;
				showTitle();
			}
		} else if (!playing) {
			if (volumeConfigScreen.active) {
				if (volumeConfigScreen.update(inputs[0])) {
					engine.windowCollection.showWindow("title", true);
				}
			} else if (controlConfigScreen.active) {
				if (controlConfigScreen.update(inputs[0])) {
					engine.windowCollection.showWindow("title", true);
				}
			}
		} else if (gameOver > 0) {
			gameOver--;
			if (gameOver == 0) {
				showTitle();
			}
		} else {
			// Half a pixel per frame up the map: a start y of 3200 reaches 0 after 6400 frames.
			backgroundPosition.y -= 0.5f;
			if (backgroundPosition.y <= 0) {
				stage++;
				if (stage == NUM_STAGES) {
					stage = 0;
					currentLoop++;
				}
				// startStage(false) keeps lives, score and weapon across stages and loops.
				startStage(false);
			}
		}
		return true;
	}

	/**
	 * Any parameter besides volume, controls, hard and insane starts an easy game.
	 */
	private void runMenuAction(String action) {
		engine.windowCollection.showWindow("", true);
		if ("volume".equals(action)) {
			volumeConfigScreen.activate();
		} else if ("controls".equals(action)) {
			controlConfigScreen.activate();
		} else {
			if ("hard".equals(action)) {
				difficulty = hard;
			} else if ("insane".equals(action)) {
				difficulty = insane;
			} else {
				difficulty = easy;
			}
			playing = true;
			currentLoop = 0;
			stage = 0;
			startStage(true);
		}
	}

	private void showTitle() {
		// playing goes false first, so mainCharacterUpdate stops updating the player and draw
		// stops drawing the HUD.
		playing = false;
		engine.gameObjectManager.clearAll();
		engine.setNullScene();
		engine.windowCollection.showWindow("title", true);
	}

	/**
	 * The view starts at the bottom of the stage map.
	 */
	private void startStage(boolean newGame) {
		engine.gameObjectManager.clearAll();
		// Bullet patterns are cleared as well as objects, so none from the last stage carry over.
		engine.gameObjectManager.clearBulletPatterns();
		engine.loadAndShowScene("tts_stage_" + stage + ".s2d", null);
		backgroundPosition.x = 0;
		// A map 3552 px high gives a start y of 3200.
		backgroundPosition.y = engine.getScene().getMap().getHeight() - 352;
		// newGame is true only from a menu action; stage changes pass false.
		player.init(newGame);
	}

	@Override
	public void mainCharacterUpdate(int index, WindowInputHelper input, Engine engine) {
		// Only controller 0 moves the plane, and only while playing without game over.
		if (index == 0 && playing && gameOver == 0) {
			player.update(input, backgroundPosition);
		}
	}

	@Override
	public void draw(Engine engine) {
		// Drawn every frame, with hasPressedStart passed in.
		legalNotice.draw(font, font16h, hasPressedStart, whiteImage);
		if (!playing) {
			if (volumeConfigScreen.active) {
				volumeConfigScreen.draw();
			} else if (controlConfigScreen.active) {
				controlConfigScreen.draw();
			}
		} else {
			// One buffer is reused: reset before each line, score at the top left, lives and bombs
			// near the bottom at y 336.
			hud.reset();
			hud.add(player.score);
			font.drawText(8, 8, hud, 1);
			hud.reset();
			hud.add("Lives ");
			hud.add(player.lives);
			hud.add(" Bombs ");
			hud.add(player.bombs);
			font.drawText(8, 336, hud, 1);
			if (gameOver > 0) {
				// Drawn over the HUD for as long as gameOver counts down.
				font16h.drawAnchoredText(96, 170, "GAME OVER", 1, Font.BLACK, Font.WHITE, 1, 2);
			}
		}
	}

	@Override
	public void actionFired(String action, String parameter, int controllerIndex) {
		// The action name is ignored; the parameter is held until the next frame.
		menuAction = parameter;
	}

	@Override
	public void objectCreated(GameObject gameObject, GameObject parent, Engine engine) {
		// Every created object goes to the current difficulty, which changes with the menu choice.
		difficulty.objectCreated(this, gameObject, parent, engine);
	}

	@Override
	public void objectDead(GameObject gameObject, Engine engine) {
		// The plane's death either starts the game-over count or, inside playerDeadIsItGameOver,
		// spends a life and creates a new plane.
		if (gameObject == player.getMainObject()) {
			if (player.playerDeadIsItGameOver()) {
				gameOver = GAME_OVER_TIME;
			}
		} else if (gameObject.objectType == GameObjectManager.PICKUP) {
			// A dead pickup is treated as collected, its animation index being its pickup kind.
			player.pickup(gameObject.animationRunnerVariables.animation);
		} else if (gameObject.objectType == GameObjectManager.ENEMY) {
			// Only enemies give score, by their own score value.
			player.score += gameObject.score;
		}
	}

	/**
	 * Energies are traded by the engine; a pickup dies when a plane touches it.
	 */
	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return false;
	}

	@Override
	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject emitFrom) {
		// Aimed bullets always target the main plane, whatever emitted them.
		return player.getMainObject();
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		// Returns the plane's own position object, not a copy; it is screen-relative through
		// mainProps.
		return player.getMainObject().position;
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	@Override
	public V4 getClippingArea() {
		return clippingArea;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}

	@Override
	public boolean shouldQuit() {
		return false;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData background) {
		return true;
	}

	@Override
	public ColoredCharacterIntArray getText(String str) {
		return null;
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
	}

	@Override
	public GameObject emitterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {
		return null;
	}

	@Override
	public boolean emitterWillCreateBulletPattern(BulletPatternInitVariables createdBy) {
		return true;
	}

	@Override
	public boolean emitterCreated(int objectType, GameObject emittedGameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return false;
	}

	@Override
	public void fireBulletPattern(int area, GameObject by) {
	}

	@Override
	public void removed(GameObject gameObject, Engine engine) {
	}

	@Override
	public void energyDecrease(int[] globalEvent) {
	}

	@Override
	public GameObject getBulletPatternGameObject(int type, float dir, float speed) {
		return null;
	}

	@Override
	public Script getBulletPatternScript(int emitterGameObjectBulletPatternScript) {
		return null;
	}

	@Override
	public void gotFocused(WindowComponent component) {
	}

	@Override
	public void gotPressed(WindowButton component, int button, int controllerIndex) {
	}
}
