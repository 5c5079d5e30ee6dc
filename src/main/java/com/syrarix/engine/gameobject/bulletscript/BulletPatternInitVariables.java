/*
 * Carries the arguments for starting a bullet pattern into BulletPatternSequenceRunner.init, which
 * copies every field into a slot, so this instance can be refilled for the next pattern straight
 * away.
 */
package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

/**
 * What starts a pattern: the sequence, its owner, the position (an offset from the owner once
 * GameObjectManager.emitBulletPattern has run) and an angle added to every shot. Callers reuse one
 * instance, so the runner copies the values.
 */
public class BulletPatternInitVariables {
	public float angle;
	public V2 position = new V2();
	public GameObject gameObject;
	public BulletPatternSequence bulletPatternSequence;
}
