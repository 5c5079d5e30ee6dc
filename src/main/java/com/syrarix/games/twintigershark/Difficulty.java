/*
 * TwinTigerShark hands every created object here; tts gives access to its public currentLoop and
 * scripts.
 */
package com.syrarix.games.twintigershark;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/**
 * Adapts each newly created object, in practice the enemy bullets, to the chosen difficulty.
 */
public interface Difficulty {
	void objectCreated(TwinTigerShark tts, GameObject gameObject, GameObject createdBy, Engine engine);
}
