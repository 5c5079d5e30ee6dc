/*
 * Plays Knight and Grail in a session started by game name and checks walking, jumping, room
 * changes, the world map, runes, the sword's and shield's elements, coins, a boss and game over.
 * Most checks read the screen: text() turns the last frame's font draw calls back into a string,
 * so HUD values, room names and window texts compare as plain text. Objects are placed straight
 * into layers and tiles are written into the shown room's map to set up each case. down and up
 * send raw key events so a key can stay held across other presses.
 */
package com.syrarix.games.kng;

import static com.syrarix.android.gdx.AppSession.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.AppSession;
import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;
import com.syrarix.games.kng.minimap.MiniMap;
import com.syrarix.games.kng.minimap.MiniMapArray;

/**
 * Knight and Grail started through Game.java and played with keys: arrows walk, Z jumps, C throws
 * the sword, X reads a rune, V opens the world map.
 */
@RunWith(RobolectricTestRunner.class)
public class KnightAndGrailTest {
	/**
	 * Layer indices passed to the object manager and to s.named.
	 */
	static final int ENEMY = 0, ENEMY_BULLET = 1, MAIN = 2, SWORD = 3, PICKUP = 5;

	/**
	 * Twenty frames run so the first room is up; e is initialised after s because field
	 * initialisers run in order.
	 */
	AppSession s = AppSession.game("kng").frames(20);
	Engine e = s.engine();

	GameObject find(int layer, String name) {
		List<GameObject> objects = s.named(layer, name);
		// The first object of that name, or null when the list is empty.
		return objects.isEmpty() ? null : objects.get(0);
	}

	GameObject player() {
		return find(MAIN, "main.g2d");
	}

	GameObject sword() {
		return find(SWORD, "main_sword.g2d");
	}

	/** An object as a room scene would place it. */
	GameObject add(int layer, String name, float x, float y, int animation) {
		GameObject go = new GameObject();
		go.setProperties(e.getGameObjectPropertiesCollection().get(name));
		go.position.x = x;
		go.position.y = y;
		// animation selects the variant of the object, such as which pickup it is.
		go.animationRunnerVariables.animation = animation;
		return e.gameObjectManager.addObject(layer, go, e.getScriptCollection().nullScript);
	}

	/**
	 * The text on screen in the last frame, a line per row, a space where glyphs are apart. The HUD
	 * glyphs of font_specials.png read as their codes: T to W the coin, X energy, Y full, Z empty.
	 */
	String text() {
		List<float[]> glyphs = new ArrayList<float[]>();
		for (Object im : s.queued("imagesToDraw")) {
			// The glyph's code is its cell on a 16-per-row sheet: with w and h 16, sourceX 32 and
			// sourceY 48 give 48/16*16 + 32/16 = 50, the char '2'.
			int w = (Integer) field(im, "srcWidth"), h = (Integer) field(im, "srcHeight");
			// Only font images at z 6 with some alpha count, which keeps other drawn images out of
			// the text.
			if (AppSession.file(im).contains("/fonts/") && (Float) field(im, "z") == 6f && (Float) field(im, "alpha") > 0)
				glyphs.add(new float[]{(Float) field(im, "y"), (Float) field(im, "x"), w,
						(Integer) field(im, "sourceY") / h * 16 + (Integer) field(im, "sourceX") / w});
		}
		// Sorted by y, then x, so rows run top to bottom and glyphs left to right.
		glyphs.sort((a, b) -> a[0] != b[0] ? Float.compare(a[0], b[0]) : Float.compare(a[1], b[1]));
		StringBuilder sb = new StringBuilder();
		float[] last = null;
		for (float[] g : glyphs) {
			if (last != null)
				sb.append(g[0] != last[0] ? "\n" : g[1] > last[1] + last[2] ? " " : "");
			sb.append((char) g[3]);
			last = g;
		}
		return sb.toString();
	}

	/** Tiles on the standing layer of the room shown: 1 can be stood on, 2 is solid. */
	void tiles(int x, int y, int w, int h, int tile) {
		for (int i = 0; i < w; i++)
			for (int j = 0; j < h; j++)
				e.getScene().getMap().setTile(0, x + i, y + j, tile);
	}

	void down(int key) {
		// The key stays down until up() is sent, unlike s.press, so DOWN can be held while Z is
		// pressed.
		s.app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
	}

	void up(int key) {
		s.app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
	}

	@Test
	public void theGameStartsInTheFirstRoom() throws Exception {
		// The HUD reads coin count 0, then X and three full Y, then the room name.
		assertTrue(text().endsWith(" 0 XYYY Castle Gate"));
		assertEquals(64, player().position.x, 0);
		assertEquals(160, player().position.y, 0);
		assertTrue(s.drawn().contains("resources/images/main.png"));
	}

	@Test
	public void thePlayerWalksJumpsOntoAPlatformAndDropsThroughIt() {
		s.hold(Keys.RIGHT, 20);
		// Twenty frames right go from 64 to 94, 1.5 per frame; ten left take off 15, leaving 79.
		assertEquals(94, player().position.x, 0);
		s.hold(Keys.LEFT, 10);
		assertEquals(79, player().position.x, 0);

		// A standable row across 22 columns at row 7; the jump lands the player on it at y 112,
		// which is 7 times 16.
		tiles(0, 7, 22, 1, 1);
		s.hold(Keys.Z, 30).frames(20);
		assertEquals(112, player().position.y, 0);

		// Holding DOWN while jumping drops through the standable row back to the floor at 160.
		down(Keys.DOWN);
		s.press(Keys.Z).frames(30);
		up(Keys.DOWN);
		assertEquals(160, player().position.y, 0);
	}

	@Test
	public void theSwordFliesTheSwingOfItsElement() {
		// The farthest x is tracked over 50 frames because the sword is back at rest by the end.
		float rest = sword().position.x, farthest = rest;
		s.press(Keys.C);
		for (int i = 0; i < 50; i++) {
			farthest = Math.max(farthest, sword().position.x);
			s.frames(1);
		}
		// iron: a boomerang that comes back
		assertTrue(farthest > rest + 50 && farthest < rest + 100);
		assertEquals(rest, sword().position.x, 0);

		// ice: straight ahead and far
		add(PICKUP, "sword_pickup.g2d", player().position.x, player().position.y, 13);
		// Two frames let the pickup under the player be taken before the throw.
		s.frames(2).press(Keys.C).frames(40);
		assertTrue(sword().position.x > rest + 150);
		// This sword flies level, 6 above the player's y.
		assertEquals(player().position.y - 6, sword().position.y, 0);
	}

	@Test
	public void walkingOffTheEdgeFadesIntoTheConnectedRoom() throws Exception {
		down(Keys.RIGHT);
		// Walks right until the white fade image is drawn, giving up after 200 frames.
		for (int i = 0; i < 200 && !s.drawn().contains("resources/images/white32x32.png"); i++)
			s.frames(1);
		up(Keys.RIGHT);
		assertTrue(player().position.x > 336);
		s.frames(12);
		assertTrue(text().endsWith("Dragon Hall"));
		// Coming in at the left edge puts the player at x 16; going back left puts him at 336.
		assertEquals(16, player().position.x, 0);

		s.hold(Keys.LEFT, 10).frames(12);
		assertTrue(text().endsWith("Castle Gate"));
		assertEquals(336, player().position.x, 0);
	}

	@Test
	public void aReverseExitStartsInItsOwnWorldAndAnExitNotAddedIsNone() {
		Rooms rooms = (Rooms) field(s.main.getGame(), "rooms");
		assertEquals(0, rooms.getRoom(0, 1).getConnection(0).fromWorld);
		RoomConnections room = new RoomConnections("Hall", 2, 1, 0);
		room.add(RoomConnection.LEFT, 0, 0, 0, 0, 0, 0, 0);
		// Only a LEFT exit was added, so asking for RIGHT yields null.
		assertNull(room.getConnectionFor(RoomConnection.RIGHT, 0, 0));
	}

	@Test
	public void theWorldMapMarksTheVisitedCellAndPassesOverCellsOfNoRoom() {
		MiniMap miniMap = (MiniMap) field(s.main.getGame(), "miniMap");
		// y 250 is below the one-screen Castle Gate, in a cell that no room claimed
		miniMap.playerPosCheck(new V2(64, 250), 0, 0);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is redirected to capture print(), and restored in finally so later output goes to
		// the console again.
		System.setOut(new PrintStream(printed));
		try {
			((MiniMapArray) field(miniMap, "miniMapArray")).print();
		} finally {
			System.setOut(out);
		}
		// row 13: the visited gate (0 + 16) beside the unvisited hall
		assertTrue(printed.toString().split("\n")[13].startsWith("00000G0"));
	}

	@Test
	public void theMapButtonShowsTheWorldMapAndHoldsTheRoomStill() throws Exception {
		GameObject spear = add(ENEMY, "spear.g2d", 200, 50, 0);
		// A speed of 1 makes the spear move, so a held room can be told apart from an idle one.
		spear.movement.speed = 1;
		s.press(Keys.V).frames(1);
		assertTrue(s.drawn().contains("resources/images/unsourcedimages/minimap.png"));
		assertTrue(text().startsWith("World Map"));
		float x = spear.position.x;
		s.hold(Keys.RIGHT, 20);
		// With the map open, neither the spear nor the player moves.
		assertEquals(x, spear.position.x, 0);
		assertEquals(64, player().position.x, 0);

		s.press(Keys.V).frames(1);
		assertFalse(s.drawn().contains("resources/images/unsourcedimages/minimap.png"));
		s.hold(Keys.RIGHT, 20);
		// Closing it with V again lets both move.
		assertTrue(spear.position.x != x);
		assertTrue(player().position.x > 64);
	}

	@Test
	public void aRuneIsReadWithItsButton() throws Exception {
		add(PICKUP, "rune.g2d", player().position.x, player().position.y, 0).extraInteger = 1;
		// Two frames on the rune bring up its button prompt.
		s.frames(2);
		assertTrue(text().startsWith("Press |"));
		s.press(Keys.X).frames(1);
		assertTrue(e.windowCollection.isWindowShown("rune_w1"));
		assertTrue(text().startsWith("Rune of the Blade\nIts element decides the sword's path."));
		// Z closes the rune window.
		s.press(Keys.Z).frames(1);
		assertFalse(e.windowCollection.isWindowShown());
	}

	@Test
	public void theShieldsElementDecidesWhatHurtsThePlayer() throws Exception {
		add(PICKUP, "shield_pickup.g2d", player().position.x, player().position.y, 3);
		s.frames(2);
		GameObject fireball = add(ENEMY, "fireball.g2d", 72, 168, 0);
		s.frames(5);
		// The fireball at the player's feet stays active and the HUD keeps XYYY, while the iceball
		// below turns the last Y to Z.
		assertTrue(fireball.active);
		assertTrue(text().endsWith(" XYYY Castle Gate"));

		add(ENEMY, "iceball.g2d", player().position.x + 8, 168, 0);
		s.frames(2);
		assertTrue(text().endsWith(" XYYZ Castle Gate"));
	}

	@Test
	public void theSwordsElementDecidesWhatItKills() {
		add(PICKUP, "sword_pickup.g2d", player().position.x, player().position.y, 11);
		GameObject fireball = add(ENEMY, "fireball.g2d", 120, 154, 0);
		GameObject iceball = add(ENEMY, "iceball.g2d", 200, 154, 0);
		s.frames(2).press(Keys.C).frames(45);
		// fire passes through fire, ice falls to it
		assertTrue(fireball.active);
		assertFalse(iceball.active);
	}

	@Test
	public void aSlainFoeDropsACoinThePlayerCollects() throws Exception {
		add(ENEMY, "iceball.g2d", 100, 154, 0);
		s.press(Keys.C).frames(30);
		GameObject coin = find(PICKUP, "coin.g2d");
		assertNotNull(coin);
		// The coin falls to the floor, within 10 of y 160.
		assertEquals(160, coin.position.y, 10);
		s.hold(Keys.RIGHT, 40);
		assertNull(find(PICKUP, "coin.g2d"));
		// Walking over the coin takes it, and the HUD coin count reads 1.
		assertTrue(text().contains(" 1 XYYY "));
	}

	@Test
	public void aCoinLeftLyingStopsThenIsGoneAfterItsTime() {
		add(ENEMY, "iceball.g2d", 100, 154, 0);
		s.press(Keys.C).frames(50);
		GameObject coin = find(PICKUP, "coin.g2d");
		float x = coin.position.x;
		s.frames(100);
		// It lies still for 100 frames and is gone within 200 more.
		assertEquals(x, coin.position.x, 0);
		s.frames(200);
		assertNull(find(PICKUP, "coin.g2d"));
	}

	@Test
	public void theBossRainsWeaponsAndItsDeathOpensTheDoor() throws Exception {
		// Walking right for 200 frames and waiting 60 moves into the next room, where the boss is
		// placed.
		s.hold(Keys.RIGHT, 200).frames(60);
		add(PICKUP, "shield_pickup.g2d", player().position.x, player().position.y, 3);
		// the door that the boss's death opens (door 5 of this room)
		tiles(18, 7, 1, 3, 2);
		add(ENEMY, "boss_1.g2d", 60, 154, 0);
		// as the boss's script does: event 0 starts its attack, event 1 picks the weapon
		e.getGlobalEvents().setEvent(0, 1);
		e.getGlobalEvents().setEvent(1, 0);
		s.frames(61);
		// Within 61 frames the boss has put a fireball into ENEMY_BULLET.
		assertNotNull(find(ENEMY_BULLET, "fireball.g2d"));

		s.press(Keys.C).frames(30);
		// The thrown sword kills the boss within 30 frames and the unlock text appears.
		assertNull(find(ENEMY, "boss_1.g2d"));
		assertTrue(text().startsWith("A Door Gets Unlocked"));
		s.hold(Keys.RIGHT, 200);
		// The solid column at 18 is gone, so the player gets past x 300.
		assertTrue(player().position.x > 300);
	}

	@Test
	public void theFourthHitEndsTheQuestAndItsButtonRestarts() throws Exception {
		// Each iceball on the player empties one full heart within 100 frames; three empty them
		// all and the fourth ends the quest.
		for (int hit = 0; hit < 4; hit++) {
			add(ENEMY, "iceball.g2d", player().position.x, player().position.y, 0);
			s.frames(100);
		}
		assertTrue(e.windowCollection.isWindowShown("game_over"));
		assertTrue(text().startsWith("Your quest has ended."));
		// Z restarts at the first room, with 0 coins, full health and the player at x 100.
		s.press(Keys.Z).frames(2);
		assertFalse(e.windowCollection.isWindowShown());
		assertTrue(text().endsWith(" 0 XYYY Castle Gate"));
		assertEquals(100, player().position.x, 0);
	}
}
