/*
 * Callbacks from window components. WindowButton calls gotFocused from setFocus and gotPressed
 * from its input check, and Oscar implements this interface.
 */
package com.syrarix.engine.windowsystem;

/**
 * Receives what window components report: a focus change, a button press (WindowInputHelper
 * button index) and a fired action with its parameter.
 */
public interface WindowActionListener {
	void gotFocused(WindowComponent component);

	void gotPressed(WindowButton component, int button, int controllerIndex);

	void actionFired(String action, String parameter, int controllerIndex);
}
