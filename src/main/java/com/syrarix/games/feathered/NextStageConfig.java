/*
 * Holds the stage number and music that PlayingState uses to start a stage.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.adapters.SoundAdapter;

public class NextStageConfig {

	public int stage;
	public SoundAdapter music;
	
}
