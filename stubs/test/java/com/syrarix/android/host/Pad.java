/*
 * Sends events only to Controllers' global listeners; unlike a real libGDX Controller, it drops
 * listeners added on the pad itself, and its POV, sliders and accelerometer stay at rest.
 */
package com.syrarix.android.host;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.IntFloatMap;
import com.badlogic.gdx.utils.IntSet;

/**
 * STAND-IN for a game pad, handed out by HostControllers: a test presses and releases its buttons
 * and moves its axes; the events go to the game's listeners and the state answers its polls.
 */
public class Pad implements Controller {
	private final String name;
	private final IntSet pressed = new IntSet();
	private final IntFloatMap axes = new IntFloatMap();

	public Pad(String name) {
		this.name = name;
	}

	public void press(int button) {
		pressed.add(button);
		for (ControllerListener l : Controllers.getListeners()) {
			l.buttonDown(this, button);
		}
	}

	public void release(int button) {
		pressed.remove(button);
		for (ControllerListener l : Controllers.getListeners()) {
			l.buttonUp(this, button);
		}
	}

	public void move(int axis, float value) {
		axes.put(axis, value);
		for (ControllerListener l : Controllers.getListeners()) {
			l.axisMoved(this, axis, value);
		}
	}

	@Override
	public boolean getButton(int button) {
		return pressed.contains(button);
	}

	@Override
	public float getAxis(int axis) {
		return axes.get(axis, 0);
	}

	@Override
	public PovDirection getPov(int pov) {
		return PovDirection.center;
	}

	@Override
	public boolean getSliderX(int slider) {
		return false;
	}

	@Override
	public boolean getSliderY(int slider) {
		return false;
	}

	@Override
	public Vector3 getAccelerometer(int accelerometer) {
		return Vector3.Zero;
	}

	@Override
	public void setAccelerometerSensitivity(float sensitivity) {
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void addListener(ControllerListener listener) {
	}

	@Override
	public void removeListener(ControllerListener listener) {
	}
}
