/*
 * Holds the game-over window text as a plain public string.
 */
package com.syrarix.games.kng;

/**
 * Texts shown in the windows of diverse.w2d.
 */
public class DiverseTexts {
	public String gameOver = "Your quest has ended. Press to try again.";
}
