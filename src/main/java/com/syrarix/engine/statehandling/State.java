/*
 * Contract that a StateManager drives: init runs once on switching in, then update and draw run
 * whenever the manager's own update and draw do, and update receives the manager so a state can
 * request the next one.
 */
package com.syrarix.engine.statehandling;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;

/**
 * A game screen run by a StateManager. init runs on entry; its result may be null.
 */
public interface State {
	public void actionFired(StateManager stateManager, Engine engine, String action, String parameter, int player);
	public void update(StateManager stateManager, Engine engine, WindowInputHelper[] input);
	public void init(Engine engine, StateResult result);
	public void draw(Engine engine);
}
