/*
 * Loads a scene file whose map has two tile layers, then checks several things against it: tile
 * property lookups, the lowest standable row, gravity impact and standing, shadow layers, and the
 * per-layer draw with scrolling, tinting and z sorting. Every test gets a fresh TestHost and a
 * scene built by loadScene, which JUnit runs before each test, so the draw test's callback changes
 * never reach the others. The Callback fixes the camera and screen size. It also logs each layer's
 * data as it arrives, before changing it.
 */
package com.syrarix.engine.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.syrarix.engine.TestHost;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GravityRunner;
import com.syrarix.engine.gameobject.GravityRunnerTargetTile;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.scene.Scene;
import com.syrarix.engine.script.NullEngineCallback;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.V2;

public class MapTest {
	TestHost h = new TestHost();
	BackgroundMapCollection maps = new BackgroundMapCollection(h.resources,
			new ImageCollection(h.adapters.getImage2DFactory()));
	List<String> seen = new ArrayList<>();
	Callback callback = new Callback();
	Scene scene;
	Map map;

	/** Camera at (8, 0), a 2 x 1 tile screen; layer 0 is tinted, layer 1 skipped. */
	class Callback extends NullEngineCallback {
		V2 camera = new V2(8, 0);
		boolean skipLayer1 = true;

		public V2 getBackgroundPosition() { return camera; }
		public V2 getScreenSizeInTiles() { return new V2(2, 1); }

		/**
		 * Logs the layer's index, position, alpha and red as handed over, then sets alpha 0.5 and
		 * red 0. Layer 1 is drawn only when skipLayer1 is off; the seen log shows the next layer
		 * still arrives with alpha 1 and red 1.
		 */
		public boolean willDrawLayer(BackgroundLayerData d) {
			seen.add(d.layerIndex + ":" + d.pos[0] + "," + d.pos[1] + " a" + d.alpha + " r" + d.color.r);
			d.alpha = 0.5f;
			d.color.r = 0;
			return d.layerIndex == 0 || !skipLayer1;
		}
	}

	@Before
	public void loadScene() throws IOException {
		// properties: tile 1 standable, 2 deadly, 3 solid, 4 standable and solid; standing layer 1
		h.write("maps/test.map", "2,4,3,16,16,1\n0,1,2,4,5\n# layer 0\n1,1,1,1\n0,0,0,0\n0,0,0,3\n"
				+ "# layer 1\n0,0,0,0\n0,4,0,0\n1,1,0,2\n");
		h.writePng("maps/tiles.png", 64, 32);
		// Values are written in the order Scene.load reads them, so any change here must match the
		// reader field by field.
		try (DataOutputStream o = h.writeBinary("test.s2d")) {
			o.writeUTF("test.map");
			o.writeUTF("tiles.png");
			o.writeInt(0);
			o.writeInt(0);
			o.writeInt(32);
			o.writeInt(16);
			o.writeUTF("");
			o.writeInt(4);
			o.writeInt(2);
			o.writeFloat(1);
			o.writeFloat(0.5f);
			o.writeFloat(2);
			o.writeFloat(1);
			o.writeInt(0);
		}
		// Only the adapters, the map collection and the callback are passed; nothing in these
		// tests needs the collections given as null.
		scene = new Scene(h.adapters, maps, null, null, null, null, callback, null);
		scene.load("test.s2d");
		map = scene.getMap();
	}

	@Test
	public void tileQueriesOfALoadedScene() {
		assertEquals(64, scene.getBackgroundSize().x, 0);
		assertEquals(48, map.getHeight(), 0);
		assertEquals(5, map.getTilePropertyFor(1, 1, 1));
		assertEquals(4, map.getTilePropertyForStandingLayer(1, 1, 4));
		// World (24, 20) is cell (1, 1) at 16 px per cell, holding tile 4 with property 5; the
		// expected 4 is 5 with only bit 4 kept, as the cell query above also gives.
		assertEquals(4, map.getTilePropertyForStandingLayerWithWorldPosition(24, 20, 4));
		// x -8 lies left of column 0 and y 40 is row 2; the expected 1 matches the column 0 cell
		// of row 2, tile 1 with property 1.
		assertEquals(1, map.getTilePropertyForStandingLayerWithWorldPosition(-8, 40, 1));
		assertEquals(0, map.getTilePropertyForStandingLayerWithWorldPosition(100, 0, 7));
		// lowest standable: column 1 has two, column 2 none, column 3 only a deadly tile
		assertEquals(32, map.getLowestStandableForXPosition(20), 0);
		assertEquals(-1, map.getLowestStandableForXPosition(40), 0);
		assertEquals(-1, map.getLowestStandableForXPosition(60), 0);

		GravityRunnerTargetTile gravity = new GravityRunnerTargetTile();
		gravity.setMap(map);
		// Impact at (24, 20) reports the full property 5 of tile 4 in cell (1, 1), with no bits
		// dropped.
		assertEquals(5, gravity.getImpactProperty(24, 20));
		assertTrue(gravity.setStandingAtBottom(40, 5));
		assertFalse(gravity.setStandingAtBottom(5, 5));

		LayerList shadowLayers = new LayerList(2);
		shadowLayers.add(1);
		// Only listed layers count: cell (2, 0) is empty on layer 1, so (40, 5) fails until layer
		// 0, which holds tile 1 there, is added.
		assertTrue(shadowLayers.canDrawShadow(map, 24, 20));
		assertFalse(shadowLayers.canDrawShadow(map, 40, 5));
		shadowLayers.add(0);
		assertTrue(shadowLayers.canDrawShadow(map, 40, 5));
	}

	@Test
	public void aBouncingObjectRisesWithTheJumpAnimationAndLandsWithItsOwn() {
		GravityRunnerTargetTile target = new GravityRunnerTargetTile();
		target.setMap(map);
		GameObject ball = new GameObject();
		ball.gravityRunner.active = true;
		ball.gravityRunner.impactAction = GravityRunner.IMPACT_ACTION_BOUNCE;
		ball.gravityRunner.fallAnimation = 1;
		ball.gravityRunner.jumpAnimation = 2;
		ball.animationRunnerVariables.setAnimation(3);
		ball.gravityRunner.init(ball.gravityRunner, ball);
		ball.position.init(8, 0);
		// Falls from the top onto the standable tile of column 0 (y 32) and bounces.
		for (int i = 0; i < 18; i++)
			ball.gravityRunner.update(ball, new V2(), target, true);
		// After 18 updates the ball has hit the column 0 floor and rebounded, so the runner shows
		// jumpAnimation 2 while it rises.
		assertEquals(2, ball.animationRunnerVariables.animation);
		for (int i = 0; i < 100; i++)
			ball.gravityRunner.update(ball, new V2(), target, true);
		assertTrue(ball.gravityRunner.isStanding());
		// Settled, the ball is back on animation 3, the one set before init, not on fallAnimation
		// 1.
		assertEquals(3, ball.animationRunnerVariables.animation);
	}

	@Test
	public void layersScrollByTheirMultiplierAndTheGameMayTintOrSkipThem() {
		maps.draw(scene.mapIndex, scene.getTileSetIndex(), callback);
		// layer 0 at half the camera: tiles 0..2 of row 0 (row 1 is empty)
		assertEquals(3, h.drawn.size());
		TestHost.Drawn d = h.drawn.get(0);
		// Layer 0 is offset by 4, so tile 0 of row 0 draws at -4 and tile 2 at 32 - 4 = 28. srcX
		// 16 is tile 1's column in the 16 px sheet grid, and alpha and red show the callback's
		// edits were applied.
		assertEquals(-4, d.x, 0);
		assertEquals(0, d.y, 0);
		assertEquals(1, d.z, 0);
		assertEquals(16, d.srcX);
		assertEquals(16, d.srcW);
		assertEquals(0.5f, d.a, 0);
		assertEquals(0, d.r, 0);
		assertEquals(28, h.drawn.get(2).x, 0);
		// every layer starts untinted, whatever the game did to the one before
		assertEquals("[0:4,0 a1.0 r1.0, 1:8,0 a1.0 r1.0]", seen.toString());

		h.drawn.clear();
		callback.skipLayer1 = false;
		map.activateZSort(p -> p.x + 100, 1);
		maps.draw(scene.mapIndex, scene.getTileSetIndex(), callback);
		// layer 1 at the full camera: tile 4 at (1,1) is the cell at 64 px, z from its centre
		d = h.drawn.get(3);
		// Layer 1 moves with the full camera, so column 1 at 16 px draws at 16 - 8 = 8, and its
		// centre 8 + 8 = 16 through the sort function gives 116. Tile 4 is the first cell of the
		// second row of the 64 px wide sheet, hence srcX 0 and srcY 16.
		assertEquals(8, d.x, 0);
		assertEquals(0, d.srcX);
		assertEquals(16, d.srcY);
		assertEquals(116, d.z, 0);
	}
}
