package com.syrarix.games.beaststg;

import static org.junit.Assert.*;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.TestHost;
import com.syrarix.games.GameStart;

public class BeastSTGTest {

	private TestHost h = new TestHost();
	private Engine e = new Engine(h.adapters, new GameStart().start("beaststg", GameStart.PC, "", false));

	private void run(int frames) {
		for (int i = 0; i < frames; i++) {
			e.update();
			h.drawn.clear();
			e.draw();
		}
	}

	private void press(String button) throws Exception {
		TestHost.TestInput.class.getField(button).setBoolean(h.inputs[0], true);
		run(2);
		TestHost.TestInput.class.getField(button).setBoolean(h.inputs[0], false);
		run(100);
	}

	private boolean drawn(String file) {
		for (TestHost.Drawn d : h.drawn)
			if (file.equals(d.file)) return true;
		return false;
	}

	@Test
	public void shipSelectMapAndMissionSelectLeadIntoTheStage() throws Exception {
		run(5);
		press("startButton");
		press("fireButton1");
		press("fireButton1");
		assertTrue(drawn("images/icon_select.png"));
		press("fireButton1");
		assertEquals("music/cyrf_hornet.mp3", h.played.get(h.played.size() - 1));
		assertTrue(drawn("images/hud_mission_red.png"));
	}

	@Test
	public void theBeastiaryIsReachedWithFireAndLeftWithCancel() throws Exception {
		run(5);
		press("fireButton1");
		assertFalse(drawn("images/title.png"));
		press("fireButton2");
		assertTrue(drawn("images/title.png"));
	}
}
