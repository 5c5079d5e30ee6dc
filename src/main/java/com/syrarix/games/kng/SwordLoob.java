/*
 * Starts 4 px up per frame; gravity 0.25 turns it after 16 frames.
 */
package com.syrarix.games.kng;

/**
 * Lobbed forward in an arc that falls back down, for 45 frames.
 */
public class SwordLoob extends SwordStraight {

	public SwordLoob(PlayerElementHandling playerElementHandling) {
		super(playerElementHandling, 2.5f, -4, 0.25f);
	}
}
