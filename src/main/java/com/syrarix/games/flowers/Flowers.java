/*
 * Serves as the game's engine callback. It loads the window layouts, builds the shared gameplay
 * objects and app states once the engine is ready, and passes most per-frame, drawing, text and
 * object events to whichever state the AppStateManager currently holds. engineInitialized must run
 * before any of the forwarding methods, because stateManager, florist, playing and the states are
 * created there. On the Xbox platform nothing updates until Start is first pressed. Window actions
 * either end the current game, raise the quit flag, or go to the title state.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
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
import com.syrarix.engine.transitions.CurtainTransition;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.GameStart;
import com.syrarix.games.flowers.appstates.AppStateDemo;
import com.syrarix.games.flowers.appstates.AppStateEnding0;
import com.syrarix.games.flowers.appstates.AppStateEnding1;
import com.syrarix.games.flowers.appstates.AppStateGame;
import com.syrarix.games.flowers.appstates.AppStateIntro;
import com.syrarix.games.flowers.appstates.AppStateLogos;
import com.syrarix.games.flowers.appstates.AppStateResult;
import com.syrarix.games.flowers.appstates.AppStateTitle;
import com.syrarix.games.flowers.appstates.game.AppStateGamePlaying;

public class Flowers implements EngineCallback, WindowActionListener, AppStateExitListener {
	
	private AppStateTitle appStateTitle;
	private AppStateEnding0 appStateEnding0;
	private AppStateEnding1 appStateEnding1;
	private AppStateDemo appStateDemo;
	private AppStateGame appStateGame;
	private AppStateIntro appStateIntro;
	/**
	 * The screen is 22 by 12 tiles; the transitions below are 352 by 192 pixels, which is 16
	 * pixels per tile.
	 */
	private V2 screenSizeInTiles = new V2(22,12);
	/**
	 * This class only creates this vector and hands out the same instance from
	 * getPlayerPosInScreenSpace.
	 */
	private V2 playerPositionInScreenSpace = new V2();
	/**
	 * Handed out unchanged by getClippingArea; this class never writes to it.
	 */
	private V4 clippingArea = new V4();;
	private AppStateGamePlaying playing;
	
	public WindowsFocusGroupCollection windowsFocusGroupCollection;
	private Florist florist;
	/**
	 * Set by the "exit" window action and reported to the engine through shouldQuit.
	 */
	private boolean exit;
	AppStateManager stateManager;
	private AppStateLogos appStateLogos;
	private FadeBlackTransition fadeBlackTransition;
	private CurtainTransition curtainBlackTransition;
	private int platform;
	/**
	 * True only when the constructor receives GameStart.XBOX; it turns on the Press Start gate in
	 * frameUpdate and drawPressStartScreen.
	 */
	private boolean xboxVersion = false;
	/**
	 * Latches true on the first Start press and is never reset here, so the gate opens only once.
	 */
	private boolean startPressed;
	
	public Flowers(int platform){
		this.platform = platform;
		if (platform == GameStart.XBOX){
			xboxVersion = true;
		}
	}

	@Override
	public void createWindows(WindowCollection windowCollection, Engine engine) {
		// Passing this object as the listener routes window actions to actionFired and gotPressed.
		windowsFocusGroupCollection = new WindowsFocusGroupCollection(30, this, windowCollection);
		
		BackgroundCollection backgroundCollection = new BackgroundCollection(10);
		// The Xbox build loads its own layout file, but both branches fill the same collections.
		if (xboxVersion) {
			(engine.windowLoader).load("windows/diverse_xbox.w2d", this.windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		} else {
			(engine.windowLoader).load("windows/diverse.w2d", this.windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		}
		// Focus goes to the first component once loading is done, so input has a target from the
		// start.
		this.windowsFocusGroupCollection.focusFirst();
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapterCollection,
			GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		adapterCollection.getResources().setVolume(true, 0.45f);
		
		// The array has a single slot, so only the top entry is loaded.
		HiscoreEntry[] scores = new HiscoreEntry[]{new HiscoreEntry()};
		HiscoreEntry hiScore;
		// If loading fails, a default record is used instead: 50000 points, time 9000, tag
		// "Default".
		if (!StaticHolder.Resources.loadHiscores(scores, "flowers")){
			hiScore = new HiscoreEntry();
			hiScore.score = 50000;
			hiScore.time = 9000;
			hiScore.tag = "Default";
		} else {
			// The same hiScore instance is given to both the game and title states.
			hiScore = scores[0];
		}
		
		// There is room for seven states, matching the seven add calls below.
		stateManager = new AppStateManager(7, engine, this);
		// This one 32x32 white image is shared by both transitions, the florist and the title
		// state.
		Image2D unsourcedWhitePixelImage = adapterCollection.getImage2DFactory().create("images/unsourced/white32x32.png");
		
		fadeBlackTransition = new FadeBlackTransition(unsourcedWhitePixelImage, 352, 192);
		
		curtainBlackTransition =  new CurtainTransition(unsourcedWhitePixelImage, 352, 192, Font.BLACK, engine.interpolationCollection.interpolation(5));
		
		SoundAdapter metallicSound = engine.soundEffectCollection.get("sounds/metallic_3.wav");
		
		// Its three keys start at 0. The instance is shared by florist and playing. Two of the
		// keys match state names registered below ("bad_ending", "good_ending_1").
		AppStateResult appStateResult = new AppStateResult(3);
		appStateResult.put("game_over", 0);
		appStateResult.put("bad_ending", 0);
		appStateResult.put("good_ending_1", 0);
		
		florist = new Florist(engine, metallicSound, unsourcedWhitePixelImage, appStateResult);
		
		// The demo and game states both receive this one playing instance, so they drive the same
		// gameplay object.
		playing = new AppStateGamePlaying(engine, florist, metallicSound, appStateResult);
		appStateDemo = new AppStateDemo(engine, curtainBlackTransition, florist, false, playing);
		appStateGame = new AppStateGame(engine, curtainBlackTransition, florist, playing, hiScore);
		appStateIntro = new AppStateIntro(engine);
		appStateTitle = new AppStateTitle(engine, florist, hiScore, unsourcedWhitePixelImage);
		appStateEnding0 = new AppStateEnding0(engine);
		appStateEnding1 = new AppStateEnding1(engine);
		appStateLogos = new AppStateLogos(engine, platform);
		
		stateManager.add("logos", appStateLogos);
		stateManager.add("title", appStateTitle);
		stateManager.add("demo", appStateDemo);
		stateManager.add("gameplay", appStateGame);
		stateManager.add("intro", appStateIntro);
		stateManager.add("bad_ending", appStateEnding0);
		stateManager.add("good_ending_1", appStateEnding1);
		// Fade is the manager's default transition; the curtain transition is passed only to the
		// demo and game states.
		stateManager.setTransition(fadeBlackTransition);
		stateManager.setState("logos");
		// The logos state is initialized here directly. On Xbox it is initialized again when Start
		// is first pressed.
		stateManager.getCurrentState().init(engine, null, stateManager);
	}

	public boolean emitterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager manager, Engine engine, GameObject source) {
		// Forwards to the current state; stateManager is null until engineInitialized has run.
		return stateManager.getCurrentState().emitterCreated(objectType, gameObject, script, manager, engine, source);
	}
	
	public GameObject emitterWillCreate(Engine engine, GameObject gameObject, GameObject source){
		return null;
	}
	
	public boolean emitterWillCreateBulletPattern(
			BulletPatternInitVariables initVariables) {
		return true;
	}
	
	@Override
	public void objectCreated(GameObject gameObject, GameObject parent, Engine engine) {
		stateManager.getCurrentState().objectCreated(gameObject,parent,engine);
	}
	
	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return stateManager.getCurrentState().collisionOccured(gameObject1,gameObject2,engine);
	}

	@Override
	public void objectDead(GameObject gameObject, Engine engine) {
		stateManager.getCurrentState().objectDead(gameObject, engine);
	}

	@Override
	public void finished(AppStateResult stateResult) {
		
	}
	
	@Override
	public void draw(Engine engine) {
		stateManager.getCurrentState().draw();
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
		// Drawn only on Xbox, and only until Start has been pressed.
		if (xboxVersion && !startPressed) {
			engine.getFontCollection().getFont("font.png").drawText(143, 96, "Press Start", 0);
		}
	}
	
	@Override
	public boolean shouldQuit() {
		return exit;
	}
	
	@Override
	public boolean willDrawLayer(BackgroundLayerData data) {
		// Layer 5 is drawn at 75% alpha; every other layer is reset to fully opaque.
		if (data.layerIndex == 5) {
			data.alpha = 0.75f;
			if (playing.stage == 7) {
				// Worked example for stage 7 water: each draw adds 4, and x wraps at 224, so after
				// 57 draws the counter is 228 and x is 4. y follows the background y minus 8,
				// offset by the sine of the counter scaled by 8.
				stage7waterMovement += 4;
				data.pos[0] = stage7waterMovement % 224;
				data.pos[1] = (int) (getBackgroundPosition().y - 8 - StaticHolder.Math.sin(stage7waterMovement) * 8);
			}
		} else {
			data.alpha = 1.0f;
		}
		return true;
	}
	
	@Override
	public void removed(GameObject gameObject, Engine engine) {
	}
	/**
	 * Counter for the stage 7 water movement; it only advances while layer 5 is drawn during stage
	 * 7.
	 */
	private int stage7waterMovement = 0;
	@Override
	public void energyDecrease(int[] healthChanged) {}

	@Override
	public void fireBulletPattern(int bulletPattern, GameObject obj) {}

	@Override
	public ColoredCharacterIntArray getText(String textId) {
		return stateManager.getCurrentState().getTextFor(textId);
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		return playerPositionInScreenSpace;
	}

	@Override
	public Script getBulletPatternScript(int bulletPattern) {
		return null;
	}

	@Override
	public GameObject getBulletPatternGameObject(int bulletPattern, float x,
			float y) {
		return null;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject aimer) {
		// Every aimer targets the florist's main object.
		return florist.mainObject;
	}

	@Override
	public void gotFocused(WindowComponent component) {
	}

	@Override
	public V2 getBackgroundPosition() {
		return stateManager.getCurrentState().getBackgroundPosition();
	}

	@Override
	public V4 getClippingArea() {
		return clippingArea;
	}

	@Override
	public void gotPressed(WindowButton button, int componentIndex, int controllerIndex) {
	}

	@Override
	public void actionFired(String source, String action, int controllerIndex) {
		// Actions are matched in order: "exit_game" ends the running game, "exit" sets the quit
		// flag, and everything else goes to the title state.
		if ("exit_game".equals(action)){
			appStateGame.exitGame();
		} else if ("exit".equals(action)) {
			exit = true;
		} else {
			appStateTitle.actionFired(source, action);
		}
	}

	@Override
	public boolean shouldRunShowingWindow() {
		// Demo input is still polled while a window is shown, and false is always returned.
		appStateDemo.updateInput();
		return false;
	}

	@Override
	public void mainCharacterUpdate(int mainObjectId,
			WindowInputHelper inputAdapters, Engine engine) {
		// Only main object 0 is forwarded to the current state.
		if (mainObjectId == 0) {
			stateManager.getCurrentState().mainCharacterUpdate(stateManager, mainObjectId, inputAdapters, engine);
		}
	}
	
	@Override
	public boolean frameUpdate(Engine e, WindowInputHelper[] inputAdapters) {
		if (xboxVersion) {
			// button 6 is start
			if (inputAdapters[0].isPressed(WindowInputHelper.START)) {
				// The first Start press re-initializes the current state before the flag latches,
				// so the state begins fresh once play is allowed.
				if (!startPressed) {
					stateManager.getCurrentState().init(e, null, stateManager);
				}
				startPressed = true;
			}
			if (!startPressed) {
				// Until Start is pressed, neither the state manager nor the state is updated.
				return false;
			}
		}
		// The manager updates first, so the frame update below goes to whichever state is current
		// after any switch.
		stateManager.update(e);
		return stateManager.getCurrentState().frameUpdate(stateManager, e, inputAdapters);
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}
}
