/*
 * An AppStateManager keeps one current state and forwards frame updates, drawing and game-object
 * callbacks to it, as AppStateDemo does for its inner manager. init receives the previous state's
 * result, and done lets a state stop its music or reset the objects it uses.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.AppStateManager;

/**
 * One screen of the game, run by an AppStateManager. init may get a null result.
 */
public interface AppState {
	void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager);
	boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters);
	void draw();
	boolean emitterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy);
	/**
	 * True means the state dealt with the collision. AppStateGamePlaying returns true only for
	 * seeds and leaves everything else to the engine.
	 */
	boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine);
	void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine);
	void objectDead(GameObject go, Engine e);
	V2 getBackgroundPosition();
	void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine);
	void done(Engine engine);
	ColoredCharacterIntArray getTextFor(String text);
}
