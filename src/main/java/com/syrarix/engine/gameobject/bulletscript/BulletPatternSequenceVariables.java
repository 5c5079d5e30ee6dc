/*
 * Running state of one pattern, written by BulletPatternSequenceRunner.init and advanced by
 * update; while active is false, update returns at once.
 */
package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

/**
 * One running pattern slot of GameObjectManager.
 */
public class BulletPatternSequenceVariables {
	public boolean active;
	public GameObject gameObject;
	public BulletPatternSequence sequence;
	public boolean loop;
	public int time;
	public float angle;
	public V2 offset = new V2();
}
