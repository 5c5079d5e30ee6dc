/*
 * Every method does nothing or returns a fixed answer, so forwarding a call to it has no effect on
 * the game.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.games.flowers.appstates.AppState;
import com.syrarix.games.flowers.appstates.AppStateResult;

/**
 * The state that does nothing: a manager's state before the first switch and for unknown names.
 */
public class AppStateNull implements AppState {

	/**
	 * Nothing ever writes this, so it stays wherever a new V2 starts.
	 */
	private V2 backgroundPosition = new V2();

	public void init(Engine engine, AppStateResult lastStateResult, AppStateManager parentStateManager) {
	}

	/**
	 * Answers true every frame, as the other states here do.
	 */
	public boolean frameUpdate(AppStateManager parentStateManager, Engine engine, WindowInputHelper[] inputAdapters) {
		return true;
	}

	public void draw() {
	}

	/**
	 * Never claims an emitter.
	 */
	public boolean emitterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		return false;
	}

	/**
	 * False hands the collision back to the engine, the same answer AppStateGamePlaying gives for
	 * anything that is not a seed.
	 */
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		return false;
	}

	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
	}

	public void objectDead(GameObject go, Engine e) {
	}

	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	public void mainCharacterUpdate(AppStateManager parentStateManager, int player, WindowInputHelper inputAdapter, Engine engine) {
	}

	public void done(Engine engine) {
	}

	/**
	 * There is no text for any key, so callers always get null.
	 */
	public ColoredCharacterIntArray getTextFor(String text) {
		return null;
	}
}
