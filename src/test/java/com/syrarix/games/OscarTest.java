/*
 * Runs the Oscar and Oscar 2 variants end to end under Robolectric through AppSession. Tests feed
 * key presses and a virtual pad, step frames, then read game state by reflection or from the
 * images queued for drawing. Helpers find the player character, insert objects into running
 * layers, and rebuild on-screen words from font.png glyph positions. play and die chain into the
 * longer scenarios of scoring, dialogs, endings, game over and hiscore entry. Many waits are exact
 * frame counts, so they depend on the games' own timings.
 */
package com.syrarix.games;

import static com.syrarix.android.gdx.AppSession.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.mappings.Ouya;
import com.syrarix.android.GameActivity;
import com.syrarix.android.gdx.AppSession;
import com.syrarix.android.host.Pad;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

/**
 * Oscar and Oscar 2 started through Game.java and played with keys (and a pad for the second player).
 */
@RunWith(RobolectricTestRunner.class)
public class OscarTest {

	/** The words written with font.png in the last frame, in drawing order. */
	static String text(AppSession s) {
		StringBuilder b = new StringBuilder();
		// Starting at -99 forces a space before the first glyph, which is why every expected
		// string begins with a space.
		float lx = -99, ly = -99;
		for (Object image : s.queued("imagesToDraw")) {
			// Only font.png glyphs at depth 6 count, so other images and text on other depths are
			// skipped.
			if (!AppSession.file(image).endsWith("fonts/font.png") || (Float) field(image, "z") != 6f)
				continue;
			float x = (Float) field(image, "x"), y = (Float) field(image, "y");
			// A glyph that is not exactly 6 px right of the previous one on the same row starts a
			// new word.
			if (y != ly || x != lx + 6)
				b.append(' ');
			// Cells are 6 px wide and 8 px high in 16 columns, so the cell index is the character
			// code.
			b.append((char) ((Integer) field(image, "sourceY") / 8 * 16 + (Integer) field(image, "sourceX") / 6));
			lx = x;
			ly = y;
		}
		return b.toString();
	}

	/** The n-th player character on the screen, or null. */
	static GameObject character(AppSession s, int n) throws Exception {
		// Only active objects with propertiesName oscar_main.g2d in the MAIN layer count. n--
		// reaches 0 on the n-th match, counting from 0.
		for (GameObject o : (GameObject[]) field(s.engine().gameObjectManager.getRunningObjects(GameObjectManager.MAIN), "gameObjects"))
			if (o.active && "oscar_main.g2d".equals(o.propertiesName) && n-- == 0)
				return o;
		return null;
	}

	static GameObject add(AppSession s, int layer, String file, String name, int animation, float x, float y) {
		// Builds an object from the named .g2d properties at x,y and adds it to the layer with an
		// empty Script. The animation is set on the object addObject returns, and that object is
		// what callers change further.
		GameObject o = new GameObject();
		o.setProperties(s.engine().getGameObjectPropertiesCollection().get(file));
		o.propertiesName = name;
		o.position.x = x;
		o.position.y = y;
		GameObject added = s.engine().gameObjectManager.addObject(layer, o, new Script());
		added.animationRunnerVariables.animation = animation;
		return added;
	}

	/** Title, character select, then the first stage until the character has dropped in. */
	static AppSession play(String game) {
		return AppSession.game(game).frames(3).press(Keys.Z).press(Keys.Z).frames(200);
	}

	/** An enemy runs into the character once it is no longer flashing. */
	static void die(AppSession s) throws Exception {
		s.frames(400);
		GameObject c = character(s, 0);
		// An enemy with energy 1 on the character's own position runs into it within the next 2
		// frames.
		add(s, GameObjectManager.ENEMY, "oscar_boss.g2d", "enemy", 0, c.position.x, c.position.y).energy = 1;
		s.frames(2);
	}

	@Test
	public void eachVariantShowsItsTitleOverTheIntroStartsAtItsFirstStageOrQuits() throws Exception {
		// Each row holds the game, its title window, the start of its title text and its
		// first-stage music.
		for (String[] v : new String[][]{{"oscar", "title_screen", " Oscar Start", "music/hr_stage_lu.mp3"},
				{"oscar2", "title_screen_doomed", " Oscar 2 Start", "music/hr_stage_sw.mp3"}}) {
			AppSession s = AppSession.game(v[0]).frames(3);
			assertTrue(s.engine().windowCollection.isWindowShown(v[1]));
			assertTrue(text(s), text(s).startsWith(v[2]));
			assertEquals(Arrays.asList("music/hr_titel.mp3"), s.music());
			assertTrue(s.drawn().contains("resources/maps/tiles.png"));

			s.press(Keys.Z);
			assertTrue(s.engine().windowCollection.isWindowShown("char_select"));
			assertEquals(Arrays.asList("music/hr_char_select.mp3"), s.music());
			s.press(Keys.Z);
			assertFalse(s.engine().windowCollection.isWindowShown());
			assertEquals(Arrays.asList(v[3]), s.music());
		}
		AppSession s = AppSession.game("oscar").frames(3);
		// Three downs reach the title menu's last entry, so Z finishes the activity.
		s.press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN);
		assertFalse(s.app.get().isFinishing());
		s.press(Keys.Z);
		assertTrue(s.app.get().isFinishing());
	}

	@Test
	public void onePlayerStartsAndASecondJoinsWithStart() throws Exception {
		AppSession s = AppSession.game("oscar").frames(3).press(Keys.Z).press(Keys.Z);
		// The character is not there right after the presses; it has appeared 200 frames later.
		assertNull(character(s, 0));
		s.frames(200);
		assertNotNull(character(s, 0));
		assertNull(character(s, 1));
		assertTrue(text(s), text(s).startsWith(" 1p 0 - Grenade"));

		// The pad is announced to every registered controller listener, and its menu button is
		// held for one frame to join as player 2.
		Pad pad = new Pad(Ouya.ID);
		for (ControllerListener l : Controllers.getListeners())
			l.connected(pad);
		pad.press(Ouya.BUTTON_MENU);
		s.frames(1);
		pad.release(Ouya.BUTTON_MENU);
		s.frames(200);
		assertNotNull(character(s, 1));
		assertTrue(text(s), text(s).contains(" 2p 0 - Grenade"));
	}

	@Test
	public void theCharacterWalksJumpsAndFires() throws Exception {
		AppSession s = play("oscar");
		GameObject c = character(s, 0);
		float x = c.position.x, y = c.position.y;
		s.hold(Keys.DPAD_RIGHT, 30);
		assertTrue(c.position.x > x + 30);
		// Holding Z jumps: y decreases upward, and after 60 more frames the character is back at
		// its starting height.
		s.hold(Keys.Z, 10);
		assertTrue(c.position.y < y - 20);
		s.frames(60);
		assertEquals(y, c.position.y, 0.01f);

		// C fires; the newest oscar_shot must move right within 2 frames.
		s.press(Keys.C).frames(3);
		List<GameObject> shots = s.named(GameObjectManager.MAIN_BULLET, "oscar_shot.g2d");
		GameObject shot = shots.get(shots.size() - 1);
		float shotX = shot.position.x;
		s.frames(2);
		assertTrue(shot.position.x > shotX);
	}

	/** The character, its shots, the boss, the pod, the hostage and the pickups each draw an image of their own. */
	@Test
	public void eachObjectDrawsAnImageOfItsOwn() {
		AppSession s = AppSession.game("oscar").frames(1);
		GameObjectManager m = s.engine().gameObjectManager;
		String[] objects = {"oscar_main", "oscar_shot", "oscar_grenade", "oscar_laser", "oscar_homing", "oscar_rocket",
				"oscar_boss", "oscar_pod", "main_sphere", "hostage", "pickups", "star_pickup", "star_gold_pickup"};
		Set<String> files = new HashSet<>();
		for (String name : objects) {
			// Each object is drawn once directly, and the last image it queued must have a file
			// different from all the others.
			add(s, GameObjectManager.NON_INTERACTIVE, name + ".g2d", name, 0, 0, 0).draw(m.frameInterpolator, new V2(), 0, m);
			List<Object> drawn = s.queued("imagesToDraw");
			files.add(AppSession.file(drawn.get(drawn.size() - 1)));
		}
		assertEquals(objects.length, files.size());
	}

	@Test
	public void theReentrySphereFallsToWhereTheCharacterAppearsThenGoes() throws Exception {
		AppSession s = AppSession.game("oscar").frames(3).press(Keys.Z).press(Keys.Z);
		GameObject sphere = s.named(GameObjectManager.NON_INTERACTIVE, "main_sphere.g2d").get(0);
		float x = sphere.position.x, y = sphere.position.y;
		s.frames(179);
		GameObject c = character(s, 0);
		// The sphere starts more than 900 px above the spot where the character appears, directly
		// over it, and reaches that spot exactly after 179 frames. One frame later it is inactive.
		assertTrue(y < c.position.y - 900);
		assertEquals(x, c.position.x, 0.01f);
		assertEquals(c.position.y, sphere.position.y, 0.01f);
		s.frames(1);
		assertFalse(sphere.active);
	}

	@Test
	public void theHomingShotTurnsTowardAnEnemy() throws Exception {
		AppSession s = play("oscar");
		GameObject c = character(s, 0);
		// Taking animation 4 of pickups.g2d makes C fire an oscar_homing shot.
		add(s, GameObjectManager.PICKUP, "pickups.g2d", "pickups.g2d", 4, c.position.x, c.position.y);
		// The enemy is 80 px above the character, so a turning shot must climb.
		add(s, GameObjectManager.ENEMY, "oscar_boss.g2d", "enemy", 0, c.position.x + 150, c.position.y - 80);
		s.frames(2).press(Keys.C);
		GameObject shot = s.named(GameObjectManager.MAIN_BULLET, "oscar_homing.g2d").get(0);
		float y = shot.position.y;
		s.frames(10);
		assertTrue(shot.position.y < y - 10);
	}

	@Test
	public void pickupsAndStarsScoreAndShowTheirEventTexts() throws Exception {
		AppSession s = play("oscar");
		GameObject c = character(s, 0);
		// Animation 2 of pickups.g2d, animation 0, a star and a gold star are collected together.
		// The HUD then reads 2700 with Jump and Grenade, and the event texts follow after it.
		add(s, GameObjectManager.PICKUP, "pickups.g2d", "pickups.g2d", 2, c.position.x, c.position.y);
		// a trial game starts at full fire power, so [P] gives the bonus
		add(s, GameObjectManager.PICKUP, "pickups.g2d", "pickups.g2d", 0, c.position.x, c.position.y);
		add(s, GameObjectManager.PICKUP, "star_pickup.g2d", "star_pickup.g2d", 0, c.position.x, c.position.y);
		add(s, GameObjectManager.PICKUP, "star_gold_pickup.g2d", "star_gold_pickup.g2d", 0, c.position.x, c.position.y);
		s.frames(2);
		String t = text(s);
		assertTrue(t, t.startsWith(" 1p 2700 Jump Grenade"));
		assertTrue(t, t.endsWith(" Super Jump +1000 Star Gold Star"));
		// The event texts are gone 60 frames later.
		s.frames(60);
		assertFalse(text(s), text(s).contains("Super Jump"));
	}

	@Test
	public void aHostageOpensItsDialogAndTheBadOneEndsTheGame() throws Exception {
		AppSession s = play("oscar");
		GameObject c = character(s, 0);
		// extraInteger picks the hostage: 2 opens dialog_3, and 666 opens the bad ending.
		add(s, GameObjectManager.PICKUP, "hostage.g2d", "hostage.g2d", 0, c.position.x, c.position.y).extraInteger = 2;
		s.frames(2);
		assertTrue(s.engine().windowCollection.isWindowShown("dialog_3"));
		float x = c.position.x;
		// While the dialog is up, movement keys do not move the character.
		s.hold(Keys.DPAD_RIGHT, 10);
		assertEquals(x, c.position.x, 0.01f);
		s.press(Keys.Z);
		assertFalse(s.engine().windowCollection.isWindowShown());

		add(s, GameObjectManager.PICKUP, "hostage.g2d", "hostage.g2d", 0, c.position.x, c.position.y).extraInteger = 666;
		s.frames(2);
		assertTrue(s.engine().windowCollection.isWindowShown("ending_bad_hostage"));
		s.press(Keys.Z);
		assertTrue(s.engine().windowCollection.isWindowShown("title_screen"));
		assertEquals(Arrays.asList("music/hr_titel.mp3"), s.music());
	}

	@Test
	public void losingTheLastShieldWithoutAHiscoreEndsTheGame() throws Exception {
		AppSession s = play("oscar");
		die(s);
		die(s);
		// After two hits the character still comes back; the third hit ends the game.
		assertNotNull(character(s, 0));
		die(s);
		// 180 frames after the last hit, Game Over shows without any window; 180 more frames bring
		// the title.
		s.frames(180);
		assertNull(character(s, 0));
		assertTrue(text(s), text(s).startsWith(" Game Over"));
		assertFalse(s.engine().windowCollection.isWindowShown());
		s.frames(180);
		assertTrue(s.engine().windowCollection.isWindowShown("title_screen"));
	}

	@Test
	public void aHiscoreIsEnteredAndKeptInTheList() throws Exception {
		AppSession s = play("oscar2");
		GameObject c = character(s, 0);
		// The star's score is enough to reach the hiscore list once the game ends.
		add(s, GameObjectManager.PICKUP, "star_pickup.g2d", "star_pickup.g2d", 0, c.position.x, c.position.y);
		die(s);
		die(s);
		die(s);
		s.frames(180);
		assertTrue(s.engine().windowCollection.isWindowShown("enter_tag"));
		assertTrue(text(s), text(s).contains(" Enter Name"));
		// 'A' is three rows down and two across; four rows up wraps to the finish cell
		s.press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.DPAD_RIGHT).press(Keys.DPAD_RIGHT).press(Keys.Z);
		s.press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.Z);
		assertTrue(s.engine().windowCollection.isWindowShown("hiscores_0"));
		// The new entry A leads the list and the next slot is still dashes.
		assertTrue(text(s), text(s).startsWith(" Hiscore List 1 A_______ 5 500 2 --------"));

		s.press(Keys.Z);
		assertTrue(s.engine().windowCollection.isWindowShown("title_screen_doomed"));
		// Two downs and Z on this title open the list again, and it still holds the entry.
		s.press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.Z);
		assertTrue(text(s), text(s).startsWith(" Hiscore List 1 A_______ 5 500"));
	}

	@Test
	public void backOnTheHiscoreListReturnsToTheTitle() {
		AppSession s = AppSession.game("oscar").frames(3).press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.Z);
		assertTrue(s.engine().windowCollection.isWindowShown("hiscores_0"));
		// a back press in a menu is fire 2 (C)
		s.press(Keys.C);
		assertTrue(s.engine().windowCollection.isWindowShown("title_screen"));
	}

	/** A variant started through OuyaGame, which keeps hiscores from one run to the next. */
	static AppSession keeping(String game) {
		// The ouya extra starts the game through GameActivity; three frames let the title appear
		// before any press.
		return new AppSession(GameActivity.class, new Intent().putExtra("game", game).putExtra("ouya", true)).frames(3);
	}

	static void quit(AppSession s) {
		// Finishes the activity and takes it through pause, stop and destroy inside
		// gl.whileWaiting, before the next session is created.
		s.app.get().finish();
		s.gl.whileWaiting(() -> s.app.pause().stop().destroy());
	}

	@Test
	public void aHiscoreIsKeptForTheNextStartOfItsVariantOnly() throws Exception {
		// The same hiscore entry as in aHiscoreIsEnteredAndKeptInTheList, this time in the mode
		// that keeps hiscores.
		AppSession s = keeping("oscar2").press(Keys.Z).press(Keys.Z).frames(200);
		GameObject c = character(s, 0);
		add(s, GameObjectManager.PICKUP, "star_pickup.g2d", "star_pickup.g2d", 0, c.position.x, c.position.y);
		die(s);
		die(s);
		die(s);
		s.frames(180);
		s.press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.DPAD_RIGHT).press(Keys.DPAD_RIGHT).press(Keys.Z);
		s.press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.Z);
		assertTrue(s.engine().windowCollection.isWindowShown("hiscores_0"));
		quit(s);

		s = keeping("oscar2").press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.Z);
		assertTrue(text(s), text(s).startsWith(" Hiscore List 1 A_______ 5 500"));
		quit(s);
		// oscar keeps a list of its own, which is still empty.
		s = keeping("oscar").press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.Z);
		assertTrue(text(s), text(s).startsWith(" Hiscore List 1 --------"));
	}

	@Test
	public void beatingTheLastBossShowsTheGoodEnding() throws Exception {
		AppSession s = play("oscar");
		// Five stages. Each is cleared by one shot at a boss placed 60 px ahead and 16 px up.
		for (int stage = 0; stage < 5; stage++) {
			GameObject c = character(s, 0);
			add(s, GameObjectManager.ENEMY, "oscar_boss.g2d", "oscar_boss.g2d", 0, c.position.x + 60, c.position.y - 16);
			assertEquals(Arrays.asList("music/hr_boss.mp3"), s.music());
			s.press(Keys.C).frames(60);
			assertEquals(Arrays.asList("music/gain.mp3"), s.music());
			// Each boss adds 5000, so after stage n (from 0) the score is (n + 1) * 5000.
			assertTrue(text(s), text(s).startsWith(" 1p " + (stage + 1) * 5000));
			// The 400 frames carry into the next stage or, after the fifth, to the good ending.
			s.frames(400);
		}
		assertTrue(s.engine().windowCollection.isWindowShown("good_ending"));
		assertEquals(Arrays.asList("music/harbour.mp3"), s.music());
		s.press(Keys.Z);
		assertTrue(s.engine().windowCollection.isWindowShown("enter_tag"));
		s.press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.DPAD_DOWN).press(Keys.DPAD_RIGHT).press(Keys.DPAD_RIGHT).press(Keys.Z);
		s.press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.Z);
		// Five bosses at 5000 each make 25,000, written with a separator.
		assertTrue(text(s), text(s).startsWith(" Hiscore List 1 A_______ 4 25,000"));
		s.press(Keys.Z);
		assertTrue(s.engine().windowCollection.isWindowShown("title_screen"));
	}

	@Test
	public void losingTheLastShieldWhileTheStageClearsStillEndsTheGame() throws Exception {
		AppSession s = play("oscar");
		die(s);
		die(s);
		s.frames(400);
		GameObject c = character(s, 0);
		// A boss with energy 1 falls to one shot and starts the stage clear.
		add(s, GameObjectManager.ENEMY, "oscar_boss.g2d", "oscar_boss.g2d", 0, c.position.x + 60, c.position.y - 16).energy = 1;
		s.press(Keys.C);
		s.frames(100);
		assertEquals(Arrays.asList("music/gain.mp3"), s.music());
		// 100 frames into the 240-frame stage clear, so the 180-frame death count outlasts it
		add(s, GameObjectManager.ENEMY, "oscar_boss.g2d", "enemy", 0, c.position.x, c.position.y).energy = 1;
		s.frames(170);
		// The stage still reads 1, 170 frames after the hit.
		assertEquals(1, ((Oscar) s.main.getGame()).stage);
		// 20 more frames pass the 180-frame death count, and the game goes to enter_tag instead of
		// going on.
		s.frames(20);
		assertNull(character(s, 0));
		assertTrue(s.engine().windowCollection.isWindowShown("enter_tag"));
	}
}
