/*
 * Connects the zombie game to the engine. engineInitialized builds the shared objects and the four
 * states, and from then on the engine's per-frame callbacks pass input, drawing and window actions
 * to whichever state the ZombieStateManager currently holds. Player input reaches the player only
 * in the playing state and only while not paused; the paused flag also stops the engine from
 * moving its own objects and the background. Collision and death callbacks turn enemy hits into
 * player damage, kills into score popups at the enemy's screen position, and the player's death
 * into game over. Continue data is read from saved strings once, at initialization, and is written
 * back only by saveProgress.
 */
package com.syrarix.games.zombie;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.util.ZSortStrategy;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.zombie.states.ZombieStateInterlude;
import com.syrarix.games.zombie.states.ZombieStateManager;
import com.syrarix.games.zombie.states.ZombieStatePlaying;
import com.syrarix.games.zombie.states.ZombieStateShop;
import com.syrarix.games.zombie.states.ZombieStateTitle;

/**
 * Game callback for the engine. It owns the objects the states share (scroll position, music,
 * continue data, player) and routes engine and window events to the state manager and the player.
 * State ids are fixed by the change() calls in the states.
 */
public class Zombie implements EngineCallback, WindowActionListener {
	private static final int STATE_TITLE = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_INTERLUDE = 2;
	private static final int STATE_SHOP = 3;

	/**
	 * The scroll position. getBackgroundPosition returns this same object.
	 */
	public V2 position = new V2();
	/**
	 * Read only through shouldQuit. Nothing in this class sets it, so whatever holds this object
	 * must set it to end the game.
	 */
	public boolean quitRequested;
	public boolean test;
	/**
	 * These are null until engineInitialized loads them from the engine's music collection. The
	 * states reach them through this object.
	 */
	public SoundAdapter titleMusic;
	public SoundAdapter introMusic;
	public SoundAdapter stage1Music;

	private String pressStartScreenText;
	/**
	 * drawPressStartScreen shows the text only while this flag is set and start has not been
	 * pressed.
	 */
	private boolean showPressStartScreen;
	/**
	 * Set in frameUpdate and never cleared, so the press-start screen is gone for good after the
	 * first start press on controller 0.
	 */
	private boolean startPressed;
	/**
	 * Changed only through setPaused. While it is true the player and the engine-controlled
	 * objects stop, but the states still update and draw.
	 */
	private boolean paused;
	/**
	 * Created in engineInitialized. States change it through getContinueData and store it with
	 * saveProgress.
	 */
	private ContinueData continueData;
	private Engine engine;
	private Player player;
	private BossManager bossManager;
	private ScoreDisplayManager scoreDisplayManager;
	private ZombieStateManager stateManager;
	/**
	 * Kept apart from the state manager because objectDead and objectCreated call it directly,
	 * whatever state is current.
	 */
	private ZombieStatePlaying playingState;
	/**
	 * Handed to the engine by reference as a screen of 30 by 17 tiles.
	 */
	private V2 screenSizeInTiles = new V2(30, 17);
	private V4 clippingArea = new V4();
	/**
	 * A scratch vector reused for every kill's popup position, so objectDead does not allocate a
	 * new one.
	 */
	private V2 scorePosition = new V2();
	/**
	 * Reset on every getText call, so the returned array holds its contents only until the next
	 * call.
	 */
	private ColoredCharacterIntArray text = new ColoredCharacterIntArray(40);

	/**
	 * Depth follows the screen y, so lower objects are drawn in front; it stays below the HUD at
	 * z 4 and 5.
	 */
	private ZSortStrategy zSort = new ZSortStrategy() {
		@Override
		public float getZFor(V2 screenPos) {
			// For example, screen y 300 gives a depth of 3.0.
			return screenPos.y * 0.01f;
		}
	};

	public Zombie(String pressStartScreenText, boolean showPressStartScreen) {
		this.pressStartScreenText = pressStartScreenText;
		this.showPressStartScreen = showPressStartScreen;
	}

	@Override
	public void createWindows(WindowCollection windows, Engine engine) {
		// This object is passed as the listener, so actions from the loaded windows come back
		// through actionFired.
		WindowsFocusGroupCollection focusGroups = new WindowsFocusGroupCollection(30, this, windows);
		engine.windowLoader.load("windows/zombie.w2d", focusGroups, windows, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, new BackgroundCollection(10), engine.soundEffectCollection);
		focusGroups.focusFirst();
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapters, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		// Stored so that actionFired, which gets no engine argument, can pass it on to the current
		// state.
		this.engine = engine;
		continueData = new ContinueData();
		// Nothing saved reads as 0, so there is no continue until a stage has been reached.
		continueData.hasContinue = loadInt("zombie_has_continue") == 1;
		// Stage and coins are read only when a continue exists. Otherwise they keep ContinueData's
		// defaults.
		if (continueData.hasContinue) {
			continueData.stage = loadInt("zombie_stage");
			continueData.coins = loadInt("zombie_coins");
		}
		titleMusic = engine.musicCollection.get("music/zombie_title.mp3");
		introMusic = engine.musicCollection.get("music/zombie_intro.mp3");
		stage1Music = engine.musicCollection.get("music/zombie_stage.mp3");

		// Player, boss manager and score popups are built before the states, which receive them
		// through their constructors.
		player = new Player(this, gameObjectPropertiesCollection, engine.soundEffectCollection, engine.imageCollection, engine);
		bossManager = new BossManager(engine.imageCollection, engine, gameObjectPropertiesCollection);
		scoreDisplayManager = new ScoreDisplayManager();
		playingState = new ZombieStatePlaying(this, bossManager, scoreDisplayManager, player, engine, zSort);

		stateManager = new ZombieStateManager(4, engine);
		stateManager.add(STATE_TITLE, new ZombieStateTitle(this, engine));
		stateManager.add(STATE_PLAYING, playingState);
		stateManager.add(STATE_INTERLUDE, new ZombieStateInterlude(this, engine, player));
		stateManager.add(STATE_SHOP, new ZombieStateShop(this, engine, player, zSort));
		// Last, so the title's init finds the windows, the music and the continue data.
		stateManager.set(STATE_TITLE);
	}

	private int loadInt(String name) {
		// Loading and parsing both go through the Resources adapter, with the same key names
		// saveProgress writes.
		return StaticHolder.Resources.parseIntFromString(StaticHolder.Resources.loadString(name));
	}

	public ContinueData getContinueData() {
		return continueData;
	}

	public void saveProgress() {
		// All three keys are written even without a continue. A cleared continue therefore stores
		// 0 as the flag, and the stale stage and coins are ignored on the next load.
		StaticHolder.Resources.saveString(continueData.hasContinue ? "1" : "0", "zombie_has_continue");
		StaticHolder.Resources.saveString("" + continueData.stage, "zombie_stage");
		StaticHolder.Resources.saveString("" + continueData.coins, "zombie_coins");
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void addScoreDisplay(int score, int multiplier, V2 screenPosition) {
		// Player.addScore calls back here from objectDead. Note that scoreDisplayManager.add takes
		// the position first.
		scoreDisplayManager.add(screenPosition, score, multiplier);
	}

	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputs) {
		// Only controller 0's start button hides the press-start screen.
		if (inputs[0].isPressed(WindowInputHelper.START)) {
			startPressed = true;
		}
		stateManager.update(engine, inputs);
		return true;
	}

	@Override
	public void mainCharacterUpdate(int index, WindowInputHelper input, Engine engine) {
		// Only player 0 is driven, and the shared scroll position goes along with the call.
		if (index == 0 && !paused && stateManager.isState(STATE_PLAYING)) {
			player.update(input, engine, position);
		}
	}

	@Override
	public void draw(Engine engine) {
		stateManager.draw(engine);
	}

	@Override
	public void actionFired(String action, String parameter, int controllerIndex) {
		// The state that is current when the window fires handles the action. It gets the state
		// manager so it can switch states in reply.
		stateManager.getState().actionFired(stateManager, engine, action, parameter, controllerIndex);
	}

	/**
	 * The player's torso takes hits from enemies and their bullets itself, so the engine does not
	 * also trade energies; every other pair is left to the engine.
	 */
	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		// Only this argument order is matched. A call with the enemy as the first argument returns
		// false and leaves the pair to the engine.
		if (gameObject1.objectType == GameObjectManager.MAIN
				&& (gameObject2.objectType == GameObjectManager.ENEMY || gameObject2.objectType == GameObjectManager.ENEMY_BULLET)) {
			player.hit(gameObject2.position.x);
			return true;
		}
		return false;
	}

	@Override
	public void objectDead(GameObject gameObject, Engine engine) {
		if (gameObject.objectType == GameObjectManager.MAIN) {
			// The player's own handling runs before the playing state is told of game over.
			player.dead();
			playingState.doGameOver();
		} else if (gameObject.objectType == GameObjectManager.PICKUP) {
			// A pickup counts as collected when the engine reports it dead.
			player.pickup(gameObject);
		} else if (gameObject.objectType == GameObjectManager.ENEMY) {
			// addScore lifts the position for the popup, so it gets a copy.
			scorePosition.init(gameObject.getScreenSpacePosition(position));
			player.addScore(gameObject.score, scorePosition, this);
		}
	}

	@Override
	public void objectCreated(GameObject gameObject, GameObject parent, Engine engine) {
		// The boss is recognised only by its properties file name, so renaming that file stops the
		// hand-over to bossManager.
		if ("zombie_boss.g2d".equals(gameObject.propertiesName)) {
			bossManager.bossTime(gameObject);
			playingState.vocalSound(5, engine);
		}
	}

	@Override
	public ColoredCharacterIntArray getText(String key) {
		// Any key other than the continue text returns the buffer empty, not null.
		text.reset();
		if ("${continue_text}".equals(key)) {
			text.add(continueData.continueText, Font.WHITE);
		}
		return text;
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
		if (showPressStartScreen && !startPressed) {
			engine.getFontCollection().getFont("font_dialog.png").drawAnchoredText(240, 200, pressStartScreenText, 1, Font.BLACK, Font.WHITE, 1, 2);
		}
	}

	@Override
	public V2 getBackgroundPosition() {
		// This is the same object that player.update receives and that objectDead converts from,
		// so changing it moves the background and the popup positions together.
		return position;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		// Pausing freezes the objects the engine moves and the background, while the states keep
		// running.
		return !paused;
	}

	@Override
	public boolean shouldQuit() {
		return quitRequested;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject emitFrom) {
		// Every emitter aims at the player object, whatever emitFrom is.
		return player.getPlayerObject();
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return player.getPosition();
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
	public boolean willDrawLayer(BackgroundLayerData background) {
		return true;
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
