/*
 * Holds one bullet pattern as parallel per-shot arrays, indexed by shot number and filled by load
 * from a stream in the layout above. BulletPatternSequenceRunner reads these package-private
 * arrays directly, so all eight arrays must keep the same length.
 */
package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.adapters.Stream;

/**
 * The shots of a .b2s file. Layout (big-endian, as Stream reads it):
 * <pre>
 * int length      updates one run of the sequence lasts; a looping pattern then starts over
 * int numShots, then per shot:
 *   int atTime    update within the run at which the shot is fired (0 = first update)
 *   int type      bullet type handed to FireCallBack.fire
 *   float dir     pattern angle in degrees (90 = movement angle 0, to the left)
 *   float speed, float acc
 *   float x, float y   offset from the pattern position
 *   int aimed     1 = dir is added to the direction towards the aim target
 * </pre>
 */
public class BulletPatternSequence {
	/**
	 * Counts updates per run; a shot whose atTime is not below length never fires.
	 */
	int length;
	int[] atTime;
	int[] type;
	float[] dir;
	float[] speed;
	float[] acc;
	float[] x;
	float[] y;
	boolean[] aimed;

	public void load(Stream s) {
		length = s.readInt();
		int numShots = s.readInt();
		atTime = new int[numShots];
		type = new int[numShots];
		dir = new float[numShots];
		speed = new float[numShots];
		acc = new float[numShots];
		x = new float[numShots];
		y = new float[numShots];
		aimed = new boolean[numShots];
		for (int i=0; i<numShots; i++) {
			atTime[i] = s.readInt();
			type[i] = s.readInt();
			dir[i] = s.readFloat();
			speed[i] = s.readFloat();
			acc[i] = s.readFloat();
			x[i] = s.readFloat();
			y[i] = s.readFloat();
			// Any stored value other than 1 reads as not aimed.
			aimed[i] = s.readInt() == 1;
		}
	}
}
