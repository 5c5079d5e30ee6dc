package com.syrarix.games;

import static org.junit.Assert.*;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.TestHost;

public class OscarTest {

	private TestHost h = new TestHost();
	private Engine e;

	private void run(int frames) {
		for (int i = 0; i < frames; i++) {
			e.update();
			h.drawn.clear();
			e.draw();
		}
	}

	private void press(TestHost.TestInput input, String button) throws Exception {
		TestHost.TestInput.class.getField(button).setBoolean(input, true);
		run(2);
		TestHost.TestInput.class.getField(button).setBoolean(input, false);
		run(2);
	}

	@Test
	public void titleThenCharacterSelectStartsTheFirstStageOfEachVariant() throws Exception {
		for (String game : new String[] {"oscar", "oscar2"}) {
			h.played.clear();
			e = new Engine(h.adapters, new GameStart().start(game, GameStart.PC, "Press Start", false));
			run(5);
			assertTrue(e.windowCollection.isWindowShown(game.equals("oscar") ? "title_screen" : "title_screen_doomed"));
			press(h.inputs[0], "fireButton1");
			assertTrue(e.windowCollection.isWindowShown("char_select"));
			press(h.inputs[0], "fireButton1");
			assertFalse(e.windowCollection.isWindowShown());
			assertEquals(game.equals("oscar") ? "music/hr_stage_lu.mp3" : "music/hr_stage_sw.mp3", h.played.get(h.played.size() - 1));
		}
	}

	@Test
	public void theSecondPlayerJoinsWithStart() throws Exception {
		e = new Engine(h.adapters, new GameStart().start("oscar", GameStart.PC, "Press Start", false));
		run(5);
		press(h.inputs[0], "fireButton1");
		press(h.inputs[0], "fireButton1");
		run(260);
		int drawnBefore = h.drawn.size();
		press(h.inputs[1], "startButton");
		run(260);
		// The second character drops in and its HUD bars replace the press-start line.
		assertTrue(h.drawn.size() > drawnBefore + 10);
	}
}
