/*
 * Holds one animation's keyframes, emitters and timed sounds read from a model stream, and plays
 * them from a per-object AnimationRunnerVariables. update advances the time and plays sounds; draw
 * turns the time into a keyframe and a blend fraction and draws the joint tree; checkEmitters
 * rebuilds each emitter's working copy from the loaded original. Only arv holds per-object state.
 */
package com.syrarix.engine.gameobject.animation;

import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.Stream;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.Emitter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceCollection;
import com.syrarix.engine.util.V2;

/**
 * One animation of a model file objects/&lt;name&gt;. After the animation count that AnimatedObject
 * reads, each animation is (big-endian, strings as writeUTF, flags are ints where 1 = true):
 * <pre>
 * int numFrames (at least 1), then per keyframe:
 *   int duration        updates the keyframe lasts (at least 1)
 *   int interpolation   InterpolationCollection index used to blend into the next keyframe
 *   JOINT               the root joint
 * JOINT:
 *   str name, str image ("" = none, else a file under images/), int animatedImage (1 = the
 *   image has an images/&lt;name&gt;.txt property file), float x, float y (offset from the parent
 *   joint; the root's from the object position), float pivotX, float pivotY, float rotation
 *   (degrees, added to the parent's), float z, int numChildren, then numChildren JOINTs.
 *   Every keyframe of one animation has the same joint tree shape.
 * int numEmitters, then numEmitters Emitter records (read by Emitter.load)
 * int numSounds, then per sound: str file (e.g. sounds/step.wav), int atTime (update within the
 *   animation at which it plays)
 * </pre>
 */
public class Animation {

	public AnimationFrame[] frames;
	/**
	 * Sum of all keyframe durations in updates; for example, durations 3, 5 and 2 give 10.
	 */
	private int length;
	/**
	 * Loaded originals, which are only read after load; emittersWork is rebuilt from them.
	 */
	private Emitter[] emitters;
	/**
	 * Mirrored and scaled working copies of emitters, refreshed on every check.
	 */
	private Emitter[] emittersWork;
	private SoundAdapter[] sounds;
	/**
	 * Parallel to sounds: sound i plays when the tick equals soundTimes[i].
	 */
	private int[] soundTimes;

	public void load(Stream s, AnimatedImageCollection ic, GameObjectPropertiesCollection gopc, SoundEffectCollection sfx, BulletPatternSequenceCollection bpsc) {
		int numFrames = s.readInt();
		frames = new AnimationFrame[numFrames];
		length = 0;
		for (int i=0; i<numFrames; i++) {
			frames[i] = new AnimationFrame();
			frames[i].load(s, ic);
			length += frames[i].duration;
		}

		int numEmitters = s.readInt();
		emitters = new Emitter[numEmitters];
		emittersWork = new Emitter[numEmitters];
		for (int i=0; i<numEmitters; i++) {
			emitters[i] = new Emitter();
			emitters[i].load(s, gopc, bpsc);
			emittersWork[i] = new Emitter();
			// Each working copy is a separate object, so mirroring and scaling it leaves the
			// original unchanged.
			emittersWork[i].copy(emitters[i]);
		}

		int numSounds = s.readInt();
		sounds = new SoundAdapter[numSounds];
		soundTimes = new int[numSounds];
		for (int i=0; i<numSounds; i++) {
			// An empty file name gets the silent sound from the collection.
			sounds[i] = sfx.get(s.readString());
			soundTimes[i] = s.readInt();
		}
	}

	/**
	 * Advances one update and plays the sounds of the reached time. Returns true once a
	 * ONCE_FINISH animation has shown its last frame.
	 */
	public boolean update(AnimationRunnerVariables arv) {
		// Jumps to the end: time becomes length - 1, and the increment below then gives tick
		// length - 1, the last update.
		if (arv.atEnd) {
			arv.time = length - 1;
			arv.atEnd = false;
		}
		arv.time++;
		// tick is the update just reached, counted from 0, so the first update gives tick 0.
		int tick = arv.time - 1;
		// Looping wraps; with length 10, time 23 gives tick 22, which becomes 2. Without looping
		// the tick keeps growing, so no sound plays past the end.
		if (arv.type == AnimationRunnerVariables.LOOP)
			tick %= length;
		for (int i=0; i<sounds.length; i++)
			if (soundTimes[i] == tick)
				sounds[i].play(1, false);
		// With length 10 this turns true when time reaches 11, the update after tick 9 showed the
		// last frame.
		return (arv.type == AnimationRunnerVariables.ONCE_FINISH) && (arv.time > length);
	}

	/**
	 * Draws the keyframe of the time last reached by update (the first one before any update),
	 * blended towards the next keyframe. Non-looping animations hold their last keyframe.
	 */
	public void draw(float x, float y, float rotation, AnimationRunnerVariables arv, V2 mirrored, FrameInterpolator fi, float r, float g, float b, float alpha, V2 scale, boolean hitOverlay, float z, GameObjectManager gom) {
		// The same tick as the last update; before any update time is 0 and the first keyframe
		// shows.
		int time = arv.time > 0 ? arv.time - 1 : 0;
		int tick = time;
		if (arv.type == AnimationRunnerVariables.LOOP)
			tick %= length;
		else if (tick >= length)
			tick = length - 1;

		int frame = 0;
		int frameStart = 0;
		// Walks to the keyframe that holds tick; with durations 3 and 5, tick 4 gives frame 1
		// starting at 3.
		while (tick >= frameStart + frames[frame].duration) {
			frameStart += frames[frame].duration;
			frame++;
		}
		int next = frame + 1;
		// Past the last keyframe a loop blends back into the first; otherwise the keyframe blends
		// into itself and holds still.
		if (next == frames.length)
			next = (arv.type == AnimationRunnerVariables.LOOP) ? 0 : frame;

		// Fraction through the keyframe, shaped by its interpolation; tick 4 in a 5-long keyframe
		// starting at 3 gives 0.2.
		fi.set(frames[frame].interpolation, (tick - frameStart) / (float) frames[frame].duration);
		// The joints get the unwrapped time, not the tick.
		frames[frame].rootJoint.draw(frames[next].rootJoint, fi, x, y, rotation, scale, mirrored, r, g, b, alpha, hitOverlay, z, time, gom);
	}

	/**
	 * Lets every emitter check its trigger at time, placed with the object's mirroring and
	 * scale.
	 */
	public void checkEmitters(AnimationRunnerVariables arv, int eventType, float x, float y, float rotation, V2 mirrored, int time, GameObjectManager gom, GameObject createdBy, FrameInterpolator fi, V2 scale) {
		for (int i=0; i<emitters.length; i++) {
			Emitter emitter = emittersWork[i];
			// Reset from the original before mirroring and scaling, because the working copy is
			// reused on every check.
			emitter.set(emitters[i]);
			if (mirrored.x < 0)
				emitter.mirrorX();
			if (mirrored.y < 0)
				emitter.mirrorY();
			// Scales the emitter offset; position x 10 at scale 2 becomes 20.
			emitter.position.x *= scale.x;
			emitter.position.y *= scale.y;
			emitter.check(eventType, x, y, rotation, time, gom, createdBy);
		}
	}
}
