/*
 * Drives a real Engine over a TestHost with a callback that logs each hook, so each test can check
 * which hooks an update or draw calls and in what order. The flags on the callback are the answers
 * its gate hooks give, and tests change them between steps. Other tests cover running with no
 * game, a fade transition that stops the game until it covers the screen, scenes loaded from
 * binary files, preloaded, cached and reset, and a StateManager that switches state only once its
 * transition has run.
 */
package com.syrarix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.scene.Scene;
import com.syrarix.engine.script.NullEngineCallback;
import com.syrarix.engine.statehandling.State;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.statehandling.StateResult;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.transitions.TransitionListener;
import com.syrarix.engine.windowsystem.Window;
import com.syrarix.engine.windowsystem.WindowCollection;

public class EngineTest {
	TestHost h = new TestHost();
	List<String> log = new ArrayList<>();
	Game game = new Game();

	/** Logs the hooks the engine itself must call; the answers are set by the tests. */
	class Game extends NullEngineCallback {
		/**
		 * The defaults let a normal frame run every gated hook and never quit.
		 */
		boolean frame = true, showingWindow, engineControlled = true, quit;

		public void createWindows(WindowCollection w, Engine e) {
			log.add("createWindows");
			// Registered here so a test can show the "pause" window by name.
			w.add("pause", new Window(0, 0, null));
		}
		public void engineInitialized(Engine e, com.syrarix.engine.adapters.AdapterCollection a,
				com.syrarix.engine.gameobject.GameObjectPropertiesCollection g) {
			log.add("engineInitialized");
			// The properties collection handed to the hook must be the engine's own.
			assertSame(e.getGameObjectPropertiesCollection(), g);
		}
		public boolean frameUpdate(Engine e, WindowInputHelper[] in) { log.add("frame"); return frame; }
		public boolean shouldRunShowingWindow() { log.add("showingWindow"); return showingWindow; }
		public void mainCharacterUpdate(int i, WindowInputHelper in, Engine e) { log.add("main" + i); }
		public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() { log.add("engine"); return engineControlled; }
		public com.syrarix.engine.util.V4 getClippingArea() { log.add("clip"); return super.getClippingArea(); }
		public boolean shouldQuit() { log.add("quit"); return quit; }
		public void draw(Engine e) { log.add("draw"); }
		public void drawPressStartScreen(Engine e) { log.add("pressStart"); }
		public boolean willDrawLayer(com.syrarix.engine.util.BackgroundLayerData d) { return true; }
		public com.syrarix.engine.util.V2 getScreenSizeInTiles() { return new com.syrarix.engine.util.V2(22, 12); }
	}

	/**
	 * Only the hooks called during this one update appear, joined by spaces.
	 */
	String step(Engine e) {
		log.clear();
		e.update();
		return String.join(" ", log);
	}

	@Test
	public void hooksRunInOrderWithTheirGates() {
		Engine e = new Engine(h.adapters, game);
		assertEquals("[createWindows, engineInitialized]", log.toString());
		// A normal step: the frame hook, one main-character hook for each of the host's two
		// inputs, the engine gate, the clipping area and the quit check.
		assertEquals("frame main0 main1 engine clip quit", step(e));

		game.engineControlled = false;
		// With the engine gate false, the clipping area is never asked for.
		assertEquals("frame main0 main1 engine quit", step(e));

		e.windowCollection.showWindow("pause", false);
		// While a window is shown, the engine asks shouldRunShowingWindow and on false skips the
		// players and the engine; on true they run again, still without clip because the gate
		// stays false.
		assertEquals("frame showingWindow quit", step(e));
		game.showingWindow = true;
		assertEquals("frame showingWindow main0 main1 engine quit", step(e));

		game.frame = false;
		// frameUpdate returning false skips everything but the quit check.
		assertEquals("frame quit", step(e));

		log.clear();
		e.draw();
		assertEquals("[draw, pressStart]", log.toString());

		game.quit = true;
		// update() returns true once shouldQuit does; in the other steps it returned false.
		assertTrue(e.update());
	}

	@Test
	public void runsWithoutAGame() {
		// With a null callback the engine still updates, draws and keeps its empty scene; update
		// reports no quit.
		Engine e = new Engine(h.adapters, null);
		assertFalse(e.update());
		e.draw();
		assertNotNull(e.getScene());
	}

	@Test
	public void transitionCoversStopsTheGameAndCallsTheListenerOnce() {
		h.writePng("images/white.png", 32, 32);
		Engine e = new Engine(h.adapters, game);
		Transition fade = new FadeBlackTransition(e.imageCollection.getImage("white.png"), 352, 192);
		List<String> done = new ArrayList<>();
		TransitionListener listener = (t, engine) -> done.add(t == fade && engine == e ? "covered" : "wrong");
		e.transitionManager.startTransition(fade, 2, listener);

		// While the fade runs and updates are not allowed, update calls only shouldQuit; the
		// listener fires on the second step, once, with this fade and this engine.
		assertEquals("quit", step(e));
		assertTrue(done.isEmpty());
		step(e);
		assertEquals("[covered]", done.toString());
		h.drawn.clear();
		e.draw();
		TestHost.Drawn d = h.drawn.get(0);
		// The fade draws the white image stretched to its 352x192 size and tinted opaque black.
		assertEquals("images/white.png 352x192 rgba 0.0,0.0,0.0,1.0", d.file + " " + d.w + "x" + d.h + " rgba " + d.r + "," + d.g + "," + d.b + "," + d.a);

		// Allowing updates during transit brings every hook back while the fade still runs; the
		// next step ends it, and the listener is not called a second time.
		e.transitionManager.setIsOkToUpdateDuringTransit(true);
		assertTrue(e.transitionManager.isInTransit());
		assertEquals("frame main0 main1 engine clip quit", step(e));
		step(e);
		assertFalse(e.transitionManager.isInTransit());
		assertEquals("[covered]", done.toString());
	}

	@Test
	public void scenesAreLoadedShownCachedAndReset() throws IOException {
		// The map text and both scene files are read by the engine's own readers, so the values
		// must be written in the order they are read; the two scenes are identical.
		h.write("maps/room.map", "1,2,1,16,16,0\n0,1\n1,1\n");
		h.writePng("maps/tiles.png", 32, 16);
		for (String name : new String[] { "scenes/a.s2d", "scenes/b.s2d" }) {
			try (DataOutputStream o = h.writeBinary(name)) {
				o.writeUTF("room.map");
				o.writeUTF("tiles.png");
				o.writeInt(0);
				o.writeInt(0);
				o.writeInt(352);
				o.writeInt(192);
				o.writeUTF("");
				o.writeInt(4);
				o.writeInt(1);
				o.writeFloat(0.05f);
				o.writeFloat(1f);
				o.writeInt(0);
			}
		}
		Engine e = new Engine(h.adapters, game);
		Scene nullScene = e.getScene();
		assertNotNull(nullScene.getMap());

		e.loadAndShowScene("a.s2d", null);
		Scene a = e.getScene();
		assertNotSame(nullScene, a);
		assertEquals(352, a.getCameraSize().x, 0);
		// Preloading builds scene b but leaves a on screen; its map's background is as wide as the
		// 32 px tiles.png.
		int b = e.preloadScene("b.s2d", new GameObjectInitsToKeepTrackOf(1));
		assertSame(a, e.getScene());
		assertEquals(32, e.getSceneMap(b).getBackgroundSize().x, 0);

		e.getGlobalEvents().setEvent(0, 7);
		// Loading the scene already shown reuses the cached object but resets the global events,
		// which the scene shares with the engine: event 0 set to 7 reads 0 again.
		e.loadAndShowScene("a.s2d", null);
		assertSame(a, e.getScene());
		assertEquals(0, e.getGlobalEvents().getEvent(0));
		assertSame(e.getGlobalEvents(), a.globalEvents);

		h.drawn.clear();
		e.draw();
		assertEquals("maps/tiles.png", h.drawn.get(0).file);

		// The null scene made at start-up comes back and draws nothing.
		e.setNullScene();
		assertSame(nullScene, e.getScene());
		h.drawn.clear();
		e.draw();
		assertTrue(h.drawn.isEmpty());
	}

	@Test
	public void stateManagerSwitchesWhenTheScreenIsCovered() {
		h.writePng("images/white.png", 32, 32);
		Engine e = new Engine(h.adapters, game);
		StateManager sm = new StateManager(3, e, new FadeBlackTransition(e.imageCollection.getImage("white.png"), 192, 352, 1));
		List<String> inits = new ArrayList<>();
		for (int id = 0; id < 3; id++) {
			final int n = id;
			sm.add(n, new State() {
				public void actionFired(StateManager s, Engine en, String a, String p, int pl) { }
				public void update(StateManager s, Engine en, WindowInputHelper[] in) { inits.add("update" + n); }
				public void init(Engine en, StateResult r) { inits.add("init" + n + ":" + (r == null ? "-" : r.get(1))); }
				public void draw(Engine en) { }
			});
		}
		// set() runs state 0's init at once, with a null result.
		sm.set(0);
		StateResult r = new StateResult(2);
		r.add(1, 5);
		// The second change replaces the first, since state 1 is never initialized, and the switch
		// waits until the engine's update runs the fade.
		sm.change(1, null);
		sm.change(2, r);
		assertTrue(sm.isState(0));
		e.update();
		assertTrue(sm.isState(2));
		sm.update(e, null);
		// init2 got r with slot 1 set to 5; slot 0 was never added and reads -1.
		assertEquals("[init0:-, init2:5, update2]", inits.toString());
		assertEquals(-1, r.get(0));
	}
}
