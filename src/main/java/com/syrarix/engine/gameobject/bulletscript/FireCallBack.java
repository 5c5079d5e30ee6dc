/*
 * Called by BulletPatternSequenceRunner.update once for each shot, on the update when that shot
 * comes due.
 */
package com.syrarix.engine.gameobject.bulletscript;

/**
 * Receives the shots of running bullet patterns. dir is the pattern angle (movement angle + 90);
 * x and y are in screen space.
 */
public interface FireCallBack {
	void fire(int type, float dir, float speed, float acc, float x, float y);
}
