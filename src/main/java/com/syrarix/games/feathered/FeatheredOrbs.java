/*
 * Engine callback for a two-state shooter. The title state runs first, and the window action with
 * parameter "start" queues the playing state, which frameUpdate swaps in at the start of the next
 * frame before running it. Its public fields hold what both states share: counters for the stage
 * intro, game over, the boss and the secret enemy, the background position the engine reads, the
 * next stage's number and music, the player, and reusable templates. objectDead turns deaths into
 * events: scores, lives, pickups, the boss tally and the choice of next stage. Most other engine
 * hooks answer with fixed values.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.util.BackgroundLayerData;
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
 * Game callback for the engine. It switches between the title and playing states, holds the
 * counters and templates they share, and turns deaths of the player, pickups, the boss and the
 * secret enemy into game events.
 */
public class FeatheredOrbs implements EngineCallback, WindowActionListener {
	/**
	 * Stages are played in order and start over after the last one.
	 */
	private static final int NUM_STAGES = 2;
	/**
	 * Starting values for gameOverCounter, bossTimer, bossDeadCounter and stageIntro; nothing here
	 * counts them down.
	 */
	private static final int GAME_OVER_TIME = 180;
	private static final int BOSS_TIME = 60 * 60;
	private static final int BOSS_DEAD_TIME = 240;
	private static final int STAGE_INTRO_TIME = 120;

	/**
	 * Returned to the engine by getBackgroundPosition; startStage puts it back at 0, 0.
	 */
	public V2 backgroundPosition = new V2();
	/**
	 * Written into the backmost layer's x in willDrawLayer.
	 */
	public int bkgPosFakeX;
	public boolean screenIsMoving;
	public int stageIntro;
	public int gameOverCounter;
	public int bossDeadCounter;
	public int bossTimer;
	public boolean secretDead;
	/**
	 * Set to switch state; frameUpdate applies it once, calls its init and clears it.
	 */
	public State nextState;
	public State titleState;
	/**
	 * Template that gets the explosion properties in engineInitialized.
	 */
	public GameObject expl = new GameObject();
	public Script script = new Script();
	public Transition fadeToBlackTransition;
	/**
	 * Stage number and music for the coming stage, filled in by setNextStage.
	 */
	public NextStageConfig nextStageConfig = new NextStageConfig();
	public Player player;

	private State playingState;
	private State currentState;
	private Engine engine;
	private String pressStartScreenText;
	private boolean showPressStartScreen;
	private boolean startPressed;
	/**
	 * Fixed at 22 by 12 tiles; the same instance is returned on every call.
	 */
	private V2 screenSizeInTiles = new V2(22, 12);
	private V4 clippingArea = new V4();

	public FeatheredOrbs(String pressStartScreenText, boolean showPressStartScreen) {
		this.pressStartScreenText = pressStartScreenText;
		this.showPressStartScreen = showPressStartScreen;
	}

	@Override
	public void createWindows(WindowCollection windows, Engine engine) {
		WindowsFocusGroupCollection focusGroups = new WindowsFocusGroupCollection(30, this, windows);
		engine.windowLoader.load("windows/feathered.w2d", focusGroups, windows, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, new BackgroundCollection(10), engine.soundEffectCollection);
		focusGroups.focusFirst();
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapters, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		this.engine = engine;
		player = new Player(engine, gameObjectPropertiesCollection, engine.soundEffectCollection.get("sounds/fo_smart_bomb.wav"), engine.soundEffectCollection.get("sounds/fo_main_fire.wav"));
		expl.setProperties(gameObjectPropertiesCollection.get("fo_explosion.g2d"));
		fadeToBlackTransition = new FadeBlackTransition(engine.imageCollection.getImage("white32x32.png"), 352, 192);
		titleState = new TitleState(this);
		playingState = new PlayingState(this, engine.soundEffectCollection.get("sounds/fo_bonus_count.wav"));
		// Only the title state is initialised here; the playing state gets its init when nextState
		// brings it in.
		currentState = titleState;
		currentState.init(engine);
	}

	/**
	 * Clears the screen and loads the stage scene; the player enters again and the scroll waits for
	 * the stage intro. keepPower keeps weapon, power, score, lives and bombs.
	 */
	public void startStage(Engine engine, int stage, boolean keepPower) {
		engine.gameObjectManager.clearAll();
		engine.particleEffectManager.clearAll();
		// Scene names are built from the number: stage 1 loads "fo_stage_1.s2d".
		engine.loadAndShowScene("fo_stage_" + stage + ".s2d", null);
		backgroundPosition.x = 0;
		backgroundPosition.y = 0;
		screenIsMoving = false;
		stageIntro = STAGE_INTRO_TIME;
		gameOverCounter = 0;
		bossDeadCounter = 0;
		bossTimer = 0;
		secretDead = false;
		player.init(engine, keepPower);
	}

	private void setNextStage(int stage) {
		nextStageConfig.stage = stage;
		// The music name follows the same pattern, "music/fo_stage_1.mp3" for stage 1.
		nextStageConfig.music = engine.musicCollection.get("music/fo_stage_" + stage + ".mp3");
	}

	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputs) {
		// Latched: once START is held on any frame, the press-start text stays hidden, since
		// nothing here clears the flag.
		if (inputs[0].isPressed(WindowInputHelper.START)) {
			startPressed = true;
		}
		// Swapping before the update means the new state's init runs before its first frameUpdate;
		// a state queued during a frame takes over on the next one.
		if (nextState != null) {
			currentState = nextState;
			nextState = null;
			currentState.init(engine);
		}
		currentState.frameUpdate(engine, inputs);
		return true;
	}

	@Override
	public void mainCharacterUpdate(int index, WindowInputHelper input, Engine engine) {
		// Only controller 0 moves the player, and only while playing and outside the game over
		// countdown.
		if (index == 0 && currentState == playingState && gameOverCounter == 0) {
			player.update(input, engine);
		}
	}

	@Override
	public void draw(Engine engine) {
		currentState.draw(engine);
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return currentState.shouldRunShowingWindow();
	}

	@Override
	public void actionFired(String action, String parameter, int controllerIndex) {
		// Only the parameter is checked, not the action name. It records stage 0 in
		// nextStageConfig and queues the playing state.
		if ("start".equals(parameter)) {
			engine.windowCollection.showWindow("", true);
			setNextStage(0);
			nextState = playingState;
		}
	}

	@Override
	public void objectCreated(GameObject gameObject, GameObject parent, Engine engine) {
		if ("fo_boss.g2d".equals(gameObject.propertiesName)) {
			// The boss timer starts when the boss object appears.
			bossTimer = BOSS_TIME;
		}
	}

	/**
	 * Collisions are left to the engine: the player dies when its energy runs out, and a pickup
	 * dies when the player touches it.
	 */
	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return false;
	}

	@Override
	public void objectDead(GameObject gameObject, Engine engine) {
		// Every enemy's score is credited before the name checks, so an enemy matched by name
		// below is credited as well.
		if (gameObject.objectType == GameObjectManager.ENEMY) {
			player.addScore(gameObject.score);
		}
		if ("main.g2d".equals(gameObject.propertiesName)) {
			// A lost life either starts the game over countdown or brings the player back at once.
			if (player.lostLifeAndIsGameOver()) {
				gameOverCounter = GAME_OVER_TIME;
			} else {
				player.recreate(engine);
			}
		} else if ("fo_medal.g2d".equals(gameObject.propertiesName)) {
			player.medalPickedUp();
		} else if ("fo_weapon.g2d".equals(gameObject.propertiesName)) {
			player.weaponPickedUp(engine, gameObject);
		} else if ("fo_boss.g2d".equals(gameObject.propertiesName)) {
			// The tally after the explosions fades into the next stage.
			bossDeadCounter = BOSS_DEAD_TIME;
			// Stages wrap: after stage 1, (1 + 1) % 2 gives stage 0.
			setNextStage((nextStageConfig.stage + 1) % NUM_STAGES);
		} else if ("fo_secret.g2d".equals(gameObject.propertiesName)) {
			// startStage resets this to false at each stage.
			secretDead = true;
		}
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
		if (showPressStartScreen && !startPressed) {
			// Drawn only when enabled at construction and until START has been seen.
			engine.getFontCollection().getFont("font.png").drawAnchoredText(176, 150, pressStartScreenText, 1, Font.BLACK, Font.WHITE, 1, 2);
		}
	}

	@Override
	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject emitFrom) {
		return player.getPlayerObject();
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return player.getPos();
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}

	@Override
	public boolean shouldQuit() {
		// The game never asks the engine to quit.
		return false;
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	@Override
	public V4 getClippingArea() {
		// The same V4 is returned on every call, and nothing here sets its fields.
		return clippingArea;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData background) {
		// The backmost layer scrolls on its own, also while the stage itself stands still.
		if (background.layerIndex == 0) {
			// pos[0] is overwritten with bkgPosFakeX each time this layer is about to be drawn.
			background.pos[0] = bkgPosFakeX;
		}
		// Every layer is drawn.
		return true;
	}

	@Override
	public ColoredCharacterIntArray getText(String str) {
		return null;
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
