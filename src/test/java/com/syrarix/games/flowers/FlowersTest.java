/*
 * Runs the Flowers launcher app frame by frame and checks its flow from the logos and intro to the
 * title menu, stages, demo, game over, hiscore saving and both endings. Helpers walk the menu with
 * key presses and read the game's private florist, playing state and door by reflection. They also
 * drop placeholder objects beside the florist so pickups and hits happen on the next frames. Most
 * tests call toTitle, choose and startStage in that order before acting, since each step waits out
 * a fixed number of frames that the next one counts on.
 */
package com.syrarix.games.flowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input.Keys;
import com.syrarix.android.billing.ConsoleStore;
import com.syrarix.android.gdx.AppSession;
import com.syrarix.android.host.HiscoreServer;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.games.flowers.appstates.AppStateDemo;
import com.syrarix.games.flowers.appstates.AppStateEnding0;
import com.syrarix.games.flowers.appstates.AppStateEnding1;
import com.syrarix.games.flowers.appstates.AppStateGame;
import com.syrarix.games.flowers.appstates.AppStateIntro;
import com.syrarix.games.flowers.appstates.AppStateTitle;
import com.syrarix.games.flowers.appstates.game.AppStateGamePlaying;

/**
 * Flowers as its launcher app runs it, played with keys: Z jump/OK, C plant, X/V pick the seed.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowersTest {

	/**
	 * Image paths watched in the drawn set: the logo marks the logo screen, the tiles mark a stage
	 * on screen rather than the progress map, and the strider icon marks the strider seed as held.
	 */
	private static final String LOGO = "resources/images/unsourced/rgcd_logo.png";
	private static final String TILES = "resources/maps/tiles.png";
	private static final String PLAYER = "resources/images/florist.png";
	private static final String STRIDER_ICON = "resources/images/icon_13.png";

	/**
	 * Built when the field is initialised, so the new instance JUnit makes for each test gives
	 * every test its own session, starting at the logos.
	 */
	private AppSession s = new AppSession(com.syrarix.android.flowers.Flowers.class, null);

	private Flowers game() {
		return (Flowers) s.main.getGame();
	}

	private Class<?> state() {
		// The class of the state manager's current state, compared against the appstates classes.
		return game().stateManager.getCurrentState().getClass();
	}

	private Florist florist() {
		// The florist is read by reflection from a field of the game.
		return (Florist) AppSession.field(game(), "florist");
	}

	private String hiscoreLine() {
		// The record line as the title renders it; before any game it reads "you!  :  50000  :
		// 00:02:30".
		return AppSession.text(game().getText("${hiscore}").getCharacterIntArray());
	}

	private boolean shown(String window) {
		return s.engine().windowCollection.isWindowShown(window);
	}

	private void toTitle() {
		// Z skips the logos and then the intro, with 70 frames after each, matching the first
		// test's steps.
		s.frames(5).press(Keys.Z).frames(70).press(Keys.Z).frames(70);
	}

	/** Title menu: Start, Start with Strider, Upload Hiscore, Donate, Exit. */
	private void choose(int item) {
		// Counts from the top item, so the cursor must be on Start; index 3 reaches Donate and 4
		// reaches Exit.
		for (int i = 0; i < item; i++)
			s.press(Keys.DOWN);
		s.press(Keys.Z);
	}

	/** From the title's choice to the stage, through the progress map (skipped with Z). */
	private void startStage() {
		// Within 160 frames the progress map is up, Z skips it, and 110 frames bring the stage in.
		s.frames(160).press(Keys.Z).frames(110);
	}

	/** Walks through the door at the right and waits out the progress map of the next stage. */
	private void clearStage() {
		// Two hundred frames of RIGHT reach the open door, and 130 more pass the next progress
		// map.
		s.hold(Keys.RIGHT, 200).frames(130);
	}

	/** A placeholder object of the given kind beside the florist; type: a GameObjectManager array. */
	private GameObject add(int type, String name, float dx, int extraInteger, int score) throws Exception {
		GameObject o = new GameObject();
		// Every placeholder borrows the seed.g2d properties; propertiesName is then overwritten so
		// lookups by name, such as s.named, see the given name.
		o.setProperties(s.engine().getGameObjectPropertiesCollection().get("seed.g2d"));
		o.propertiesName = name;
		o.position.x = florist().mainObject.position.x + dx;
		o.position.y = florist().mainObject.position.y;
		o.extraInteger = extraInteger;
		o.score = score;
		// type selects the manager group, so the same placeholder acts as a pickup or an enemy.
		return s.engine().gameObjectManager.addObject(type, o, new Script());
	}

	private void seed(int kind) throws Exception {
		// Placed on the florist with dx 0, and one frame runs so she has taken it before the test
		// goes on; kind goes into extraInteger.
		add(GameObjectManager.PICKUP, "seed.g2d", 0, kind, 0);
		s.frames(1);
	}

	private void enemy(int score, float dx) throws Exception {
		// score is the amount credited to the florist when this enemy dies.
		add(GameObjectManager.ENEMY, "enemy", dx, 0, score);
	}

	@Test
	public void logosAndIntroAreSkippedToTheTitleWithTheRecordLine() {
		s.frames(1);
		assertTrue(s.drawn().contains(LOGO));
		s.press(Keys.Z).frames(70);
		assertEquals(AppStateIntro.class, state());
		assertFalse(s.drawn().contains(LOGO));
		s.press(Keys.Z).frames(70);
		assertTrue(shown("title"));
		assertEquals("you!  :  50000  :  00:02:30", hiscoreLine());
	}

	@Test
	public void withoutKeysLogosAndIntroTimeOutIntoTheTitle() {
		// Two hundred fifty idle frames pass the logos; 1850 more still fall short of the title,
		// and 100 after that reach it.
		s.frames(250);
		assertEquals(AppStateIntro.class, state());
		s.frames(1850);
		assertFalse(shown("title"));
		s.frames(100);
		assertTrue(shown("title"));
	}

	@Test
	public void startPlaysTheFirstStageAfterTheProgressMap() throws Exception {
		toTitle();
		choose(0);
		s.frames(160);
		assertEquals(AppStateGame.class, state());
		// At 160 frames the progress map is up and no tiles are drawn yet.
		assertFalse(s.drawn().contains(TILES));
		s.press(Keys.Z).frames(70);
		assertTrue(s.drawn().containsAll(Arrays.asList(TILES, PLAYER)));
		assertFalse(s.drawn().contains(STRIDER_ICON));
		assertEquals(3, florist().getLives());
	}

	@Test
	public void startWithStriderGivesTheStriderSeed() throws Exception {
		toTitle();
		choose(1);
		startStage();
		assertTrue(s.drawn().contains(STRIDER_ICON));
		// With the strider seed held, one C press adds one active MAIN_BULLET object.
		s.press(Keys.C).frames(1);
		assertEquals(1, s.engine().gameObjectManager.getRunningObjects(GameObjectManager.MAIN_BULLET).getNumberOfActiveObjects());
	}

	@Test
	public void donateAsksTheStoreAndUploadSendsTheRecord() throws Exception {
		toTitle();
		choose(3);
		assertTrue(shown("donate"));
		// DOWN then Z in the donate window sends exactly one purchase request and returns to the
		// title.
		s.press(Keys.DOWN).press(Keys.Z).frames(2);
		assertEquals(Arrays.asList("xseed-donate-199"), ConsoleStore.requests());
		assertTrue(shown("title"));

		HiscoreServer server = HiscoreServer.start();
		try {
			// The cursor still sits on Donate, so UP reaches Upload Hiscore; the send runs apart
			// from the frames, hence the poll of up to 500 waits of 10 ms.
			s.press(Keys.UP).press(Keys.Z);
			for (int i = 0; i < 500 && server.received.isEmpty(); i++)
				Thread.sleep(10);
			// The request carries the record score as its s parameter.
			assertTrue(server.received.get(0), server.received.get(0).contains("&s=50000&"));
		} finally {
			server.stop();
		}

		ConsoleStore.markBought("xseed-donate-199");
		// With the product marked bought, choosing Donate again shows donate_done rather than the
		// store window.
		s.press(Keys.DOWN).press(Keys.Z).frames(1);
		assertTrue(shown("donate_done"));
	}

	@Test
	public void exitQuitsTheApp() {
		toTitle();
		choose(4);
		s.frames(2);
		assertTrue(s.app.get().isFinishing());
	}

	@Test
	public void theDemoRunsAfterTheIdleTimeAndAnyKeyEndsIt() throws Exception {
		toTitle();
		// After 560 idle frames the title is still shown; within 100 more the demo has started
		// with no window up.
		s.frames(560);
		assertTrue(shown("title"));
		s.frames(100);
		assertEquals(AppStateDemo.class, state());
		assertFalse(s.engine().windowCollection.isWindowShown());
		float x = florist().mainObject.position.x;
		s.frames(100);
		// The demo moves the florist right by itself and shows a held seed icon.
		assertTrue(florist().mainObject.position.x > x);
		assertTrue(s.drawn().contains("resources/images/icon_0.png"));
		s.press(Keys.Z).frames(70);
		assertTrue(shown("title"));
	}

	@Test
	public void theFloristWalksCollectsAndPlantsSeeds() throws Exception {
		toTitle();
		choose(0);
		startStage();
		s.frames(60);
		float x = florist().mainObject.position.x;
		s.hold(Keys.RIGHT, 20);
		// Twenty frames of RIGHT move her 30 pixels, 1.5 per frame.
		assertEquals(x + 30, florist().mainObject.position.x, 0.01);

		seed(1);
		seed(5);
		// Here kind 1 shows as icon_0 and kind 5 as icon_4.
		assertTrue(s.drawn().containsAll(Arrays.asList("resources/images/icon_0.png", "resources/images/icon_4.png")));
		int plants = s.engine().gameObjectManager.getRunningObjects(GameObjectManager.NON_INTERACTIVE).getNumberOfActiveObjects();
		s.press(Keys.C);
		// C plants the selected seed, V selects the other, and C plants that one: two more
		// NON_INTERACTIVE objects.
		s.press(Keys.V).press(Keys.C);
		assertEquals(plants + 2, s.engine().gameObjectManager.getRunningObjects(GameObjectManager.NON_INTERACTIVE).getNumberOfActiveObjects());
	}

	@Test
	public void theOldestShieldAndStandLeaveOnceTooManyArePlanted() throws Exception {
		toTitle();
		choose(0);
		startStage();
		s.frames(60);
		seed(SeedCollection.SHIELD_HIGH_RANK);
		seed(SeedCollection.STANDABLE_THORN);
		for (int i = 0; i < 3; i++)
			s.press(Keys.C);
		s.press(Keys.V);
		for (int i = 0; i < 7; i++)
			s.press(Keys.C);
		s.frames(2);
		// Three shields and seven stands were planted, yet only one shield stays in MAIN and five
		// stands in ENEMY, so planting past those counts removes earlier ones.
		assertEquals(1, s.named(GameObjectManager.MAIN, "plant.g2d").size());
		assertEquals(5, s.named(GameObjectManager.ENEMY, "plant.g2d").size());
	}

	@Test
	public void enemiesScoreWhenTheyDieAndCostALifeWhenTouched() throws Exception {
		toTitle();
		choose(0);
		startStage();
		s.frames(60);
		enemy(700, 60);
		// The enemy 60 pixels ahead dies and scores 700, while touching it costs one of the three
		// lives.
		s.hold(Keys.RIGHT, 60);
		assertEquals(700, florist().getScore());
		assertEquals(2, florist().getLives());
		// A hundred frames later the florist is back in play.
		s.frames(100);
		assertTrue(florist().mainObject.active);
	}

	@Test
	public void walkingThroughTheOpenDoorClearsTheStage() throws Exception {
		toTitle();
		choose(0);
		startStage();
		clearStage();
		// Just after the door the progress map hides the tiles; 160 frames later the next stage
		// draws them again.
		assertFalse(s.drawn().contains(TILES));
		s.frames(160);
		assertTrue(s.drawn().contains(TILES));
	}

	@Test
	public void theShutDoorStopsTheFloristTillOnlyHerStandsAreLeft() throws Exception {
		toTitle();
		choose(0);
		startStage();
		seed(SeedCollection.STANDABLE_THORN);
		s.press(Keys.C);
		GameObject enemy = add(GameObjectManager.ENEMY, "enemy", 100, 0, 0);
		// Moved 100 pixels up, off the florist's walking line.
		enemy.position.y -= 100;
		AppStateGamePlaying playing = (AppStateGamePlaying) AppSession.field(game(), "playing");
		Door door = (Door) AppSession.field(playing, "door");
		// the placeholder stage holds no enemy, so its door opened at once
		door.close(s.engine());
		s.hold(Keys.RIGHT, 200);
		// The door's x is in tiles, so times 16 gives pixels; the florist stays to the left of it.
		assertTrue(florist().mainObject.position.x < door.position.x * 16);
		assertFalse(door.isOpen());

		// With the only enemy gone, just her stand is left and the door lets her through to stage
		// 1.
		enemy.active = false;
		clearStage();
		assertEquals(1, playing.stage);
	}

	@Test
	public void losingTheLastLifeWithARecordSavesItAndTheTitleShowsIt() throws Exception {
		toTitle();
		choose(0);
		startStage();
		for (int life = 0; life < 3; life++) {
			s.frames(100);
			// Only the first death scores, 60000, which beats the 50000 record; each round waits
			// 100 frames for the respawn and 30 for the hit.
			enemy(life == 0 ? 60000 : 0, 0);
			s.frames(30);
		}
		// Three hundred frames carry the game over through to the title, which then shows the
		// hiscores window.
		s.frames(300);
		assertEquals(AppStateTitle.class, state());
		assertTrue(shown("hiscores"));
		// The time field reads 00:00:0 followed by one digit, so under ten seconds were counted.
		assertTrue(hiscoreLine(), hiscoreLine().startsWith("you!  :  60000  :  00:00:0"));
		HiscoreEntry[] saved = {new HiscoreEntry()};
		// loadHiscores returns true here and false in the no-record test, so it reports whether a
		// table was saved.
		assertTrue(StaticHolder.Resources.loadHiscores(saved, "flowers"));
		assertEquals(60000, saved[0].score);
	}

	@Test
	public void aGameOverWithoutARecordReplaysTheIntro() throws Exception {
		toTitle();
		choose(0);
		startStage();
		for (int life = 0; life < 3; life++) {
			s.frames(100);
			enemy(0, 0);
			s.frames(30);
		}
		s.frames(300);
		// With no record, the game goes back to the intro and nothing is saved.
		assertEquals(AppStateIntro.class, state());
		HiscoreEntry[] saved = {new HiscoreEntry()};
		assertFalse(StaticHolder.Resources.loadHiscores(saved, "flowers"));
	}

	@Test
	public void afterTheLastStageEverySeedGivesTheGoodEndingElseTheBadOne() throws Exception {
		toTitle();
		choose(1);
		startStage();
		// Seed kinds 1 to 13 are all collected in the first stage.
		for (int kind = 1; kind < 14; kind++)
			seed(kind);
		// Seven clears, each followed by Z to skip the next progress map, then a last walk to the
		// door reaches the ending.
		for (int stage = 0; stage < 7; stage++) {
			clearStage();
			s.press(Keys.Z).frames(70);
		}
		s.hold(Keys.RIGHT, 200).frames(130);
		assertEquals(AppStateEnding1.class, state());
		s.press(Keys.Z).frames(70);
		assertTrue(shown("title"));

		choose(0);
		startStage();
		for (int stage = 0; stage < 7; stage++) {
			clearStage();
			s.press(Keys.Z).frames(70);
		}
		s.hold(Keys.RIGHT, 200).frames(130);
		// The same run without seeds ends in Ending0, which returns to the title by itself within
		// 500 frames.
		assertEquals(AppStateEnding0.class, state());
		s.frames(500);
		assertTrue(shown("title"));
	}
}
