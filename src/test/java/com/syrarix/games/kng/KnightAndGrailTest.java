package com.syrarix.games.kng;

import static org.junit.Assert.*;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.TestHost;
import com.syrarix.games.GameStart;

public class KnightAndGrailTest {

	private TestHost h = new TestHost();
	private Engine e = new Engine(h.adapters, new GameStart().start("kng", GameStart.PC, "", false));

	private void run(int frames) {
		for (int i = 0; i < frames; i++) {
			e.update();
			h.drawn.clear();
			e.draw();
		}
	}

	private float drawnX(String file) {
		for (TestHost.Drawn d : h.drawn)
			if (file.equals(d.file)) return d.x;
		return -1;
	}

	@Test
	public void walkingOffTheRightEdgeEntersTheNextRoomFromTheLeft() {
		h.inputs[0].rightButton = true;
		run(180);
		float before = drawnX("images/main.png");
		run(40);
		assertTrue(before > 300);
		assertTrue(drawnX("images/main.png") < 100);
	}

	@Test
	public void theMapButtonOpensAndClosesTheWorldMap() {
		run(5);
		h.inputs[0].fireButton4 = true;
		run(2);
		assertNotEquals(-1, drawnX("images/unsourcedimages/minimap.png"), 0);
		h.inputs[0].fireButton4 = false;
		run(2);
		h.inputs[0].fireButton4 = true;
		run(2);
		assertEquals(-1, drawnX("images/unsourcedimages/minimap.png"), 0);
	}

	@Test
	public void sameElementIsHarmlessOtherElementsAndUnknownObjectsCount() {
		ElementHandling elements = new ElementHandling(2);
		elements.add("fire.g2d", ElementHandling.FIRE);
		assertEquals(0, elements.getCollisionEfficencyFactor(ElementHandling.FIRE, "fire.g2d"));
		assertEquals(1, elements.getCollisionEfficencyFactor(ElementHandling.WATER, "fire.g2d"));
		assertEquals(1, elements.getCollisionEfficencyFactor(ElementHandling.FIRE, "coin.g2d"));
	}
}
