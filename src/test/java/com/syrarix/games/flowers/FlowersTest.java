package com.syrarix.games.flowers;

import static org.junit.Assert.*;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.TestHost;
import com.syrarix.games.GameStart;

public class FlowersTest {

	private TestHost h = new TestHost();
	private Engine e = new Engine(h.adapters, new GameStart().start("flowers", GameStart.PC, "", false));

	private void run(int frames) {
		for (int i = 0; i < frames; i++) {
			e.update();
			h.drawn.clear();
			e.draw();
		}
	}

	private void fire() {
		h.inputs[0].fireButton1 = true;
		run(2);
		h.inputs[0].fireButton1 = false;
		run(2);
	}

	@Test
	public void startFromTheTitleThenWalkThroughTheExitIntoTheNextStage() {
		run(10);
		fire();
		run(80);
		fire();
		run(40);
		assertTrue(e.windowCollection.isWindowShown("title"));
		fire();
		run(320);
		assertEquals("music/flowers_stage.mp3", h.played.get(h.played.size() - 1));
		int stageStarts = h.played.size();
		h.inputs[0].rightButton = true;
		run(500);
		assertEquals(stageStarts + 1, h.played.size());
	}

	@Test
	public void theDemoStartsAfterTheIdleTimeAndAnyButtonEndsIt() {
		run(10);
		fire();
		run(80);
		fire();
		run(40);
		run(700);
		assertFalse(e.windowCollection.isWindowShown());
		assertEquals("music/flowers_stage.mp3", h.played.get(h.played.size() - 1));
		fire();
		run(80);
		assertTrue(e.windowCollection.isWindowShown("title"));
	}
}
