/*
 * Holds the playback state that Animation reads and changes. The setAnimation methods decide what
 * happens to time when the animation index changes, and all of them set type even when the index
 * stays the same.
 */
package com.syrarix.engine.gameobject.animation;

/**
 * Per-object playback state of an AnimatedObject. time counts updates since the animation was
 * set. type: LOOP repeats, ONCE holds the last frame, ONCE_FINISH makes Animation.update report
 * the end (the object is then removed). Setting the animation that already runs keeps its time.
 */
public class AnimationRunnerVariables {
	public static final int LOOP = 0;
	public static final int ONCE = 1;
	public static final int ONCE_FINISH = 2;

	public int animation;
	public int type;
	public int time;
	/**
	 * Set by setAnimationStartOrAtEnd; the next Animation.update jumps to the last frame.
	 */
	public boolean atEnd;

	/**
	 * Back to animation 0, looping from the start.
	 */
	public void clear() {
		animation = 0;
		type = LOOP;
		time = 0;
		atEnd = false;
	}

	public void setAnimation(int animation) {
		setAnimation(animation, LOOP);
	}

	public void setAnimation(int animation, int type) {
		setAnimation(animation, type, 0);
	}

	/**
	 * A changed animation starts at startTime.
	 */
	public void setAnimation(int animation, int type, int startTime) {
		// The same index keeps time and atEnd, so calling this on every update does not restart
		// the animation.
		if (this.animation != animation) {
			this.animation = animation;
			time = startTime;
			atEnd = false;
		}
		this.type = type;
	}

	/**
	 * Coming from keepFrameFrom (e.g. walking to walking-while-firing), the time runs on;
	 * otherwise the animation starts over.
	 */
	public void setAnimationKeepFrame(int animation, int type, int keepFrameFrom) {
		// The old index is compared before it is replaced; a switch from any other animation
		// restarts at 0.
		if (this.animation != animation) {
			if (this.animation != keepFrameFrom)
				time = 0;
			this.animation = animation;
			atEnd = false;
		}
		this.type = type;
	}

	/**
	 * Coming from atEndFrom the animation is shown at its last frame, otherwise it starts over.
	 */
	public void setAnimationStartOrAtEnd(int animation, int type, int atEndFrom) {
		if (this.animation != animation) {
			// Computed before the index changes, because it compares against the old animation.
			atEnd = (this.animation == atEndFrom);
			this.animation = animation;
			// time restarts at 0 either way; atEnd makes the next update jump to the last frame.
			time = 0;
		}
		this.type = type;
	}
}
