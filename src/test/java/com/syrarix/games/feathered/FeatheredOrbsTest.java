/*
 * Drives Feathered Orbs frame by frame through a fresh session in every test, with key presses and
 * held keys standing in for a player. Helpers take properties by their .g2d name and add objects
 * straight to the object manager, either at screen coordinates or on the player so a hit or pickup
 * happens at once. Results are read back from active-object counts, drawn images, playing music
 * and the HUD score text. Most tests call play() first so the player has flown in before they act.
 */
package com.syrarix.games.feathered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.AppSession;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

/**
 * Feathered Orbs as its app runs it, played with keys: Z fire1 (start, smart bomb), C fire2 (fire).
 */
@RunWith(RobolectricTestRunner.class)
public class FeatheredOrbsTest {
	/**
	 * Both are set again before every test; fo is the game from the session's main view, cast so
	 * its fields can be read directly.
	 */
	AppSession s;
	FeatheredOrbs fo;

	@Before
	public void startOnTitle() {
		// Three frames run first so the title window is already shown when a test begins, as the
		// first test checks.
		s = new AppSession(com.syrarix.android.fo.FeatheredOrbs.class, null).frames(3);
		fo = (FeatheredOrbs) s.main.getGame();
	}

	/** Starts a game from the title and waits until the player has flown in and the scroll runs. */
	void play() {
		// The 180 frames cover the fly-in: the egg test finds the egg gone by then, and the first
		// test finds the player at x 100.
		s.press(Keys.Z).frames(180);
	}

	int count(int group) {
		// Only active objects count, so bullets and enemies that have gone drop out of the figure.
		return s.engine().gameObjectManager.getRunningObjects(group).getNumberOfActiveObjects();
	}

	GameObject add(int group, String g2d, float x, float y) {
		GameObject t = new GameObject();
		// The name must be one in the engine's properties collection, since properties are taken
		// from that lookup.
		t.setProperties(s.engine().getGameObjectPropertiesCollection().get(g2d));
		t.position.x = x;
		t.position.y = y;
		// SCREEN makes x and y screen coordinates, so a spot like 300, 40 is on screen wherever
		// the scroll stands.
		t.relative.value = RelativeType.SCREEN;
		// Returns whatever the manager returns; the full-slots test loops until this is null.
		return s.engine().gameObjectManager.addObject(group, t, new Script());
	}

	GameObject onPlayer(int group, String g2d) {
		GameObject p = fo.player.getPlayerObject();
		// Placed at the player's own position so the collision or pickup happens on the next
		// frames.
		return add(group, g2d, p.position.x, p.position.y);
	}

	/** The score as the HUD shows it, without its "1p " and thousand separators. */
	int score() {
		// substring(2) drops the leading "1p", whose digit would otherwise survive the \D strip;
		// the strip then removes the space and separators, so "1p 12,345" gives " 12,345" and then
		// 12345.
		return Integer.parseInt(AppSession.text(fo.player.getScoreHud()).substring(2).replaceAll("\\D", ""));
	}

	@Test
	public void startOnTheTitleWindowBeginsTheFirstStage() throws Exception {
		assertTrue(s.engine().windowCollection.isWindowShown("title_window"));
		play();
		assertFalse(s.engine().windowCollection.isWindowShown());
		assertTrue(s.music().contains("music/fo_stage_0.mp3"));
		assertTrue(s.drawn().containsAll(java.util.Arrays.asList("resources/images/main.png", "resources/fonts/font1616.png")));
		assertEquals(100, fo.player.getPlayerObject().position.x, 0.01f);
		float x = fo.backgroundPosition.x;
		s.frames(10);
		// The background advances one unit per frame: ten frames add exactly 10.
		assertEquals(x + 10, fo.backgroundPosition.x, 0.01f);
	}

	/** Where the first tile of the map's back layer was drawn in the last frame. */
	float tileX() {
		for (Object image : s.queued("imagesToDraw"))
			if (AppSession.file(image).endsWith("maps/empty_tiles.png"))
				return (Float) AppSession.field(image, "x");
		throw new AssertionError("no tile drawn");
	}

	@Test
	public void theBackLayerScrollsWhileTheStageWaitsForItsIntro() {
		s.press(Keys.Z).frames(2);
		// A tile at column 10, row 5 of layer 0 gives a map tile whose drawn x can be tracked.
		s.engine().getScene().getMap().setTile(0, 10, 5, 1);
		s.frames(1);
		float x = tileX();
		s.frames(10);
		// Two frames after the start the intro is still running, so backgroundPosition stays at 0
		// while the tile moves 10 to the left over 10 frames.
		assertEquals(0, fo.backgroundPosition.x, 0.01f);
		assertEquals(x - 10, tileX(), 0.01f);
	}

	@Test
	public void theEggCarriesThePlayerInThenGoesAsDoesTheOneOfTheNextLife() {
		s.press(Keys.Z).frames(30);
		// Thirty frames in the egg is present; 180 frames in, the span play() waits, it is gone.
		assertEquals(1, s.named(GameObjectManager.NON_INTERACTIVE, "main_egg.g2d").size());
		s.frames(150);
		assertEquals(0, s.named(GameObjectManager.NON_INTERACTIVE, "main_egg.g2d").size());
		// An enemy on the player costs a life, and the next life arrives in an egg on the same 30
		// and 150 frame timing.
		onPlayer(GameObjectManager.ENEMY, "fo_secret.g2d");
		s.frames(30);
		assertEquals(1, s.named(GameObjectManager.NON_INTERACTIVE, "main_egg.g2d").size());
		s.frames(150);
		assertEquals(0, s.named(GameObjectManager.NON_INTERACTIVE, "main_egg.g2d").size());
	}

	@Test
	public void playerMovesFiresWhileHeldAndSmartBombs() {
		play();
		GameObject p = fo.player.getPlayerObject();
		s.hold(Keys.RIGHT, 10);
		// Ten frames of RIGHT take x from 100 to 130, three units per frame.
		assertEquals(130, p.position.x, 0.01f);
		s.hold(Keys.C, 12);
		// Fire repeats while C is held: twelve frames leave exactly 3 bullets active.
		assertEquals(3, count(GameObjectManager.MAIN_BULLET));
		assertTrue(s.drawn().contains("resources/images/main_bullet0.png"));

		GameObject enemy = add(GameObjectManager.ENEMY, "fo_secret.g2d", 300, 40);
		// Z during play drops a smart bomb; within two frames the enemy is gone and the bomb count
		// falls from 3 to 2.
		s.press(Keys.Z).frames(2);
		assertFalse(enemy.active);
		assertEquals(2, fo.player.getNumberOfBombs());
		assertTrue(s.drawn().contains("resources/images/smart_bomb.png"));
	}

	@Test
	public void firingWithEveryBulletSlotTakenAddsNone() {
		play();
		// Adds bullets until addObject returns null, which leaves every MAIN_BULLET slot taken.
		while (add(GameObjectManager.MAIN_BULLET, "main_bullet0.g2d", 300, 20) != null)
			;
		int full = count(GameObjectManager.MAIN_BULLET);
		s.hold(Keys.C, 5);
		assertEquals(full, count(GameObjectManager.MAIN_BULLET));
	}

	@Test
	public void aSmartBombAfterARespawnKeepsTheBlinkingPlayerUntouchable() {
		play();
		onPlayer(GameObjectManager.ENEMY, "fo_secret.g2d");
		// the bomb ends 62 frames on, while the new player still blinks
		s.frames(50).press(Keys.Z).frames(62);
		assertFalse(fo.player.getPlayerObject().collisionActive);
		// the blinking ends 40 frames on, while a second bomb still goes
		s.frames(40).press(Keys.Z).frames(40);
		assertFalse(fo.player.getPlayerObject().collisionActive);
		s.frames(30);
		// Collision returns only once both the blinking and the second bomb are over.
		assertTrue(fo.player.getPlayerObject().collisionActive);
	}

	@Test
	public void medalsPowerUpAndWeaponPickupsSwitchTheFireType() {
		play();
		for (int i = 0; i < 25; i++)
			onPlayer(GameObjectManager.PICKUP, "fo_medal.g2d");
		// The 30-frame wait lets the medals be taken and any earlier bullets go, so the count
		// covers the one press.
		s.frames(30).press(Keys.C);
		assertEquals(3, count(GameObjectManager.MAIN_BULLET));

		GameObject other = add(GameObjectManager.PICKUP, "fo_medal.g2d", 300, 20);
		// extraInteger on a weapon pickup selects the fire type; 1 gives the spread drawn with
		// main_bullet1.png.
		onPlayer(GameObjectManager.PICKUP, "fo_weapon.g2d").extraInteger = 1;
		s.frames(30);
		// Taking the weapon also removes the medal lying away from the player at 300, 20.
		assertFalse(other.active);
		s.press(Keys.C);
		// spread at the kept power 1: five bullets
		assertEquals(5, count(GameObjectManager.MAIN_BULLET));
		assertTrue(s.drawn().contains("resources/images/main_bullet1.png"));

		onPlayer(GameObjectManager.PICKUP, "fo_weapon.g2d").extraInteger = 2;
		s.frames(30).press(Keys.C);
		// Type 2 fires six bullets per press.
		assertEquals(6, count(GameObjectManager.MAIN_BULLET));
	}

	@Test
	public void losingEveryLifeEndsTheGameAndReturnsToTheTitle() {
		play();
		// A bomb goes off first; after the death that follows, lives read 1 and bombs read 3 again
		// even though one was spent.
		s.press(Keys.Z);
		onPlayer(GameObjectManager.ENEMY, "fo_secret.g2d");
		s.frames(60);
		onPlayer(GameObjectManager.ENEMY, "fo_secret.g2d");
		s.frames(3);
		assertEquals(1, fo.player.getNumberOfLives());
		assertEquals(3, fo.player.getNumberOfBombs());
		// a new player flies in from the left
		assertTrue(fo.player.getPlayerObject().position.x < 0);
		// Each later death waits out the 180-frame fly-in before the enemy is placed; after the
		// last one the title stays hidden for the first 3 frames and is back within 180.
		s.frames(180);
		onPlayer(GameObjectManager.ENEMY, "fo_secret.g2d");
		s.frames(183);
		onPlayer(GameObjectManager.ENEMY, "fo_secret.g2d");
		s.frames(3);
		assertFalse(s.engine().windowCollection.isWindowShown("title_window"));
		s.frames(180);
		assertTrue(s.engine().windowCollection.isWindowShown("title_window"));
	}

	@Test
	public void bossDeathTalliesTheBonusAndStartsTheNextStage() throws Exception {
		play();
		add(GameObjectManager.ENEMY, "fo_boss.g2d", 300, 96);
		add(GameObjectManager.ENEMY, "fo_secret.g2d", 300, 40);
		s.frames(10).press(Keys.Z);
		// Both values are fixed before the tally; bossTimer is read at the moment of the bomb,
		// before any further frames can change it.
		int score = 10000 + 1000;
		int bonus = fo.bossTimer * 1000 + 2 * 150000 + 2 * 500000 + 1000000;
		s.frames(60);
		assertTrue(s.drawn().contains("resources/images/fo_explosion.png"));
		// The 180 + 480 frames let every explosion end and the whole bonus be added.
		s.frames(180 + 480);
		assertEquals(0, s.named(GameObjectManager.NON_INTERACTIVE, "fo_explosion.g2d").size());
		assertEquals(score + bonus, score());
		// Sixty-two more frames bring stage 1 music in place of stage 0 and a new player flying in
		// from the left, with the score left as it was.
		s.frames(62);
		assertTrue(s.music().contains("music/fo_stage_1.mp3"));
		assertFalse(s.music().contains("music/fo_stage_0.mp3"));
		assertTrue(fo.player.getPlayerObject().position.x < 0);
		assertEquals(score + bonus, score());
	}
}
