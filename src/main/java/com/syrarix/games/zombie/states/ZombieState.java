/*
 * Contract for a game screen run by ZombieStateManager: update runs each frame outside
 * transitions, init runs when the state becomes current, and draw renders it.
 */
package com.syrarix.games.zombie.states;

import com.syrarix.engine.Engine;
import com.syrarix.engine.input.WindowInputHelper;

public interface ZombieState {
	public void update(ZombieStateManager zombieStateManager, Engine e, WindowInputHelper[] inputAdapters);
	public void init(Engine e, ZombieStateResult nextStateResult);
	public void actionFired(ZombieStateManager stateManager, Engine e, String string, String string2, int j);
	public void draw(Engine e);
}
