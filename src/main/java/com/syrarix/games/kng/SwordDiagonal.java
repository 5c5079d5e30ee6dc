/*
 * Launched 3 px forward and 3 px up per frame, with no gravity.
 */
package com.syrarix.games.kng;

/**
 * Flies up and forward at 45 degrees for 45 frames.
 */
public class SwordDiagonal extends SwordStraight {

	public SwordDiagonal(PlayerElementHandling playerElementHandling) {
		super(playerElementHandling, 3, -3, 0);
	}
}
