/*
 * Plays Zombie end to end under Robolectric through AppSession key presses. The tests check window
 * names, drawn image files, music started, positions, and Player fields read by reflection. Stage,
 * shop and continue screens are reached in the order a player would reach them, starting from the
 * title. Zombies, pickups and a boss are added straight into numbered manager groups next to the
 * player, so collisions happen within a few frames. As used here, group 0 holds zombies, group 3
 * shots and group 5 pickups.
 */
package com.syrarix.games.zombie;

import static com.syrarix.android.gdx.AppSession.field;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.AppSession;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.RelativeType;

/**
 * Zombie through Game.java and GameMain, with keys as a player presses them: Z confirms and melees,
 * F shoots right, D shoots left, V reloads, A pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class ZombieTest {
	static final String IMG = "resources/images/";

	/**
	 * JUnit makes a new instance for each test, so every test gets its own session, five frames
	 * in.
	 */
	AppSession s = AppSession.game("zombie").frames(5);

	Zombie zombie() {
		return (Zombie) s.main.getGame();
	}

	Player player() {
		// The private field is read by name, so renaming it in Zombie breaks the tests only at run
		// time.
		return (Player) field(zombie(), "player");
	}

	GameObject torso() {
		return player().playerTorso;
	}

	/** New game from the title, then confirm on the stage card; the clip is loaded after 30 frames. */
	void startStage() {
		// The first Z starts a new game, and 70 frames later the second Z confirms the stage card.
		// The 100 frames after that pass the 30 it takes to load the clip.
		s.press(Keys.Z).frames(70).press(Keys.Z).frames(100);
	}

	GameObject add(int group, String g2d, float x, float y) {
		GameObject o = new GameObject();
		o.setProperties(s.engine().getGameObjectPropertiesCollection().get(g2d));
		o.position.x = x;
		o.position.y = y;
		o.relative.value = RelativeType.SCREEN;
		// The added object is given the player's nullScript.
		return s.engine().gameObjectManager.addObject(group, o, player().nullScript);
	}

	/** Ten coins a pickup, taken where the player stands. */
	void collectCoins(int tens) {
		for (int i = 0; i < tens; i++) {
			// The zombie_pickup_8 object placed on the torso is collected in the next two frames.
			add(5, "zombie_pickup_8.g2d", torso().position.x, torso().position.y);
			s.frames(2);
		}
	}

	/** Walks to the right edge while the view scrolls to the end of the stage. */
	void walkToTheStageEnd() {
		s.hold(Keys.DPAD_RIGHT, 440);
	}

	/** Images of a file queued for the last frame, only the fading ones if asked. */
	int drawnCount(String file, boolean fadingOnly) {
		// Both draw queues are searched. An alpha below 1 counts as fading.
		int n = 0;
		for (String queue : new String[]{"imagesToDraw", "imagesToDrawAdditive"})
			for (Object image : s.queued(queue))
				if (AppSession.file(image).equals(file) && (!fadingOnly || (Float) field(image, "alpha") < 1))
					n++;
		return n;
	}

	/** The text the title windows show for "${continue_text}". */
	void assertContinueText(String text) {
		assertEquals(text, zombie().getContinueData().continueText);
		// getText yields one entry per character here, so its size must equal the length of the
		// continue text.
		assertEquals(text.length(), zombie().getText("${continue_text}").size());
	}

	@Test
	public void newGameOnTheTitleShowsTheFirstStageCard() {
		assertTrue(s.engine().windowCollection.isWindowShown("title_no_continue"));
		assertTrue(s.drawn().contains(IMG + "unsourced/twtd_title.png"));
		assertTrue(s.music().contains("music/zombie_title.mp3"));
		s.press(Keys.Z).frames(70);
		assertFalse(s.engine().windowCollection.isWindowShown());
		assertTrue(s.drawn().contains(IMG + "player_torso.png"));
		assertFalse(s.drawn().contains(IMG + "unsourced/twtd_title.png"));
		assertTrue(s.music().contains("music/zombie_intro.mp3"));
	}

	@Test
	public void exitOnTheTitleClosesTheApp() {
		// DOWN moves to the second title row, Exit, and Z chooses it.
		s.press(Keys.DPAD_DOWN).press(Keys.Z).frames(2);
		assertTrue(s.app.get().isFinishing());
	}

	@Test
	public void confirmOnTheStageCardStartsTheStageWithItsHud() {
		startStage();
		assertTrue(s.drawn().contains(IMG + "hud_whole.png"));
		// Twelve stamina pips are drawn when stamina is full.
		assertEquals(12, drawnCount(IMG + "hud_stamina.png", false));
		assertTrue(s.music().contains("music/zombie_stage.mp3"));
		assertEquals(100, torso().position.x, 0);
	}

	@Test
	public void theArrowsMoveThePlayerAndItShootsBothWays() {
		startStage();
		s.hold(Keys.DPAD_RIGHT, 20).hold(Keys.DPAD_DOWN, 10);
		// From the start at (100, 180), 20 frames right and 10 frames down give (140, 200), which
		// is 2 units a frame on each axis.
		assertEquals(140, torso().position.x, 0);
		assertEquals(200, torso().position.y, 0);
		s.press(Keys.F).frames(5);
		// mirrored.x is 1 when the player faces right and -1 when facing left.
		assertEquals(1, torso().mirrored.x, 0);
		assertTrue(s.drawn().contains(IMG + "main_bullet.png"));
		assertTrue(shotFlying(true));
		// The 60 frames let the first shot leave before the opposite shot is fired.
		s.frames(60).press(Keys.D).frames(5);
		assertEquals(-1, torso().mirrored.x, 0);
		assertTrue(shotFlying(false));
	}

	/** A shot beyond the player on that side, flying away from it. */
	boolean shotFlying(boolean right) {
		for (int i = 0; i < 4; i++) {
			// Only the first four slots of group 3 are checked, so a shot in a later slot would
			// not be found.
			GameObject shot = s.engine().gameObjectManager.getRunningObjects(3).get(i);
			// The offset is flipped for the left side, so a positive value always means ahead of
			// the player. Five frames after the press, a shot should lie 40 to 80 ahead.
			float ahead = (shot.position.x - torso().position.x) * (right ? 1 : -1);
			if (shot.active && ahead > 40 && ahead < 80)
				return true;
		}
		return false;
	}

	@Test
	public void reloadRefillsAPartlyUsedClipAndAnEmptyClipFallsBackToThePistol() {
		startStage();
		// Picking up zombie_pickup_1 gives the uzi, as the assertSame below shows.
		add(5, "zombie_pickup_1.g2d", torso().position.x, torso().position.y);
		s.frames(2);
		assertEquals(12, drawnCount(IMG + "hud_pistol_shot.png", false));
		s.hold(Keys.F, 20);
		assertTrue(drawnCount(IMG + "hud_pistol_shot.png", false) < 12);
		s.press(Keys.V).frames(2);
		assertTrue(s.drawn().contains(IMG + "hud_reloading.png"));
		// 60 frames of reloading bring the clip back to all 12 pips.
		s.frames(60);
		assertEquals(12, drawnCount(IMG + "hud_pistol_shot.png", false));
		assertSame(player().uziWeapon, player().currentWeapon);
		// 330 frames of firing empty the uzi completely, and the player falls back to the pistol.
		s.hold(Keys.F, 330);
		assertSame(player().pistolWeapon, player().currentWeapon);
	}

	@Test
	public void meleeKillsTheZombieNextToThePlayerAndCostsStamina() {
		startStage();
		// The zombie is placed 20 to the right of the player at x 100, within melee reach.
		GameObject enemy = add(0, "allen1.g2d", 120, 180);
		s.press(Keys.Z).frames(2);
		assertTrue(enemy.dead);
		// 4 of the 12 pips, of which the frames since have refilled part of one
		assertEquals(9, drawnCount(IMG + "hud_stamina.png", false));
		assertEquals(100, player().score);
	}

	@Test
	public void pauseStopsTheStageContinueResumesAndQuitGoesToTheTitle() {
		startStage();
		s.frames(150);
		float scroll = zombie().position.x;
		assertTrue(scroll > 0);
		s.press(Keys.A).frames(30);
		assertTrue(s.engine().windowCollection.isWindowShown("pause"));
		// While paused, the scroll stays within one unit of where it was.
		assertEquals(scroll, zombie().position.x, 1);
		Object stamina = field(player(), "meleeAttackMana");
		s.press(Keys.Z).frames(30);
		assertFalse(s.engine().windowCollection.isWindowShown());
		// the press that chose Continue is not also a melee
		assertEquals(stamina, field(player(), "meleeAttackMana"));
		assertTrue(zombie().position.x > scroll + 10);
		// A pauses, DOWN moves to Quit and Z confirms; the 70 frames bring back the title.
		s.press(Keys.A).press(Keys.DPAD_DOWN).press(Keys.Z).frames(70);
		assertTrue(s.engine().windowCollection.isWindowShown("title_no_continue"));
		assertTrue(s.drawn().contains(IMG + "unsourced/twtd_title.png"));
	}

	@Test
	public void coinsAndKillsShowFadingPopupsAndCount() {
		startStage();
		collectCoins(1);
		// One pickup gives 10 coins, and its popup is drawn fading.
		assertEquals(10, player().coins);
		assertTrue(drawnCount("resources/fonts/font_6x10.png", true) > 0);
		s.frames(60);
		assertEquals(0, drawnCount("resources/fonts/font_6x10.png", true));
		// The zombie at x 200 is on the player's row, so 60 frames of F shots kill it for 100
		// points.
		add(0, "allen1.g2d", 200, 180);
		s.hold(Keys.F, 60);
		assertEquals(100, player().score);
		assertTrue(drawnCount("resources/fonts/font_6x10.png", true) > 0);
	}

	@Test
	public void theStageEndOpensTheShopAndTheTitleThenOffersToContinueAtTheNextStage() {
		startStage();
		walkToTheStageEnd();
		s.frames(70);
		assertTrue(s.drawn().contains(IMG + "shop_done_item_bkg.png"));
		s.press(Keys.Z).frames(70).press(Keys.Z).frames(70);
		assertTrue(s.drawn().contains(IMG + "hud_whole.png"));
		// Quitting during stage 2 shows title rather than title_no_continue, with zero coins
		// saved.
		s.press(Keys.A).press(Keys.DPAD_DOWN).press(Keys.Z).frames(70);
		assertTrue(s.engine().windowCollection.isWindowShown("title"));
		assertContinueText("Stage 2 ($0)?");
	}

	@Test
	public void theShopSellsWhatTheCoinsAllowRefusesTheRestAndDoneGoesOn() {
		startStage();
		collectCoins(6);
		walkToTheStageEnd();
		s.frames(70);
		// Five rows are counted: the shop_item_bkg images plus one.
		assertEquals(5, drawnCount(IMG + "shop_item_bkg.png", false) + 1);
		// The first row below Done costs 40, so 60 coins drop to 20 and the uzi is bought.
		s.press(Keys.DPAD_DOWN).press(Keys.Z);
		assertEquals(20, player().coins);
		assertSame(player().uziWeapon, player().currentWeapon);
		// With 20 coins the next item is refused, and neither coins nor weapon change.
		s.press(Keys.DPAD_DOWN).press(Keys.Z);
		assertEquals(20, player().coins);
		assertSame(player().uziWeapon, player().currentWeapon);
		// Two UPs return to Done, the top row, and the stage card follows; the coins and the uzi
		// carry into the stage.
		s.press(Keys.DPAD_UP).press(Keys.DPAD_UP).press(Keys.Z).frames(70);
		assertTrue(s.drawn().contains(IMG + "player_torso.png"));
		s.press(Keys.Z).frames(70);
		assertEquals(20, player().coins);
		assertSame(player().uziWeapon, player().currentWeapon);
	}

	@Test
	public void gameOverOffersAContinueAtTheSameStageWithTheSavedCoins() {
		startStage();
		collectCoins(3);
		add(0, "allen1.g2d", 100, 180);
		// The zombie on the player wins within 400 frames, and the torso is then moved to x -1000.
		s.frames(400);
		assertEquals(-1000, torso().position.x, 0);
		s.frames(400);
		assertTrue(s.engine().windowCollection.isWindowShown("continue_game"));
		// The 30 coins collected are saved with stage 1 for the continue offer.
		assertContinueText("Stage 1 ($30)?");
		s.press(Keys.Z).frames(70);
		assertTrue(s.drawn().contains(IMG + "shop_done_item_bkg.png"));
		assertEquals(30, player().coins);
		s.press(Keys.Z).frames(70).press(Keys.Z).frames(70);
		assertTrue(s.drawn().contains(IMG + "hud_whole.png"));
		assertEquals(30, player().coins);
		assertEquals(201, torso().energy);
	}

	@Test
	public void aBossShowsItsEnergyMeterAndCallsInAZombieEveryFourSeconds() {
		startStage();
		add(0, "zombie_boss.g2d", 400, 180);
		s.frames(2);
		assertTrue(s.drawn().contains(IMG + "boss_meter_full.png"));
		assertFalse(s.drawn().contains(IMG + "boss_meter_empty.png"));
		// 240 frames are four seconds at 60 frames a second, so the boss has called exactly one
		// zombie.
		s.frames(240);
		assertEquals(2, s.engine().gameObjectManager.getRunningObjects(0).getNumberOfActiveObjects());
		// it comes in from the right edge toward the player
		GameObject called = null;
		// The last active object whose properties name starts with allen is the called zombie.
		for (GameObject o : (GameObject[]) field(s.engine().gameObjectManager.getRunningObjects(0), "gameObjects"))
			if (o.active && o.propertiesName.startsWith("allen"))
				called = o;
		// Both distances are measured in screen space, so the background scroll does not enter
		// into them.
		float distance = called.getScreenSpacePosition(zombie().getBackgroundPosition()).x - torso().position.x;
		s.frames(60);
		// Over 60 frames the called zombie closes more than 50 on the player.
		assertTrue(called.getScreenSpacePosition(zombie().getBackgroundPosition()).x - torso().position.x < distance - 50);
	}
}
