/*
 * Wraps the real playing state in its own AppStateManager, with itself as exit listener. It feeds
 * that state a WindowInputHelper driven by InputPlayBackAdapter instead of the player's input.
 * Each frame the recording is stepped, the real controller is only watched for a button, and every
 * callback goes to the inner manager's current state. Every way out sends the parent to the title
 * with a fixed result.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.InputPlayBackAdapter;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateExitListener;
import com.syrarix.games.flowers.AppStateManager;
import com.syrarix.games.flowers.Florist;
import com.syrarix.games.flowers.appstates.game.AppStateGamePlaying;

/**
 * Attract mode: the first stage played by the recorded input in demo/flowers_demo.txt, with the
 * demo seed loadout. Any button, the end of the demo time or the end of the game returns to the
 * title.
 */
public class AppStateDemo implements AppState, AppStateExitListener {

	/**
	 * The demo runs 1800 frames before returning to the title on its own.
	 */
	private static final int DEMO_TIME = 1800;
	private AppStateManager stateManager;
	private AppStateManager parentStateManager;
	private AppStateGamePlaying playing;
	private Florist florist;
	/**
	 * Always stage 0 and no strider; titleResult carries a hiscore of 0.
	 */
	private AppStateResult playResult = new AppStateResult(2);
	private AppStateResult titleResult = new AppStateResult(1);
	private String demoInput;
	private InputPlayBackAdapter playback = new InputPlayBackAdapter();
	private WindowInputHelper playbackInput = new WindowInputHelper(playback);
	/**
	 * The game only ever sees this one playback input, never the real controllers.
	 */
	private WindowInputHelper[] playbackInputs = new WindowInputHelper[] {playbackInput};
	private int frame;
	private int playbackIndex;
	private boolean running;

	public AppStateDemo(Engine engine, Transition transition, Florist florist, boolean record, AppStateGamePlaying playing) {
		this.florist = florist;
		this.playing = playing;
		// Passing this makes a game over or an ending inside the demo call finished.
		stateManager = new AppStateManager(1, engine, this);
		stateManager.setTransition(transition);
		stateManager.add("playing", playing);
		playResult.put("stage", 0);
		playResult.put("strider", 0);
		titleResult.put("hiscore", 0);
		demoInput = StaticHolder.Resources.loadTextFileAsString("demo/flowers_demo.txt");
	}

	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
		this.parentStateManager = parentStateManager;
		florist.clear();
		florist.setDemoMode();
		// Reloading the text on each init restarts the recording from its first frame.
		playback.load(demoInput);
		frame = 0;
		playbackIndex = 0;
		running = true;
		stateManager.setState("playing");
		// After setState, the inner state is initialised directly with the demo's result.
		playing.init(engine, playResult, stateManager);
	}

	/**
	 * Steps the recorded input one frame. Also called while a window pauses the engine, and does
	 * nothing while the demo is not running.
	 */
	public void updateInput() {
		if (running) {
			// frame advances by one per call, and playbackIndex keeps the position in the
			// recording between calls.
			playbackIndex = playback.updatePlayback(frame++, playbackIndex);
			playbackInput.update(playback);
		}
	}

	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		updateInput();
		// Only the real first controller can stop the demo. The running flag makes the request
		// happen only once, since finished clears it.
		if (running && (inputAdapters[0].getFirstPressedUnrepeatButton() != WindowInputHelper.NONE || frame >= DEMO_TIME)) {
			finished(titleResult);
		}
		stateManager.update(engine);
		return stateManager.getCurrentState().frameUpdate(stateManager, engine, playbackInputs);
	}

	public void finished(AppStateResult result) {
		running = false;
		// The result passed in is ignored; the title always gets titleResult.
		parentStateManager.next("title", 30, titleResult);
	}

	public void draw() {
		playing.draw();
	}

	public boolean emitterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return stateManager.getCurrentState().emitterCreated(objectType, gameObject, script, gameObjectManager, engine, createdBy);
	}

	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return stateManager.getCurrentState().collisionOccured(gameObject1, gameObject2, engine);
	}

	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
		stateManager.getCurrentState().objectCreated(gameObject, createdBy, engine);
	}

	public void objectDead(GameObject go, Engine e) {
		stateManager.getCurrentState().objectDead(go, e);
	}

	public V2 getBackgroundPosition() {
		return stateManager.getCurrentState().getBackgroundPosition();
	}

	public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
		// The input passed in is replaced by the playback input.
		stateManager.getCurrentState().mainCharacterUpdate(stateManager, player, playbackInput, engine);
	}

	public void done(Engine engine) {
		running = false;
		stateManager.getCurrentState().done(engine);
		// Clearing the florist on leaving means the demo's score, lives and seeds do not stay in
		// it.
		florist.clear();
	}

	public ColoredCharacterIntArray getTextFor(String text) {
		return null;
	}
}
