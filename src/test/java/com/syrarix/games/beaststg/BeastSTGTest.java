/*
 * Drives BeastSTG through AppSession from the title into play. Tests read the current state's
 * class name, the Playing state and the Player by reflection. Helpers step menus with one key and
 * 70 frames, place objects at screen points offset by the background position, drop pickups and
 * enemy bullets on the ship, and clear a stage by shooting a boss down. Missions are checked
 * through which HUD mission icon, red or green, is drawn.
 */
package com.syrarix.games.beaststg;

import static com.syrarix.android.gdx.AppSession.field;
import static org.junit.Assert.*;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.gdx.AppSession;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternSequenceVariables;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.states.Playing;

/**
 * BeastSTG started through Game.java and GameMain, played with keys: A start, Z fire, C smart
 * bomb, arrows.
 */
@RunWith(RobolectricTestRunner.class)
public class BeastSTGTest {
	/**
	 * Drawn while the mission counts as met; RED is drawn while it does not.
	 */
	static final String GREEN = "resources/images/hud_mission_green.png";
	static final String RED = "resources/images/hud_mission_red.png";

	/**
	 * Each test gets a fresh session, five frames into the title.
	 */
	AppSession s = AppSession.game("beaststg").frames(5);

	String screen() throws Exception {
		// The simple class name of the state manager's current state, such as Title or Playing,
		// names the screen.
		return ((StateManager) field(s.main.getGame(), "stateManager")).getState().getClass().getSimpleName();
	}

	Playing playing() throws Exception {
		return (Playing) field(s.main.getGame(), "statePlaying");
	}

	Player player() throws Exception {
		return (Player) field(playing(), "player");
	}

	int score() throws Exception {
		return (Integer) field(player(), "score");
	}

	void next(int key) {
		// Every menu step is one press, then 70 frames before the next step or check.
		s.press(key).frames(70);
	}

	/** Start, the blue ship, the map, then the mission picked with the given keys. */
	void startStage(int... missionKeys) {
		next(Keys.A);
		next(Keys.Z);
		pickMission(missionKeys);
	}

	void pickMission(int... missionKeys) {
		// Z leaves the map for mission select. Each key then moves the selection one cell from the
		// first slot, and the second Z starts the mission.
		next(Keys.Z);
		for (int k : missionKeys)
			s.press(k);
		next(Keys.Z);
	}

	/** An object of the named kind at a screen point, placed in the world as a stage places it. */
	GameObject add(int type, String name, float x, float y) {
		GameObject g = new GameObject();
		g.setProperties(s.engine().getGameObjectPropertiesCollection().get(name));
		// Screen coordinates become world coordinates by adding the background position.
		V2 bg = s.main.getGame().getBackgroundPosition();
		g.position.x = bg.x + x;
		g.position.y = bg.y + y;
		// The first argument is the layer. The tests use 0 for enemies, 1 for enemy bullets, 2 for
		// wingmates, 4 for debris and explosions, and 5 for pickups.
		return s.engine().gameObjectManager.addObject(type, g, new Script());
	}

	/** An enemy straight ahead of the ship. */
	GameObject ahead(String name) throws Exception {
		// Same x as the ship, at y 100.
		return add(0, name, player().getMainObject().position.x, 100);
	}

	void pickup(int what) throws Exception {
		GameObject g = new GameObject();
		g.setProperties(s.engine().getGameObjectPropertiesCollection().get("pickups.g2d"));
		// With SCREEN relative, the ship's position is used as is, without the background offset
		// add applies.
		g.relative.value = RelativeType.SCREEN;
		g.position.init(player().getMainObject().position);
		// extraInteger picks the pickup kind, one of Player's PICKUP_ values; 3 frames give time
		// to collect it.
		g.extraInteger = what;
		s.engine().gameObjectManager.addObject(5, g, new Script());
		s.frames(3);
	}

	/** An enemy bullet on the ship. */
	void hit() throws Exception {
		add(1, "enebul_0.g2d", player().getMainObject().position.x, player().getMainObject().position.y);
		s.frames(3);
	}

	/** Shoots the boss down, waits for the tally, then goes on to the map. */
	void clearStage() throws Exception {
		ahead("boss_1.g2d");
		// 60 frames of fire, then 300 frames to reach the tally and 150 more before Z leaves it.
		s.hold(Keys.Z, 60).frames(300);
		assertEquals("BonusCount", screen());
		s.frames(150);
		next(Keys.Z);
		assertEquals("BeastStageMap", screen());
	}

	/** The kill ratio line of the creature the beastiary shows. */
	String killRatio() throws Exception {
		Object bm = field(s.main.getGame(), "beastiaryManager");
		// The creature shown is beasts[number], and its killed-versus-encountered text is read
		// back as a string.
		Object beast = ((Object[]) field(bm, "beasts"))[(Integer) field(bm, "number")];
		return AppSession.text(((ColoredCharacterIntArray) field(beast, "killedVsEncountered")).getCharacterIntArray());
	}

	@Test
	public void theTitleLeadsToShipSelectWithStart() throws Exception {
		assertEquals("Title", screen());
		assertTrue(s.drawn().contains("resources/images/title.png"));
		next(Keys.A);
		assertEquals("ShipSelect", screen());
		assertTrue(s.drawn().contains("resources/images/main.png"));
	}

	@Test
	public void theShipPickedIsTheShipFlown() throws Exception {
		next(Keys.A);
		s.press(Keys.RIGHT);
		next(Keys.Z);
		pickMission();
		assertEquals("Playing", screen());
		assertTrue(s.drawn().contains("resources/images/hud_ship_red.png"));
		assertFalse(s.drawn().contains("resources/images/hud_ship.png"));
	}

	@Test
	public void theStageMapLeadsToMissionSelectAndItsGridToTheStage() throws Exception {
		next(Keys.A);
		next(Keys.Z);
		assertEquals("BeastStageMap", screen());
		next(Keys.Z);
		assertEquals("MissionSelect", screen());
		assertTrue(s.drawn().contains("resources/images/icon_select.png"));
		assertTrue(s.drawn().contains("resources/images/icon_queen_birth_1.png"));
		next(Keys.Z);
		assertEquals("Playing", screen());
		assertEquals(0, playing().getCurrentStage());
		assertTrue(s.drawn().contains(RED));
	}

	@Test
	public void theShipMovesFiresAndDropsSmartBombs() throws Exception {
		startStage();
		s.frames(100);
		float x = player().getMainObject().position.x;
		s.hold(Keys.RIGHT, 10);
		// Holding RIGHT for 10 frames moves the ship 2 px a frame.
		assertEquals(x + 20, player().getMainObject().position.x, 0.01f);

		GameObject beetle = ahead("beetle.g2d");
		s.hold(Keys.Z, 20);
		assertTrue(s.drawn().contains("resources/images/main_shot.png"));
		s.frames(20);
		assertFalse(beetle.active);
		// The beetle scores 100.
		assertEquals(100, score());

		GameObject cage = ahead("cage.g2d");
		ahead("sneaker.g2d");
		// The smart bomb uses one of three bombs, destroys the cage and the sneaker, frees one
		// wingmate and adds 200.
		s.press(Keys.C).frames(2);
		assertEquals(2, player().bombs);
		assertTrue(s.drawn().contains("resources/images/smart_bomb.png"));
		assertFalse(cage.active);
		assertEquals(1, player().getWingMates().numActive());
		assertEquals(300, score());
	}

	@Test
	public void fourFreedWingmatesEachFlyAtTheirOwnSpot() throws Exception {
		startStage();
		s.frames(100);
		for (int i = 0; i < 4; i++)
			ahead("cage.g2d");
		s.press(Keys.C).frames(200);
		assertEquals(4, player().getWingMates().numActive());
		// Every pair of distinct wingmates is more than 16 px apart.
		for (GameObject a : s.named(2, "wingmates.g2d"))
			for (GameObject b : s.named(2, "wingmates.g2d"))
				assertTrue(a == b || a.position.size(b.position) > 16);
	}

	@Test
	public void aCreatureMovesAndFiresItsPatternAsItsScriptSays() throws Exception {
		startStage();
		s.frames(100);
		GameObject medium = add(0, "medium_1.g2d", 40, 40);
		// The script takes over the object's movement and firing.
		medium.scriptHolder.init(s.engine().getScriptCollection().get("medium_1_top.txt"));
		float y = medium.position.y;
		s.frames(65);
		// down 1 a frame for 60 frames, then it stops and fires medium_1.b2s
		assertEquals(y + 60, medium.position.y, 0.01f);
		boolean firing = false;
		// Firing means an active pattern slot bound to this object and to medium_1.b2s.
		for (BulletPatternSequenceVariables p : (BulletPatternSequenceVariables[]) field(s.engine().gameObjectManager, "bulletPatternSequenceVariables"))
			firing |= p.active && p.gameObject == medium && p.sequence == s.engine().getBulletPatternSequenceCollection().get("medium_1.b2s");
		assertTrue(firing);
	}

	@Test
	public void aKilledCreaturesDebrisAndExplosionsEndAndItsPowerPickupDriftsAway() throws Exception {
		startStage();
		s.frames(100);
		add(0, "medium_1.g2d", 20, 100);
		// The smart bomb kills the creature at once, and it leaves a pickup in layer 5.
		s.press(Keys.C).frames(2);
		assertFalse(s.named(4, "debris.g2d").isEmpty());
		assertFalse(s.named(4, "expl_large.g2d").isEmpty());
		GameObject pickup = s.named(5, "pickups.g2d").get(0);
		float y = pickup.position.y;
		s.frames(50);
		assertTrue(s.named(4, "debris.g2d").isEmpty());
		assertTrue(s.named(4, "expl_large.g2d").isEmpty());
		// it pops up, then drifts down and is gone
		assertTrue(pickup.position.y < y);
		s.frames(60);
		assertTrue(pickup.position.y > y);
		s.frames(400);
		assertFalse(pickup.active);
	}

	@Test
	public void pickupsAddPearlsPowerBonusAndBombs() throws Exception {
		startStage();
		s.frames(100);
		pickup(Player.PICKUP_PEARL_ANIMATION);
		pickup(Player.PICKUP_PEARL_BIG_ANIMATION);
		pickup(Player.PICKUP_PLUS_X_ANIMATION);
		pickup(Player.PICKUP_BOMB_ANIMATION);
		// 1 and 5 pearls make 6, plus-x sets pearlX to 2, and the bomb pickup raises three bombs
		// to 4.
		assertEquals(6, player().pearls);
		assertEquals(2, player().pearlX);
		assertEquals(4, player().bombs);
		// 15 power pickups reach max power. One more then gives pearls instead, 6 to 11.
		for (int i = 0; i < 15; i++)
			pickup(Player.PICKUP_POWER_ANIMATION);
		assertTrue(player().isMaxPower());
		pickup(Player.PICKUP_POWER_ANIMATION);
		assertEquals(11, player().pearls);
	}

	@Test
	public void theBossEndsTheStageWithATallyThenTheNextStage() throws Exception {
		startStage(Keys.LEFT);
		s.frames(100);
		// 5 pearls and pearlX 2 are carried into the tally.
		pickup(Player.PICKUP_PEARL_BIG_ANIMATION);
		pickup(Player.PICKUP_PLUS_X_ANIMATION);
		ahead("queen_birth_1.g2d");
		// Bombing the queen birth meets slot 7's mission before the boss comes.
		s.press(Keys.C).frames(3);
		int before = score();
		ahead("boss_1.g2d");
		s.hold(Keys.Z, 60).frames(200);
		assertEquals("Playing", screen());
		s.frames(100);
		assertEquals("BonusCount", screen());
		s.frames(200);
		// boss 100, then 5 pearls x 2 and the mission's 12000
		assertEquals(before + 100 + 10 + 12000, score());
		assertEquals(0, player().pearls);
		next(Keys.Z);
		assertEquals("BeastStageMap", screen());
		pickMission();
		assertEquals("Playing", screen());
		assertEquals(1, playing().getCurrentStage());
		// The tally's 100 + 10 + 12000 = 12110 is kept into stage 1.
		assertEquals(before + 12110, score());
		assertTrue(s.drawn().contains(RED));
	}

	@Test
	public void losingTheLastShipShowsGameOverThenTheTitle() throws Exception {
		startStage();
		// Three ships. After 260 frames the life count is checked, then a bullet hits the ship.
		for (int life = 2; life >= 0; life--) {
			s.frames(260);
			assertEquals(life, player().lives);
			hit();
		}
		assertFalse(player().getMainObject().active);
		// The game stays in Playing for 150 frames after the last ship is lost and is on the title
		// by 250.
		s.frames(150);
		assertEquals("Playing", screen());
		s.frames(100);
		assertEquals("Title", screen());
		assertTrue(s.drawn().contains("resources/images/title.png"));
	}

	@Test
	public void theBeastiaryShowsKilledCreaturesWithTheirKillRatio() throws Exception {
		// Z on the title opens the beastiary; with nothing killed yet, no left arrow is drawn.
		next(Keys.Z);
		assertEquals("Beastiary", screen());
		assertFalse(s.drawn().contains("resources/images/arrow_left.png"));
		next(Keys.C);
		assertEquals("Title", screen());

		startStage();
		s.frames(100);
		ahead("beetle.g2d");
		ahead("beetle.g2d");
		ahead("shell.g2d");
		// The bomb kills two beetles and the shell. The beetle added afterwards survives, so
		// beetles read 2 killed of 3 met.
		s.press(Keys.C).frames(3);
		ahead("beetle.g2d");
		for (int life = 2; life >= 0; life--) {
			s.frames(260);
			hit();
		}
		s.frames(260);
		assertEquals("Title", screen());

		next(Keys.Z);
		assertEquals("Beastiary", screen());
		assertTrue(s.drawn().contains("resources/images/arrow_left.png"));
		assertEquals("Kill Ratio 2/3", killRatio());
		// The beastiary shows the creature itself as the first running object of layer 0.
		assertEquals("beetle.g2d", s.engine().gameObjectManager.getRunningObjects(0).get(0).propertiesName);
		s.press(Keys.RIGHT).frames(2);
		assertEquals("Kill Ratio 1/1", killRatio());
		assertEquals("shell.g2d", s.engine().gameObjectManager.getRunningObjects(0).get(0).propertiesName);
		s.press(Keys.RIGHT).frames(2);
		// A second RIGHT comes back to the beetle, since only the two kinds met are listed.
		assertEquals("beetle.g2d", s.engine().gameObjectManager.getRunningObjects(0).get(0).propertiesName);
		next(Keys.Z);
		assertEquals("Title", screen());
	}

	@Test
	public void eachMissionKindIsJudgedWonOrLost() throws Exception {
		// stage 1, slot 7: stop the birth of Regina Partum I
		startStage(Keys.LEFT);
		s.frames(100);
		ahead("queen_birth_1.g2d");
		s.frames(2);
		// Red until the bomb kills the queen, then green.
		assertTrue(s.drawn().contains(RED));
		s.press(Keys.C).frames(2);
		assertTrue(s.drawn().contains(GREEN));
		clearStage();

		// stage 2, slot 2: spare every Arma Partum
		pickMission(Keys.RIGHT, Keys.RIGHT);
		s.frames(100);
		// A sparing mission starts green and turns red once the creature is killed.
		assertTrue(s.drawn().contains(GREEN));
		ahead("queen_birth_shield.g2d");
		s.press(Keys.C).frames(2);
		assertTrue(s.drawn().contains(RED));
		clearStage();

		// stage 3, slot 4: free all Caged Aurum
		pickMission(Keys.DOWN);
		s.frames(100);
		ahead("cage.g2d");
		s.frames(2);
		assertTrue(s.drawn().contains(RED));
		s.press(Keys.C).frames(2);
		assertTrue(s.drawn().contains(GREEN));
		clearStage();

		// stage 4, slot 2: kill all Sphaeridium; one left alive fails it
		pickMission(Keys.RIGHT, Keys.RIGHT);
		s.frames(100);
		ahead("beetle.g2d");
		s.hold(Keys.Z, 40);
		assertTrue(s.drawn().contains(GREEN));
		// A beetle added after the first was shot turns the mission red again.
		add(0, "beetle.g2d", 20, 40);
		s.frames(2);
		assertTrue(s.drawn().contains(RED));
		clearStage();

		// stage 5, slot 0: kill one Coccineus
		pickMission();
		s.frames(100);
		assertTrue(s.drawn().contains(RED));
		ahead("medium_3.g2d");
		s.hold(Keys.Z, 40);
		assertTrue(s.drawn().contains(GREEN));
	}
}
