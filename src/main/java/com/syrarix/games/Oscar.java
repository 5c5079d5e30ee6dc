/*
 * Implements the engine's game callbacks and the window listener in one class, driven by a state
 * of TITLE, PLAYING or ENDING. Menu actions arrive through actionFired, which starts games,
 * switches windows and completes hiscore entry. frameUpdate runs the stage-clear and game-over
 * countdowns, while collisions, deaths and emitted objects are routed to the matching player.
 * Hiscore entry is split in two steps: addToHiscore marks a player as pending and shows the tag
 * window, and enterHiscore stores one pending player per finished tag.
 */
package com.syrarix.games;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.HiscoreEntry;
import com.syrarix.engine.util.HiscoreList;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.Window;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowEnterTag;
import com.syrarix.engine.windowsystem.WindowHiscoreConfig;
import com.syrarix.engine.windowsystem.WindowHiscoreList;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;

/**
 * Oscar and Oscar 2: the title over the intro scene, character select, one or two players on the
 * stages, hiscores per variant and the good ending. The per-player logic lives in the player
 * classes and PlayerUtil.
 */
public class Oscar implements EngineCallback, WindowActionListener {

	/**
	 * Values of state. frameUpdate, draw and mainCharacterUpdate act only while PLAYING, and
	 * shouldRunShowingWindow is true only in TITLE.
	 */
	private static final int TITLE = 0;
	private static final int PLAYING = 1;
	private static final int ENDING = 2;
	/**
	 * The last regular stage is the config's first stage plus STAGES_PER_GAME - 1.
	 */
	private static final int STAGES_PER_GAME = 5;
	/**
	 * Both the score rush's only stage and the test that sends a finished game to hiscore list 1.
	 */
	private static final int SCORE_RUSH_STAGE = 13;
	/**
	 * Rows in each hiscore list; a score must beat the last row to enter.
	 */
	private static final int HISCORE_ENTRIES = 5;
	private static final String MAIN_PROPERTIES = "oscar_main.g2d";
	private static final String POD_PROPERTIES = "oscar_pod.g2d";
	/**
	 * Main shots are recognised by this properties name in emitterCreated and tagged with their
	 * player.
	 */
	private static final String MAIN_SHOT = "oscar_shot.g2d";
	/**
	 * Creating an object with this name switches to boss music, and its death starts the
	 * stage-clear countdown.
	 */
	private static final String BOSS = "oscar_boss.g2d";
	/**
	 * Indexed by the secondary weapon constants of PlayerVariables.
	 */
	private static final String[] SECONDARY_WEAPONS = {"oscar_grenade.g2d", "oscar_laser.g2d", "oscar_homing.g2d", "oscar_rocket.g2d"};
	/**
	 * An entry's position in the array is the id passed to eventTextHandler.addText.
	 */
	private static final String[] EVENT_TEXTS = {"Fire Power Up", "+1000", "Dash", "Super Jump", "Grenade", "Orbital Pod", "",
			"Shield Up", "Rocket", "Laser", "Homing", "Smart Bomb", "Star", "Gold Star"};
	/**
	 * HUD x for players 0 and 1; both are drawn at y 4.
	 */
	private static final int[] HUD_X = {8, 232};

	/**
	 * Camera offset, reset to 0, 0 by showScene and passed to each player's update.
	 */
	public V2 backgroundPosition = new V2();
	public EventTextHandler eventTextHandler;
	public int mapWidth;
	public int mapHeight;
	public int screenWidth = 352;
	public int screenHeight = 192;
	public int stage;
	public boolean skipRightEdgeCheck;

	private OscarConfig config;
	private String pressStartScreenText;
	/**
	 * While this is set and startPressed is not, frameUpdate returns false and
	 * drawPressStartScreen draws the prompt.
	 */
	private boolean showPressStartScreen;
	private boolean startPressed;
	private boolean quit;
	private int state = TITLE;
	/**
	 * Empty until startGame fills both slots, so the callbacks that can fire during the intro
	 * scene check for null.
	 */
	private BasePlayer[] players = new BasePlayer[2];
	private PlayerUtil playerUtil = new PlayerUtil();
	private Engine engine;
	private GameObjectPropertiesCollection gameObjectPropertiesCollection;
	private SoundAdapter explosionSound;
	private SoundAdapter pickupSound;
	private SoundAdapter starSound;
	private SoundAdapter captiveSound;
	/**
	 * A shared scratch buffer handed to each player's drawHud.
	 */
	private CharacterIntArray hudText = new CharacterIntArray(30);
	/**
	 * Counts frames from the first frame past the press-start screen and is passed to drawHud.
	 */
	private int blinkCounter;
	/**
	 * 0 means no countdown is running. objectDead sets 240 when the boss dies, and frameUpdate
	 * moves on when it reaches 0.
	 */
	private int stageClearCounter;
	/**
	 * Frames to wait once every player is dead, set to 180 per stage.
	 */
	private int gameOverCounter;
	private HiscoreList[] hiscores = new HiscoreList[2];
	/**
	 * Per player: whether a tag is still to be entered, the score to store, and which list (0 for
	 * stages, 1 for score rush).
	 */
	private boolean[] pendingHiscore = new boolean[2];
	private int[] pendingScore = new int[2];
	private int[] pendingList = new int[2];
	private V2 screenSizeInTiles = new V2(11, 6);
	private V4 clippingArea = new V4();
	private WindowEnterTag enterTag;

	public Oscar(int platform, String pressStartScreenText, boolean showPressStartScreen, int version) {
		this.pressStartScreenText = pressStartScreenText;
		this.showPressStartScreen = showPressStartScreen;
		// Any version other than 2 uses Oscar1Config.
		config = version == 2 ? new Oscar2Config() : new Oscar1Config();
	}

	@Override
	public void createWindows(WindowCollection windowCollection, Engine engine) {
		WindowsFocusGroupCollection focusGroups = new WindowsFocusGroupCollection(30, this, windowCollection);
		// The window loader fills windowCollection and focusGroups from the window file; the
		// background cache given to it holds at most 10 backgrounds.
		engine.windowLoader.load("windows/oscar.w2d", focusGroups, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, new BackgroundCollection(10), engine.soundEffectCollection);
		Font font = engine.getFontCollection().getFont("font.png");

		// One list per hiscore list: 0 for the stages, 1 for the score rush.
		for (int i = 0; i < hiscores.length; i++) {
			hiscores[i] = new HiscoreList(HISCORE_ENTRIES);
			// When no saved list loads, the rows get placeholder text while their scores stay 0,
			// so any positive score qualifies.
			if (!StaticHolder.Resources.loadHiscores(hiscores[i].getList(), getSaveName(i))) {
				for (HiscoreEntry entry : hiscores[i].getList()) {
					entry.tag = "--------";
					entry.stage = "";
					entry.difficulty = "";
				}
			}
			WindowHiscoreConfig hiscoreConfig = new WindowHiscoreConfig();
			hiscoreConfig.screenSize.x = screenWidth;
			hiscoreConfig.screenSize.y = screenHeight;
			hiscoreConfig.ySpacingInCharacters = 2;
			WindowHiscoreList list = new WindowHiscoreList(hiscoreConfig, font, hiscores[i], font);
			list.setVisible(true);
			list.addButtons(hiscoreConfig.getButtons("list_" + i, this, font, config.getTitleScreenWindow(), focusGroups, windowCollection, engine.soundEffectCollection, ""));
			// Each list becomes a window named hiscores_0 or hiscores_1, the names that
			// enterHiscore shows.
			windowCollection.add("hiscores_" + i, new Window(0, 0, new WindowComponent[]{list}));
		}
		// The "tag_done" passed here is the parameter that actionFired answers with enterHiscore.
		enterTag = new WindowEnterTag(engine.imageCollection.getImage("marker.png"), this, screenWidth, screenHeight, "tag_done", font, font);
		windowCollection.add("enter_tag", new Window(0, 0, new WindowComponent[]{enterTag}));
		focusGroups.focusFirst();
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		this.engine = engine;
		this.gameObjectPropertiesCollection = gameObjectPropertiesCollection;
		explosionSound = engine.soundEffectCollection.get("sounds/explosion.wav");
		pickupSound = engine.soundEffectCollection.get("sounds/pickup.wav");
		starSound = engine.soundEffectCollection.get("sounds/star.wav");
		captiveSound = engine.soundEffectCollection.get("sounds/captive.wav");
		eventTextHandler = new EventTextHandler(EVENT_TEXTS.length, 4);
		for (int i = 0; i < EVENT_TEXTS.length; i++) {
			eventTextHandler.addText(i, EVENT_TEXTS[i]);
		}
		// toTitle shows the title window by name, so createWindows must already have added it; an
		// unknown name only hides the windows.
		toTitle();
	}

	private String getSaveName(int list) {
		// List 1 saves under the same name with "_rush" appended.
		return list == 0 ? config.getSaveName() : config.getSaveName() + "_rush";
	}

	private void playMusic(String name) {
		// All music is closed first, so only the new track plays.
		engine.musicCollection.closeAll();
		engine.musicCollection.get(name).play(0, true);
	}

	private void showScene(String name) {
		// Objects are cleared before the load, and the map size is read after it, so the size
		// belongs to the new scene.
		engine.gameObjectManager.clearAll();
		engine.loadAndShowScene(name, null);
		backgroundPosition.x = 0;
		backgroundPosition.y = 0;
		mapWidth = (int) engine.getScene().getBackgroundSize().x;
		mapHeight = (int) engine.getScene().getBackgroundSize().y;
	}

	private void toTitle() {
		// The intro scene keeps running behind the title window.
		state = TITLE;
		showScene(config.getIntroScene());
		playMusic(config.getMusicTitle());
		engine.windowCollection.showWindow(config.getTitleScreenWindow(), true);
	}

	/**
	 * Kind 0 Player, 1 HumanPlayer, 2 FasterPlayer, 3 ScoreRushPlayer. The slot of the controller
	 * that started the game is active; the other slot joins with start.
	 */
	private void startGame(int kind, int firstStage, int controller) {
		for (int i = 0; i < players.length; i++) {
			PlayerVariables variables = new PlayerVariables();
			// Players start 32 apart, at x 64 and x 96.
			int startX = 64 + i * 32;
			if (kind == 1) {
				players[i] = new HumanPlayer(pressStartScreenText, engine, playerUtil, variables, gameObjectPropertiesCollection.get(MAIN_PROPERTIES), POD_PROPERTIES, startX, 0, gameObjectPropertiesCollection, i, engine.getScriptCollection());
			} else if (kind == 2) {
				players[i] = new FasterPlayer(pressStartScreenText, engine, playerUtil, variables, gameObjectPropertiesCollection.get(MAIN_PROPERTIES), POD_PROPERTIES, startX, 0, gameObjectPropertiesCollection, i, engine.getScriptCollection());
			} else if (kind == 3) {
				players[i] = new ScoreRushPlayer(engine, playerUtil, variables, gameObjectPropertiesCollection.get(MAIN_PROPERTIES), POD_PROPERTIES, startX, 0, gameObjectPropertiesCollection, i, engine.getScriptCollection());
			} else {
				players[i] = new Player(pressStartScreenText, engine, playerUtil, variables, gameObjectPropertiesCollection.get(MAIN_PROPERTIES), POD_PROPERTIES, startX, 0, gameObjectPropertiesCollection, i, engine.getScriptCollection());
			}
			// controller % 2 maps controller 2 to slot 0 and controller 3 to slot 1; the other
			// slot starts inactive.
			players[i].setActive(i == controller % players.length);
			players[i].clear();
			// Drops any hiscore still pending from the previous game.
			pendingHiscore[i] = false;
		}
		stage = firstStage;
		// Hides the menus before play starts.
		engine.windowCollection.showWindow("", true);
		startStage();
	}

	private void startStage() {
		state = PLAYING;
		stageClearCounter = 0;
		// The game-over delay restarts with each stage.
		gameOverCounter = 180;
		// For example, stage 3 loads oscar_stage_3.s2d.
		showScene("oscar_stage_" + stage + ".s2d");
		playMusic(config.getMusicStage(stage));
		for (int i = 0; i < players.length; i++) {
			// Every slot is told the stage has started, active or not.
			players[i].makeMainEnterStage(engine);
		}
	}

	private boolean allPlayersDead() {
		return players[0].isDead() && players[1].isDead();
	}

	public void addToHiscore(int playerNumber, int score, Engine engine, int hiscoreList) {
		HiscoreEntry[] list = hiscores[hiscoreList].getList();
		// The comparison is strictly greater, so a score equal to the lowest row does not enter;
		// with a lowest row of 500, a score of 500 is rejected.
		if (score > list[list.length - 1].score) {
			pendingHiscore[playerNumber] = true;
			pendingScore[playerNumber] = score;
			pendingList[playerNumber] = hiscoreList;
			// When both players qualify, both are pending and enterHiscore takes them one after
			// the other.
			enterTag.setVisible(true);
			engine.windowCollection.showWindow("enter_tag", true);
		}
	}

	private void enterHiscore(String tag) {
		for (int p = 0; p < pendingHiscore.length; p++) {
			if (pendingHiscore[p]) {
				pendingHiscore[p] = false;
				HiscoreEntry[] list = hiscores[pendingList[p]].getList();
				// The last entry drops out and is reused for the new score.
				HiscoreEntry entry = list[list.length - 1];
				int pos = list.length - 1;
				// Example: scores [900, 700, 500, 300, 100] and a new 600 shift 300 and 500 down
				// one row each, then place the reused entry at index 2, giving [900, 700, 600,
				// 500, 300]; an equal score lands below the existing one.
				while (pos > 0 && list[pos - 1].score < pendingScore[p]) {
					list[pos] = list[pos - 1];
					pos--;
				}
				list[pos] = entry;
				entry.score = pendingScore[p];
				entry.tag = tag;
				// The stage reached is stored as text.
				entry.stage = String.valueOf(stage);
				entry.difficulty = "";
				for (int i = 0; i < list.length; i++) {
					// Marks the new row with 1 and every other row with 0.
					list[i].selectedProperty = i == pos ? 1 : 0;
				}
				StaticHolder.Resources.saveHiscores(list, getSaveName(pendingList[p]));
				// 1 - p is the other player, which holds because there are exactly two slots; that
				// player's tag is asked for next.
				if (pendingHiscore[1 - p]) {
					enterTag.setVisible(true);
					engine.windowCollection.showWindow("enter_tag", true);
				} else if (allPlayersDead()) {
					// The title comes up and the hiscores window is pushed on top of it, so going
					// back leads to the title.
					toTitle();
					engine.windowCollection.showWindow("hiscores_" + pendingList[p], true);
				} else {
					// A player is still alive, so the windows are hidden and play continues.
					engine.windowCollection.showWindow("", true);
				}
				return;
			}
		}
	}

	/**
	 * PlayerUtil reports stars here; nothing counts them.
	 */
	public void starCollected() {
	}

	public void goldStarCollected() {
	}

	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputs) {
		if (showPressStartScreen && !startPressed) {
			// Waits for START on controller 0. isPressed is used, so a button already held also
			// counts.
			if (!inputs[0].isPressed(WindowInputHelper.START)) return false;
			startPressed = true;
		}
		blinkCounter++;
		if (state == PLAYING) {
			eventTextHandler.handle(engine);
			for (int i = 0; i < players.length && i < inputs.length; i++) {
				// A slot that is not playing joins with a fresh START press on controller i, as
				// long as someone is still alive.
				if (!players[i].isActive() && !allPlayersDead() && inputs[i].isPressedUnrepeated(WindowInputHelper.START)) {
					players[i].setActive(true);
					players[i].clear();
					players[i].makeMainEnterStage(engine);
				}
			}
			// The pre-decrement runs only while the counter is above 0, so the branch fires once:
			// 240 frames after the boss died.
			if (stageClearCounter > 0 && --stageClearCounter == 0) {
				// Example with a first stage of 1: stages 1 to 4 lead to the next stage and stage
				// 5 ends the game; the score rush ends after stage 13.
				if (stage == SCORE_RUSH_STAGE || stage == config.getFirstStage() + STAGES_PER_GAME - 1) {
					// ENDING makes actionFired's "title" offer hiscores to the players still
					// alive.
					state = ENDING;
					showScene(config.getIntroScene());
					playMusic(config.getMusicEnding());
					engine.windowCollection.showWindow(config.getGoodEndingWindow(), true);
				} else {
					stage++;
					startStage();
				}
			}
			// Counts down only while every player is dead and no window, such as the tag entry, is
			// shown, so the title returns after 180 such frames.
			if (allPlayersDead() && !engine.windowCollection.isWindowShown() && --gameOverCounter == 0) {
				toTitle();
			}
		}
		return true;
	}

	@Override
	public void mainCharacterUpdate(int index, WindowInputHelper input, Engine engine) {
		// Players are driven only while PLAYING and only for indexes that have a slot.
		if (state == PLAYING && index < players.length) {
			players[index].update(input, engine, backgroundPosition, this);
		}
	}

	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null && players[i].isPlayer(gameObject1)) {
				// Only collisions whose first object belongs to a player are handled; that player
				// decides the returned value.
				return players[i].checkIfHit(this, engine, gameObject2, explosionSound, pickupSound, starSound, captiveSound);
			}
		}
		return false;
	}

	@Override
	public void objectCreated(GameObject gameObject, GameObject parent, Engine engine) {
		// Boss music starts as soon as the boss object is created.
		if (BOSS.equals(gameObject.propertiesName)) {
			playMusic(config.getMusicBoss());
		}
	}

	@Override
	public void objectDead(GameObject gameObject, Engine engine) {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null && players[i].isPlayer(gameObject)) {
				// A player's own object earns no score and needs no further checks.
				players[i].makeDead(explosionSound);
				return;
			}
		}
		if (BOSS.equals(gameObject.propertiesName)) {
			playMusic(config.getMusicGain());
			// Starts the 240-frame countdown that frameUpdate turns into the next stage or the
			// ending.
			stageClearCounter = 240;
		}
		// Shots carry the number of the player that fired them in extraInteger.
		GameObject killer = gameObject.lastHitBy;
		// Example: a shot tagged 1 in emitterCreated that last hit an enemy adds that enemy's
		// score to player 1. The range check keeps any other extraInteger from indexing players.
		if (gameObject.objectType == GameObjectManager.ENEMY && killer != null && killer.objectType == GameObjectManager.MAIN_BULLET
				&& killer.extraInteger >= 0 && killer.extraInteger < players.length && players[killer.extraInteger] != null) {
			players[killer.extraInteger].addScore(gameObject.score);
		}
	}

	@Override
	public boolean emitterCreated(int objectType, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		for (int i = 0; i < players.length; i++) {
			// Only objects emitted by a player's own main object are tagged; anything else falls
			// through to false.
			if (players[i] != null && createdBy != null && createdBy == players[i].getVariables().mainGubbe) {
				if (MAIN_SHOT.equals(gameObject.propertiesName)) {
					// Tags the shot with the player index that objectDead later reads.
					gameObject.extraInteger = i;
					players[i].fireCreated(gameObject);
					return false;
				}
				// w follows the order of SECONDARY_WEAPONS, which is compared with
				// getCurrentSecondaryWeapon.
				for (int w = 0; w < SECONDARY_WEAPONS.length; w++) {
					if (SECONDARY_WEAPONS[w].equals(gameObject.propertiesName)) {
						// Only the object of the weapon the player holds is let through.
						if (w != players[i].getCurrentSecondaryWeapon()) return true;
						gameObject.extraInteger = i;
						return players[i].fireSecondaryWeaponCreated(objectType, gameObject, gameObjectManager);
					}
				}
			}
		}
		return false;
	}

	@Override
	public void draw(Engine engine) {
		if (state == PLAYING) {
			for (int i = 0; i < players.length; i++) {
				// Both slots' HUDs are drawn, whether active or not.
				players[i].drawHud(engine, hudText, HUD_X[i], 4, blinkCounter);
			}
			eventTextHandler.draw(engine);
		}
	}

	@Override
	public void drawPressStartScreen(Engine engine) {
		if (showPressStartScreen && !startPressed) {
			Font font = engine.getFontCollection().getFont("font.png");
			// Centred across the 352-pixel width, e.g. text 160 wide starts at x 96, and drawn at
			// half the 192-pixel height.
			font.drawText((screenWidth - font.getWidth(pressStartScreenText)) / 2, screenHeight / 2, pressStartScreenText, 0);
		}
	}

	@Override
	public void actionFired(String action, String parameter, int controller) {
		// Menu choices arrive in parameter; action itself is not read.
		if ("char_select".equals(parameter)) {
			playMusic(config.getMusicCharSelect());
			engine.windowCollection.showWindow("char_select", true);
		} else if ("char_0".equals(parameter) || "char_1".equals(parameter) || "char_2".equals(parameter)) {
			// charAt(5) is the digit after "char_", so char_2 starts kind 2, a FasterPlayer, on
			// the config's first stage.
			startGame(parameter.charAt(5) - '0', config.getFirstStage(), controller);
		} else if ("score_rush".equals(parameter)) {
			// The score rush uses kind 3 and starts directly on stage 13.
			startGame(3, SCORE_RUSH_STAGE, controller);
		} else if ("tag_done".equals(parameter)) {
			enterHiscore(enterTag.getTagText());
		} else if ("title".equals(parameter)) {
			if (state == ENDING) {
				// A finished game's scores go through the same hiscore entry as a game over's.
				for (int i = 0; i < players.length; i++) {
					// Players still alive are marked game over and offered a hiscore, with stage
					// 13 going to list 1.
					if (!players[i].isDead()) {
						players[i].getVariables().gameOver = true;
						addToHiscore(i, players[i].getScore(), engine, stage == SCORE_RUSH_STAGE ? 1 : 0);
					}
				}
				// Returns so that toTitle does not replace the tag window just shown; enterHiscore
				// takes over from there.
				if (pendingHiscore[0] || pendingHiscore[1]) return;
			}
			toTitle();
		} else if ("quit".equals(parameter)) {
			// shouldQuit reports this flag.
			quit = true;
		}
	}

	@Override
	public boolean shouldRunShowingWindow() {
		// The intro scene keeps running under the title window; a game pauses under a window.
		return state == TITLE;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}

	@Override
	public boolean shouldQuit() {
		return quit;
	}

	@Override
	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject emitFrom) {
		for (int i = 0; i < players.length; i++) {
			// Player 0 is preferred when both are alive; the result is null when none is.
			if (players[i] != null && !players[i].isDead() && players[i].isPlayer(players[i].getVariables().mainGubbe)) {
				return players[i].getVariables().mainGubbe;
			}
		}
		return null;
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		GameObject main = getPlayerObjectForAim(null);
		// With no player to aim at, the camera offset itself is returned.
		return main == null ? backgroundPosition : main.getScreenSpacePosition(backgroundPosition);
	}

	@Override
	public V2 getScreenSizeInTiles() {
		return screenSizeInTiles;
	}

	@Override
	public V4 getClippingArea() {
		return clippingArea;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData background) {
		return true;
	}

	@Override
	public ColoredCharacterIntArray getText(String str) {
		return null;
	}

	@Override
	public GameObject emitterWillCreate(Engine engine, GameObject gameObject, GameObject createdBy) {
		return null;
	}

	@Override
	public boolean emitterWillCreateBulletPattern(BulletPatternInitVariables createdBy) {
		return true;
	}

	@Override
	public void fireBulletPattern(int area, GameObject by) {
	}

	@Override
	public void removed(GameObject gameObject, Engine engine) {
	}

	@Override
	public void energyDecrease(int[] globalEvent) {
	}

	@Override
	public GameObject getBulletPatternGameObject(int type, float dir, float speed) {
		return null;
	}

	@Override
	public Script getBulletPatternScript(int emitterGameObjectBulletPatternScript) {
		return null;
	}

	@Override
	public void gotFocused(WindowComponent component) {
	}

	@Override
	public void gotPressed(WindowButton button, int actionIndex, int inputDevice) {
	}
}
