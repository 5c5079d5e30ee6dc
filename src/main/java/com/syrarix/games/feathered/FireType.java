/*
 * Player weapon contract keyed by power level: fire spawns a volley, and isMax tells when levels
 * run out.
 */
package com.syrarix.games.feathered;

import com.syrarix.engine.Engine;

/**
 * A weapon of the player: fires one volley for a power level and tells how many medals that level
 * needs to power up.
 */
public interface FireType {
	public void fire(int pow, Engine engine);
	public int getMedalsForPowerLevel(int pow);
	public boolean isMax(int pow);
}
