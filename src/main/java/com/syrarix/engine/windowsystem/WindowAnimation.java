/*
 * Progress is kept in this component's own AnimationRunnerVariables, which are passed to the
 * AnimatedObject on every update and draw. update counts delayLeft down and only then advances the
 * runner, and draw is skipped while hidden or waiting. Window.reset forwards to reset on every
 * show, so the delay starts over whenever the window appears.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.animation.AnimatedObject;
import com.syrarix.engine.gameobject.animation.AnimationRunnerVariables;
import com.syrarix.engine.gameobject.animation.FrameInterpolator;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.util.V2;

/**
 * Plays one animation of a model in a window. It stays hidden for delay updates after each reset,
 * then runs. The model is drawn centred on its position.
 */
public class WindowAnimation implements WindowComponent {
	/** Above window backgrounds (NinePatchBackground.Z). */
	public static final float Z = 5.6f;

	private AnimatedObject animatedObject;
	private AnimationRunnerVariables animationRunnerVariables = new AnimationRunnerVariables();
	private FrameInterpolator frameInterpolator;
	private int delay;
	private int delayLeft;
	private int animationNumber;
	private V2 position = new V2();
	private V2 size = new V2();
	private V2 scale = new V2(1, 1);
	private V2 mirrored = new V2();
	private boolean visible = true;
	private boolean centeredX;
	private boolean centeredY;

	public WindowAnimation(AnimatedObject animatedObject, InterpolationCollection interpolationCollection, String objectName, int delay, int animationNumber) {
		this.animatedObject = animatedObject;
		this.frameInterpolator = new FrameInterpolator(interpolationCollection);
		this.delay = delay;
		this.animationNumber = animationNumber;
		// reset does not read its argument, so null is enough here to start the first delay.
		reset(null);
	}

	public void draw(int x, int y, float alpha, EngineCallback engineCallback, GameObjectManager manager) {
		if (!visible || delayLeft > 0) return;
		// On a centred axis, the parent's centre is used as is and position is ignored; otherwise
		// position is added to the parent's offset.
		animatedObject.draw(centeredX ? x : x + position.x, centeredY ? y : y + position.y, 0, scale, animationRunnerVariables,
				mirrored, frameInterpolator, 1, 1, 1, alpha, false, Z, manager);
	}

	public void update() {
		// Counts down even while hidden. Example: delay 3 hides the model for the first three
		// updates; after the third, draw shows the first frame, and the fourth update is the first
		// to advance it.
		if (delayLeft > 0) {
			delayLeft--;
		} else {
			animatedObject.update(animationRunnerVariables);
		}
	}

	public void setPosition(int x, int y) {
		position.x = x;
		position.y = y;
	}

	public void setSize(int w, int h) {
		size.x = w;
		size.y = h;
	}

	/**
	 * Has no background; the argument is dropped.
	 */
	public void setBackground(WindowBackground background) {
	}

	public void setVisible(boolean t) {
		visible = t;
	}

	public void setFocus(boolean t) {
	}

	public V2 getPosition() {
		return position;
	}

	public V2 getSize() {
		return size;
	}

	public boolean isCenteredX() {
		return centeredX;
	}

	public boolean isCenteredY() {
		return centeredY;
	}

	public void setCenteredX(boolean s) {
		centeredX = s;
	}

	public void setCenteredY(boolean s) {
		centeredY = s;
	}

	/**
	 * Never uses input, so the parent goes on to its next child.
	 */
	public boolean checkForInputAction(WindowInputHelper input, WindowInputHelper recentInput) {
		return false;
	}

	public WindowComponent[] getChildren() {
		return null;
	}

	/**
	 * Starts the animation again from its first frame, after the delay.
	 */
	public void reset(EngineCallback engineCallback) {
		animationRunnerVariables.clear();
		animationRunnerVariables.animation = animationNumber;
		delayLeft = delay;
	}

	public boolean isVisible() {
		return visible;
	}
}
