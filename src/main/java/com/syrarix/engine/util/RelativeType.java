/*
 * Holds a space flag as an int. setNew has the object convert its own position using the camera,
 * and any type other than SCREEN counts as world space.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.gameobject.GameObject;

/**
 * Whether an object's position is in world or in screen space.
 */
public class RelativeType {
	public static final int WORLD = 0;
	public static final int SCREEN = 1;

	public int value = WORLD;

	public void init(RelativeType o) {
		value = o.value;
	}

	/** Moves go into the given space, converting its position with the camera. */
	public void setNew(int type, GameObject go, V2 camera) {
		if (type == SCREEN)
			go.toScreenSpace(camera);
		else
			go.toWorldSpace(camera);
	}
}
