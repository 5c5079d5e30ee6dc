/*
 * A swing is used as init to rest the sword, throwSword to launch it, then update once per frame
 * until it returns true.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;

/**
 * The flight of a thrown sword. update returns true when the swing is over and the sword rests
 * beside the player again.
 */
public interface SwordSwingInterface {
	void init(Engine engine, GameObject sword, GameObject main);
	void throwSword(Engine engine, GameObject sword, GameObject main);
	boolean update(Engine engine, GameObject sword, GameObject main);
}
