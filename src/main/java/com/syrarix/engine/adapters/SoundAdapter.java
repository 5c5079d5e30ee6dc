/*
 * A loaded sound or music track that the engine plays with a priority and a loop flag, and can
 * stop.
 */
package com.syrarix.engine.adapters;

public interface SoundAdapter {
	void play(int priority, boolean loop);
	void stop();
}
