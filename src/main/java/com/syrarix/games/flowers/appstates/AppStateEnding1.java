/*
 * Only the three lines differ; the timing, the skip button and passing the result on to the title
 * come from AppStateEnding0.
 */
package com.syrarix.games.flowers.appstates;

import com.syrarix.engine.Engine;

/**
 * The good ending, shown like the bad one.
 */
public class AppStateEnding1 extends AppStateEnding0 {

	public AppStateEnding1(Engine engine) {
		super(engine, new String[] {"Every seed has been planted.", "The island blooms again.", "Thank you for playing."});
	}
}
