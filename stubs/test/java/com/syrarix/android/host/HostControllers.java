/*
 * Keeps its pad list in a static field, so pads added with plug() are shared by every instance
 * until unplugAll(); listeners are kept per instance.
 */
package com.syrarix.android.host;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerManager;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.utils.Array;

/**
 * STAND-IN for the controller manager (the Android one, gdx-controllers-android, can't be had).
 * use() names it as Controllers.preferredManager; it must run before the first Controllers call.
 * It lists the pads a test has plugged in (none unless one does) and hands their events to the
 * listeners the game added.
 */
public class HostControllers implements ControllerManager {
	private static final Array<Controller> plugged = new Array<Controller>();
	private final Array<ControllerListener> listeners = new Array<ControllerListener>();

	public static void use() {
		Controllers.preferredManager = HostControllers.class.getName();
	}

	/** A pad that is connected when the next game starts. */
	public static void plug(Controller pad) {
		plugged.add(pad);
	}

	public static void unplugAll() {
		plugged.clear();
	}

	@Override
	public Array<Controller> getControllers() {
		return plugged;
	}

	@Override
	public void addListener(ControllerListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(ControllerListener listener) {
		listeners.removeValue(listener, true);
	}

	@Override
	public Array<ControllerListener> getListeners() {
		return listeners;
	}

	@Override
	public void clearListeners() {
		listeners.clear();
	}
}
