/*
 * Drives TwinTigerShark under Robolectric through an AppSession that feeds key presses and steps
 * frames. The tests then check the windows shown, the image files drawn, how many objects each
 * GameObjectManager group holds, and fields of the game and its Player. Helpers chain press,
 * choose and frames, so the title, a difficulty row and 120 frames of play all come before any
 * assertion about the plane. Pickups and enemy bullets are put straight into manager groups at
 * chosen screen positions, so a test need not wait for the stage to spawn them.
 */
package com.syrarix.games.twintigershark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.GameActivity;
import com.syrarix.android.gdx.AppSession;
import com.syrarix.android.gdx.ResourceImpl;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;

/**
 * TwinTigerShark started through Game, played with keys: A start, Z fire1 (menu OK, default
 * shot), X fire3 (default bomb), C fire2, V fire4. Title rows: Easy, Hard, Insane, Volume, Controls.
 */
@RunWith(RobolectricTestRunner.class)
public class TwinTigerSharkTest {
	AppSession s;
	TwinTigerShark tts;

	@Before
	public void start() {
		s = AppSession.game("twintigershark").frames(3);
		// The cast throws ClassCastException if the name twintigershark starts some other game
		// class.
		tts = (TwinTigerShark) s.main.getGame();
	}

	boolean title() {
		// Only the window named title counts, so the legal notice before it and the Volume or
		// Controls screen opened from it both read as false.
		return s.engine().windowCollection.isWindowShown("title");
	}

	/** Picks a title row and waits until the plane can be hit. */
	void play(int row) {
		s.press(Keys.A);
		choose(row);
		s.frames(120);
	}

	void choose(int row) {
		// The DOWN presses are counted from wherever the title's focus already is, not from the
		// top row. Tests that come back to the title either press UP first or rely on the focus
		// staying where it was.
		for (int i = 0; i < row; i++)
			s.press(Keys.DOWN);
		s.press(Keys.Z).frames(1);
	}

	Player player() {
		// The private field is read by name, so renaming player in TwinTigerShark breaks these
		// tests at run time rather than at compile time.
		return (Player) AppSession.field(tts, "player");
	}

	GameObject plane() {
		// The tests treat the object returned for a null argument as the plane, and use its
		// position to aim pickups and enemy bullets at it.
		return tts.getPlayerObjectForAim(null);
	}

	int count(int group) {
		return s.engine().gameObjectManager.getRunningObjects(group).getNumberOfActiveObjects();
	}

	GameObject add(int group, String g2d, int animation, float x, float y) {
		GameObject t = new GameObject();
		t.setProperties(s.engine().getGameObjectPropertiesCollection().get(g2d));
		// pickup() passes the pickup kind through here, so the animation index and the kind are
		// the same number.
		t.animationRunnerVariables.animation = animation;
		t.position.x = x;
		t.position.y = y;
		// Screen coordinates keep x and y where the object appears on screen, however far the
		// background has scrolled.
		t.relative.value = RelativeType.SCREEN;
		return s.engine().gameObjectManager.addObject(group, t, new Script());
	}

	/** A pickup of the given kind (its animation) where the plane is. */
	void pickup(int kind) {
		// Placing the pickup on the plane's own position lets it be collected within the two
		// frames that follow, so each call collects exactly one.
		add(GameObjectManager.PICKUP, "tts_pickup_" + kind + ".g2d", kind, plane().position.x, plane().position.y);
		s.frames(2);
	}

	/** Shots in the air after one tap of a button, once earlier shots have left. */
	int shotsOf(int key) {
		// The 40 frames let shots from an earlier call leave the screen first, so the count covers
		// only this tap. With power, spread or helper planes, it is the number of shots one tap
		// produces.
		s.frames(40).press(key);
		return count(GameObjectManager.MAIN_BULLET);
	}

	@Test
	public void legalNoticeStaysUntilStartIsPressed() {
		assertTrue(s.drawn().contains("resources/images/unsourced/white32x32.png"));
		// Z alone leaves the legal notice up; only the A press below dismisses it.
		s.press(Keys.Z).frames(30);
		assertFalse(title());
		assertTrue(s.drawn().contains("resources/images/unsourced/white32x32.png"));
		s.press(Keys.A);
		assertTrue(title());
		assertFalse(s.drawn().contains("resources/images/unsourced/white32x32.png"));
	}

	@Test
	public void volumeScreenAppliesEachChangeAndReturnsToTheTitle() {
		ResourceImpl res = (ResourceImpl) StaticHolder.Resources;
		// Each RIGHT adds 0.2 in this game. From 0.6, two presses reach 1.0, so the third press
		// shows the value is held at 1.
		assertEquals(0.6f, res.sfxVolume, 0.001f);
		s.press(Keys.A);
		choose(3);
		assertFalse(title());
		s.press(Keys.RIGHT).press(Keys.RIGHT).press(Keys.RIGHT);
		assertEquals(1f, res.sfxVolume, 0.001f);
		s.press(Keys.DOWN).press(Keys.LEFT).press(Keys.LEFT);
		assertEquals(0.2f, res.musicVolume, 0.001f);
		// DOWN moves to the row that closes the screen, and the five frames give the title time to
		// come back.
		s.press(Keys.DOWN).press(Keys.Z).frames(5);
		assertTrue(title());
		// the title keeps its focus on Volume; fire2 closes the screen too
		choose(0);
		assertFalse(title());
		s.press(Keys.C).frames(5);
		assertTrue(title());
		// Closing with C keeps the music change made earlier instead of undoing it.
		assertEquals(0.2f, res.musicVolume, 0.001f);
	}

	@Test
	public void controlScreenReassignsShootAndBombForPlay() {
		s.press(Keys.A);
		choose(4);
		// Shoot takes fire4; bomb may not take it too, so it takes fire2
		s.press(Keys.V).press(Keys.DOWN).press(Keys.V).press(Keys.C);
		s.press(Keys.DOWN).press(Keys.Z).frames(5);
		assertTrue(title());
		// Four UPs take the kept focus from Controls (row 4) back to Easy (row 0), so that
		// choose(0) starts an easy game.
		s.press(Keys.UP).press(Keys.UP).press(Keys.UP).press(Keys.UP);
		choose(0);
		s.frames(120);
		// After the remap Z fires nothing and V fires one shot, since play reads the new
		// assignment.
		assertEquals(0, shotsOf(Keys.Z));
		assertEquals(1, shotsOf(Keys.V));
		GameObject bullet = add(GameObjectManager.ENEMY_BULLET, "ebe1.g2d", 0, 96, 40);
		// X was the bomb before the remap and now leaves the bullet alone; C, which bomb moved to,
		// clears it.
		s.press(Keys.X).frames(2);
		assertTrue(bullet.active);
		s.press(Keys.C).frames(2);
		assertFalse(bullet.active);
	}

	/** Started through OuyaGame, which keeps saved strings from one run to the next. */
	void startKeeping() {
		s = new AppSession(GameActivity.class, new Intent().putExtra("game", "twintigershark").putExtra("ouya", true)).frames(3);
		tts = (TwinTigerShark) s.main.getGame();
	}

	@Test
	public void configuredVolumesAndControlsAreLoadedOnTheNextStart() {
		startKeeping();
		s.press(Keys.A);
		choose(3);
		// RIGHT raises sfx from 0.6 to 0.8 and LEFT lowers music from 0.6 to 0.4. The second DOWN
		// reaches the closing row and Z closes the screen.
		s.press(Keys.RIGHT).press(Keys.DOWN).press(Keys.LEFT).press(Keys.DOWN).press(Keys.Z).frames(5);
		// The focus stayed on Volume (row 3), so one DOWN reaches Controls.
		choose(1);
		s.press(Keys.V).press(Keys.DOWN).press(Keys.DOWN).press(Keys.Z).frames(5);
		assertTrue(title());
		// Finishing the activity and running it through pause, stop and destroy ends the first
		// session. The second startKeeping therefore builds a new game that can only get these
		// values from what was saved.
		s.app.get().finish();
		s.gl.whileWaiting(() -> s.app.pause().stop().destroy());

		startKeeping();
		ResourceImpl res = (ResourceImpl) StaticHolder.Resources;
		assertEquals(0.8f, res.sfxVolume, 0.001f);
		assertEquals(0.4f, res.musicVolume, 0.001f);
		play(0);
		assertEquals(0, shotsOf(Keys.Z));
		assertEquals(1, shotsOf(Keys.V));
	}

	@Test
	public void planeMovesAndFiresEachWeaponWithPowerUpsAndBombs() {
		play(0);
		s.hold(Keys.LEFT, 10);
		// The exact x depends on both the plane's start position and its speed, so a change to
		// either moves this number.
		assertEquals(76, plane().position.x, 0.01f);
		assertEquals(1, shotsOf(Keys.Z));
		pickup(Player.PICKUP_POWER);
		// One shot at the start, two after a power pickup and three after spread. The power weapon
		// and a further power then leave it at three shots.
		assertEquals(2, shotsOf(Keys.Z));
		pickup(Player.PICKUP_SPREAD);
		assertEquals(3, shotsOf(Keys.Z));
		pickup(Player.PICKUP_POWER_WEAPON);
		pickup(Player.PICKUP_POWER);
		assertEquals(3, shotsOf(Keys.Z));
		pickup(Player.PICKUP_STRAIGHT);
		for (int i = 0; i < 6; i++)
			pickup(Player.PICKUP_POWER);
		shotsOf(Keys.Z);
		// Only after the straight pickup and six more powers is the plane drawn with the max-power
		// shot image.
		assertTrue(s.drawn().contains("resources/images/main_shot_max_widereal.png"));

		GameObject enemy = add(GameObjectManager.ENEMY_BULLET, "ebe1.g2d", 0, 96, 40);
		s.press(Keys.X).frames(2);
		assertFalse(enemy.active);
		assertTrue(s.drawn().contains("resources/images/tts_smart_bomb.png"));
		pickup(Player.PICKUP_BOMB);
		// X spent one bomb above, yet after the bomb pickup the count reads 3.
		assertEquals(3, player().bombs);
	}

	@Test
	public void helperPlanesJoinFireAlongAndLeave() {
		play(0);
		pickup(Player.PICKUP_HELPER_PLANES);
		// The plane plus six helper planes make seven objects in the MAIN group.
		assertEquals(7, count(GameObjectManager.MAIN));
		s.frames(60);
		assertEquals(7, shotsOf(Keys.Z));
		assertTrue(s.drawn().contains("resources/images/main_helper_plane.png"));
		// 30 * 60 = 1800 frames. After them only the plane fires, and 200 frames later the helpers
		// have left the group.
		s.frames(30 * 60);
		assertEquals(1, shotsOf(Keys.Z));
		s.frames(200);
		assertEquals(1, count(GameObjectManager.MAIN));
	}

	/** Enemy bullets in the air after an ebe2 bullet is fired. */
	int ebe2Bullets() {
		// Forty frames let earlier enemy bullets leave, so the count reflects only this ebe2
		// bullet and whatever it produces in one frame.
		s.frames(40);
		add(GameObjectManager.ENEMY_BULLET, "ebe2.g2d", 0, 96, 20);
		s.frames(1);
		return count(GameObjectManager.ENEMY_BULLET);
	}

	@Test
	public void chosenDifficultyAndLoopShapeTheEnemyBullets() {
		play(2);
		assertEquals(3, ebe2Bullets());

		// start() builds a new session and game, so each difficulty is checked from a fresh start.
		start();
		play(0);
		assertEquals(1, ebe2Bullets());

		start();
		play(1);
		assertEquals(1, ebe2Bullets());
		// the stage scrolls to the top of its map, then the next loop starts at its bottom
		s.frames((int) (tts.getBackgroundPosition().y * 2) - 2);
		assertEquals(0, tts.currentLoop);
		s.frames(4);
		assertEquals(1, tts.currentLoop);
		assertEquals(352, tts.getBackgroundPosition().y, 1);
		assertEquals(3, ebe2Bullets());
	}

	/** How far apart the outermost shots in the air are. */
	float shotsWidth() {
		// When no shot is active, min and max keep their starting values and the result is
		// -Infinity.
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		// The private array also holds inactive slots, which is why only active objects are
		// measured.
		for (GameObject o : (GameObject[]) AppSession.field(s.engine().gameObjectManager.getRunningObjects(GameObjectManager.MAIN_BULLET), "gameObjects"))
			if (o.active) {
				min = Math.min(min, o.position.x);
				max = Math.max(max, o.position.x);
			}
		return max - min;
	}

	@Test
	public void fromPowerTwoTheSideShotsStepAsideFromTheStraightLine() {
		play(0);
		pickup(Player.PICKUP_POWER);
		pickup(Player.PICKUP_POWER);
		assertEquals(3, shotsOf(Keys.Z));
		s.frames(10);
		// At power two, ten frames after firing, the outermost shots are 20 apart.
		assertEquals(20, shotsWidth(), 0.01f);
	}

	/** How far an ebe1 bullet, added as the difficulties add theirs, flies in 10 frames on a title row. */
	float ebe1Flight(int row) {
		start();
		play(row);
		// The position is set on the game's own template, so the bullet starts in world space 100
		// below the top of the current view.
		tts.ebe1Init.position.x = 96;
		tts.ebe1Init.position.y = tts.getBackgroundPosition().y + 100;
		// Using the game's template and script gives this bullet the speed the chosen difficulty
		// gives its own bullets.
		GameObject b = s.engine().gameObjectManager.addObject(GameObjectManager.ENEMY_BULLET, tts.ebe1Init, tts.ebe1InitScript);
		s.frames(10);
		// Only movement along x toward lower values is measured.
		return 96 - b.position.x;
	}

	@Test
	public void theDifficultySetsHowFastEnemyBulletsFly() {
		// easy slows them; hard keeps the usual speed on the first loop; insane speeds them up
		assertEquals(20, ebe1Flight(0), 0.01f);
		assertEquals(30, ebe1Flight(1), 0.01f);
		assertEquals(40, ebe1Flight(2), 0.01f);
	}

	@Test
	public void losingEveryLifeShowsGameOverThenTheTitle() {
		play(0);
		// Hits are expected to leave 1 life and then 0, so a third hit ends the game.
		for (int lives = 1; lives >= 0; lives--) {
			add(GameObjectManager.ENEMY_BULLET, "ebe1.g2d", 0, plane().position.x, plane().position.y);
			s.frames(2);
			assertEquals(lives, player().lives);
			assertEquals(3, player().bombs);
			s.press(Keys.X).frames(120);
		}
		add(GameObjectManager.ENEMY_BULLET, "ebe1.g2d", 0, plane().position.x, plane().position.y);
		s.frames(2);
		// The game-over screen draws with font_16h while the title window is still hidden, and the
		// title follows within 180 frames.
		assertTrue(s.drawn().contains("resources/fonts/font_16h.png"));
		assertFalse(title());
		s.frames(180);
		assertTrue(title());
	}
}
