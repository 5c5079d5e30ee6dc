/*
 * Reads one keyframe from the stream, its duration and interpolation before the joint tree, and
 * passes aim settings down the tree by joint name.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.gameobject.AnimatedImageCollection;

/**
 * One keyframe: its joint tree, how many updates it lasts and how it blends into the next
 * keyframe.
 */
public class AnimationFrame {
	public Joint rootJoint;
	public int duration;
	public int interpolation;

	public void load(Stream s, AnimatedImageCollection ic) {
		duration = s.readInt();
		interpolation = s.readInt();
		rootJoint = new Joint();
		rootJoint.load(s, ic);
	}

	/**
	 * Every joint of this keyframe named jointName gets aimType.
	 */
	public void checkAndSetAim(String jointName, int aimType) {
		rootJoint.checkAndSetAim(jointName, aimType);
	}
}
