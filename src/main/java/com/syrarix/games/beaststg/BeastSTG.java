/*
 * Implements the engine callback for a shooting game. engineInitialized loads fonts and shared
 * images, sets enemy shadows, fills the bestiary, and builds the player, mission manager and seven
 * game states. It registers the states with a state manager and starts at the title state. Later
 * engine callbacks go either to the state manager (frame update, draw, input actions) or to the
 * Playing state (collisions, deaths, bullet patterns, player position). Some callbacks check the
 * current state first, so only play records enemy encounters and the bestiary screen gets a fixed
 * aim target. Callbacks dereference stateManager and statePlaying without null checks, so
 * engineInitialized must run before them.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.script.ScriptCollection;
import com.syrarix.engine.statehandling.StateManager;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.transitions.Transition;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.NinePatchBackground;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.games.beaststg.beastiary.BeastiaryManager;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.states.BeastStageMap;
import com.syrarix.games.beaststg.states.Beastiary;
import com.syrarix.games.beaststg.states.BonusCount;
import com.syrarix.games.beaststg.states.CommonBackground;
import com.syrarix.games.beaststg.states.MissionSelect;
import com.syrarix.games.beaststg.states.Playing;
import com.syrarix.games.beaststg.states.ShipSelect;
import com.syrarix.games.beaststg.states.Title;

public class BeastSTG
		implements EngineCallback, WindowActionListener {

	/**
	 * State ids, each passed once to stateManager.add in engineInitialized and later given to
	 * isState to branch callbacks by the active screen.
	 */
	public static final int STATE_TITLE = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_SHIPSELECT = 2;
	public static final int STATE_BONUSCOUNT = 3;
	public static final int STATE_MISSIONSELECTION = 4;
	public static final int STATE_BEASTIARY = 5;
	public static final int STATE_MAP = 6;

	public static final int RESULT_SHIP = 0;
	public static final int RESULT_STAGE = 1;
	public static final int RESULT_RESET = 2;
	public static final int RESULT_PEARL_MULTIPLIER = 3;
	public static final int RESULT_PEARLS = 4;
	public static final int RESULT_LIVES = 5;
	public static final int RESULT_BOMBS = 6;
	public static final int RESULT_MISSIONCOMPLETE = 7;

	/**
	 * Fixed at 6 by 11 in the constructor; getScreenSizeInTiles returns this same instance, so a
	 * caller that changes it changes the value seen by every later caller.
	 */
	private V2 screenSizeInTiles = new V2();
	/**
	 * Filled in engineInitialized with x0 and x1 both 128 and y0 and y1 both 0, then returned by
	 * reference from getClippingArea.
	 */
	private V4 clippingArea = new V4();
	private int platform;

	/**
	 * Kept so actionFired, which receives no engine argument, can pass it to the current state.
	 */
	private Engine e;

	private StateManager stateManager;
	private Playing statePlaying;
	private ShipSelect stateShipSelect;
	private BonusCount stateBonusCount;
	private BeastiaryManager beastiaryManager;
	private MissionManager missionManager;

	/**
	 * Does no engine work; fonts, images and states are created later in engineInitialized.
	 */
	public BeastSTG(int platform) {
		this.platform = platform;
		this.screenSizeInTiles.x = 6.0f;
		this.screenSizeInTiles.y = 11.0f;
	}

	@Override
	public void createWindows(WindowCollection windows, Engine e) {
	}

	@Override
	public void engineInitialized(Engine e, AdapterCollection adapters,
			GameObjectPropertiesCollection gameObjectProperties) {
		this.e = e;

		// The fade transition built from this image is passed to the StateManager constructor
		// further down.
		Image2D transitSpr = e.imageCollection.getImage("unsourced/white32x32.png");
		Transition fadeBlack = new FadeBlackTransition(transitSpr, 192,
				352, 30);
		e.transitionManager.setIsOkToUpdateDuringTransit(true);

		Font font = e.getFontCollection().getFont("font.png");
		Font font16h = e.getFontCollection().getFont("font_16h.png");

		clippingArea.x0 = 128.0f;
		clippingArea.y0 = 0.0f;
		clippingArea.x1 = 128.0f;
		clippingArea.y1 = 0.0f;

		// Holds layers 3 and 4; the same list goes to the player, to Playing (as two separate
		// arguments) and to the shadows of several enemies, so changing it affects all of them.
		LayerList playingBkgLayerList = new LayerList(2);
		playingBkgLayerList.add(3);
		playingBkgLayerList.add(4);

		// One nine-patch panel shared by the bestiary manager, mission manager, ship select and
		// map states.
		NinePatchBackground commonBkg = new NinePatchBackground(
				e.imageCollection.getImage("unsourced/ms_9p.png"), null, 0.8f);

		// Built before setUpShadowsAndBestiary fills it and before the mission manager and
		// Playing, which both receive it.
		beastiaryManager =
				new BeastiaryManager(e, 20, font, font16h, commonBkg);

		setUpShadowsAndBestiary(e.getScriptCollection(), beastiaryManager,
				gameObjectProperties, playingBkgLayerList, e.imageCollection);

		SoundAdapter beastPickupSfx =
				e.soundEffectCollection.get("sounds/beast_pickup.wav");

		Image2D hudBkg = e.imageCollection.getImage("hud_bkg.png");

		missionManager =
				new MissionManager(e, commonBkg, hudBkg, beastiaryManager);

		// One Player instance goes to Playing, ShipSelect, BonusCount and BeastStageMap, so they
		// all work on the same object.
		Player player =
				new Player(
						e,
						gameObjectProperties,
						320,
						font,
						playingBkgLayerList,
						missionManager,
						hudBkg);

		NavigationArrowsHandler navigationArrowsHandler =
				new NavigationArrowsHandler(e);

		stateManager = new StateManager(10, e, fadeBlack);

		statePlaying =
				new Playing(e,
						gameObjectProperties,
						font,
						player,
						playingBkgLayerList,
						missionManager,
						beastiaryManager,
						playingBkgLayerList);

		// getBackgroundPosition reads statePlaying.backgroundPosition, so Playing must be
		// constructed on the line above. Moving this earlier would throw a NullPointerException.
		CommonBackground commonBackground =
				new CommonBackground(e, getBackgroundPosition());

		Title titleState = new Title(font, e, commonBackground);

		stateShipSelect =
				new ShipSelect(
						commonBackground,
						e,
						player,
						font,
						font16h,
						commonBkg,
						hudBkg,
						navigationArrowsHandler);

		stateBonusCount =
				new BonusCount(
						font,
						font16h,
						beastPickupSfx,
						player,
						commonBackground);

		MissionSelect missionSelect =
				new MissionSelect(
						e,
						font,
						font16h,
						missionManager,
						commonBackground);

		Beastiary beastiaryState =
				new Beastiary(
						e,
						beastiaryManager,
						commonBackground,
						navigationArrowsHandler);

		BeastStageMap mapState =
				new BeastStageMap(
						e,
						font,
						font16h,
						player,
						commonBackground,
						commonBkg,
						hudBkg);

		// Each state is stored under its STATE_ constant; callbacks such as objectCreated and
		// getPlayerObjectForAim test these same ids.
		stateManager.add(STATE_TITLE, titleState);
		stateManager.add(STATE_PLAYING, statePlaying);
		stateManager.add(STATE_SHIPSELECT, stateShipSelect);
		stateManager.add(STATE_BONUSCOUNT, stateBonusCount);
		stateManager.add(STATE_MISSIONSELECTION, missionSelect);
		stateManager.add(STATE_BEASTIARY, beastiaryState);
		stateManager.add(STATE_MAP, mapState);

		// The title is the first active state; only states added above can be set.
		stateManager.set(STATE_TITLE);
	}

	/**
	 * For each enemy it looks up the properties by file name, sets its shadow, then adds a
	 * bestiary entry with name, description, properties, icon, an int and a script. The beetle
	 * uses the setShadow overload without a layer list. Boss parts and the queen shield pass null
	 * for the list; the other ground and flying enemies pass the playing layer list. Entries are
	 * added in the order written. Three Regina Partum entries reuse queen_birth_1 properties with
	 * different icons and int values 1, 0 and 2.
	 */
	private void
			setUpShadowsAndBestiary(ScriptCollection scripts,
									BeastiaryManager beastiary,
									GameObjectPropertiesCollection
											gameObjectProperties,
									LayerList playingBkgLayerList,
									ImageCollection images) {

		// One default colour object is handed to every shadow call below.
		EngineColor shadowColor = new EngineColor();

		GameObjectProperties beetle = gameObjectProperties.get("beetle.g2d");
		beetle
				.setShadow(
						0.3f,
						1.0f,
						1.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor);
		// Beetle and snake both get auto-aim for their "head" part with value 1; other creatures
		// here are not given it.
		beetle.animatedObject.setAutoAimFor("head", 1);
		beastiary
				.add(
						"Sphaeridium",
						"A beetle like creature with no flying ability.",
						beetle,
						images.getImage("icon_beetle.png"),
						0,
						scripts.get("beetle.txt"));

		gameObjectProperties
				.get("big_beetle.g2d")
				.setShadow(
						0.3f,
						4.0f,
						4.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						playingBkgLayerList);

		beastiary
				.add(
						"Sphaeridium Plus",
						"A large beetle like creature with no flying ability.",
						gameObjectProperties.get("big_beetle.g2d"),
						images.getImage("icon_big_beetle.png"),
						0,
						scripts.get("big_beetle.txt"));

		gameObjectProperties
				.get("hole.g2d")
				.setShadow(
						0.3f,
						4.0f,
						4.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						playingBkgLayerList);

		beastiary
				.add(
						"Cavus",
						"Buried in a hole in the ground, the pearl parts are guarding the entrance.",
						gameObjectProperties.get("hole.g2d"),
						images.getImage("icon_hole.png"),
						0,
						scripts.nullScript);

		gameObjectProperties
				.get("popcorn_0.g2d")
				.setShadow(
						0.3f,
						16.0f,
						16.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						playingBkgLayerList);

		beastiary
				.add(
						"Cyanea",
						"A flying jelly fish creature with pearled tentacles.",
						gameObjectProperties.get("popcorn_0.g2d"),
						images.getImage("icon_popcorn_0.png"),
						0,
						scripts.nullScript);

		gameObjectProperties
				.get("shell.g2d")
				.setShadow(
						0.3f,
						16.0f,
						16.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						playingBkgLayerList);

		beastiary
				.add(
						"Concha",
						"A flying sea shell creature with a hard pearl layer. Used as a shield by larger creatures.",
						gameObjectProperties.get("shell.g2d"),
						images.getImage("icon_shell.png"),
						0,
						scripts.get("shell.txt"));

		gameObjectProperties
				.get("sneaker.g2d")
				.setShadow(
						0.3f,
						16.0f,
						16.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						playingBkgLayerList);

		beastiary
				.add(
						"Lucanidae",
						"A fast flying and light pearled creature. Will home in on enemies when threatened.",
						gameObjectProperties.get("sneaker.g2d"),
						images.getImage("icon_sneaker.png"),
						0,
						scripts.get("sneaker.txt"));

		gameObjectProperties
				.get("medium_1.g2d")
				.setShadow(
						0.3f,
						16.0f,
						16.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						playingBkgLayerList);

		beastiary
				.add(
						"Vires",
						"A creature that will drop its source of power when killed. Highly deadly.",
						gameObjectProperties.get("medium_1.g2d"),
						images.getImage("icon_medium_1.png"),
						0,
						scripts.get("medium_1_top.txt"));

		gameObjectProperties
				.get("medium_2.g2d")
				.setShadow(
						0.3f,
						16.0f,
						16.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						playingBkgLayerList);

		beastiary
				.add(
						"Cassidini",
						"This creatures movement will confuse its enemies into a hypnotic state. Then unleash it's deadly attack.",
						gameObjectProperties.get("medium_2.g2d"),
						images.getImage("icon_medium_2.png"),
						0,
						scripts.get("medium_2_side.txt"));

		gameObjectProperties
				.get("medium_3.g2d")
				.setShadow(
						0.3f,
						16.0f,
						16.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						playingBkgLayerList);

		beastiary
				.add(
						"Coccineus",
						"Imitating the orignal ladybug, this flying creature looks harmless but is highly deadly. Rare.",
						gameObjectProperties.get("medium_3.g2d"),
						images.getImage("icon_medium_3.png"),
						0,
						scripts.get("medium_3_top.txt"));

		// boss_1 gets an image-based shadow using the oval sprite instead of the plain setShadow
		// used elsewhere, with a 4 by 52 size argument pair.
		Image2D shadowImage = e.imageCollection.getImage("oval_shadow.png");

		gameObjectProperties
				.get("boss_1.g2d")
				.setShadowWithImage(
						shadowImage,
						0.3f,
						4.0f,
						52.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						null);

		gameObjectProperties
				.get("boss_1_shoulder.g2d")
				.setShadow(
						0.3f,
						16.0f,
						16.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						null);

		// Both Guardian entries pass null as icon. Their properties are registered without any
		// shadow set in this method for boss_2.
		beastiary
				.add(
						"Guardian I",
						"One of the Akoya Lords. No other data were managed to be retrieved.",
						gameObjectProperties.get("boss_1.g2d"),
						null,
						0,
						scripts.nullScript);

		beastiary
				.add(
						"Guardian II",
						"The second Akoya Lord encountered. No other data were managed to be retrieved.",
						gameObjectProperties.get("boss_2.g2d"),
						null,
						1,
						scripts.nullScript);

		beastiary
				.add(
						"Regina Partum I",
						"Lords are born underground. These crawling up to the surface events are called Regina Partum.",
						gameObjectProperties.get("queen_birth_1.g2d"),
						images.getImage("icon_queen_birth_1.png"),
						1,
						scripts.nullScript);

		beastiary
				.add(
						"Regina Partum II",
						"Lords are born underground. These crawling up to the surface events are called Regina Partum.",
						gameObjectProperties.get("queen_birth_1.g2d"),
						images.getImage("icon_queen_birth_2.png"),
						0,
						scripts.nullScript);

		beastiary
				.add(
						"Regina Partum III",
						"Lords are born underground. These crawling up to the surface events are called Regina Partum.",
						gameObjectProperties.get("queen_birth_1.g2d"),
						images.getImage("icon_queen_birth_3.png"),
						2,
						scripts.nullScript);

		gameObjectProperties
				.get("queen_birth_shield.g2d")
				.setShadow(
						0.3f,
						8.0f,
						8.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						null);

		beastiary
				.add(
						"Arma Partum",
						"The shield of the unborn queens. After their queen is born they die.",
						gameObjectProperties.get("queen_birth_shield.g2d"),
						images.getImage("icon_queen_birth_shield.png"),
						0,
						scripts.nullScript);

		beastiary
				.add(
						"Caged Aurum",
						"A caged creature of the enslaved pearls from Neuti. Grateful when released.",
						gameObjectProperties.get("cage.g2d"),
						images.getImage("icon_cage.png"),
						0,
						scripts.nullScript);

		gameObjectProperties
				.get("snake.g2d")
				.setShadow(
						0.3f,
						16.0f,
						16.0f,
						0.1f,
						1.0f,
						1.0f,
						shadowColor,
						playingBkgLayerList);

		gameObjectProperties.get("snake.g2d").animatedObject
				.setAutoAimFor("head", 1);

		beastiary
				.add(
						"Anguem",
						"A snake like creature having evolved from <255,128,0>Vires.",
						gameObjectProperties.get("snake.g2d"),
						images.getImage("icon_snake.png"),
						0,
						scripts.nullScript);
	}

	/**
	 * Returns whether the emitter should be removed when it finishes. The value defaults to true;
	 * in the bestiary state it is returned unchanged, otherwise Playing decides.
	 */
	@Override
	public boolean emitterCreated(int objectType, GameObject go,
			Script script,
			GameObjectManager gameObjectManager, Engine e,
			GameObject createdBy) {
		boolean shouldBeRemovedOnFinish = true;

		if (stateManager.isState(STATE_BEASTIARY)) {
			// Beastiary does nothing..;
		}
		else
			shouldBeRemovedOnFinish =
					statePlaying.emitterCreated(
							objectType,
							go,
							script,
							gameObjectManager,
							e,
							createdBy);

		return shouldBeRemovedOnFinish;
	}

	@Override
	public GameObject emitterWillCreate(Engine e, GameObject go,
			GameObject createdBy) {
		// Always returns null.
		return null;
	}

	@Override
	public boolean emitterWillCreateBulletPattern(BulletPatternInitVariables ipv) {

		// Forwarded to Playing whatever the current state is, including the bestiary.
		return statePlaying.emitterWillCreateBulletPattern(ipv);
	}

	@Override
	public void objectCreated(GameObject go, GameObject createdBy, Engine e) {

		// Enemy creation is counted only during play. Missions are told the properties name first,
		// then the bestiary records the encounter, then Playing handles the object. Enemies
		// spawned in the bestiary preview therefore do not count toward missions or encounters.
		if (stateManager.isState(STATE_PLAYING)) {
			if (go.objectType == GameObjectManager.ENEMY) {
				missionManager.missionObjectCreated(go.propertiesName);
				beastiaryManager.beastEncountered(go.properties);
				statePlaying.objectCreated(go);
			}
		}
	}

	@Override
	public boolean collisionOccured(GameObject go1, GameObject go2, Engine e) {

		// Forwarded to Playing in every state; the result comes straight from Playing.
		return statePlaying.collisionOccured(go1, go2, e);
	}

	@Override
	public void objectDead(GameObject go, Engine e) {

		// Death handling also goes to Playing in every state.
		statePlaying.objectDead(go, e);
	}

	@Override
	public void draw(Engine e) {

		// The state manager decides which registered state draws.
		stateManager.draw(e);
	}

	@Override
	public void drawPressStartScreen(Engine e) {
	}

	@Override
	public boolean shouldQuit() {

		return false;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData backgroundLayerData) {
		// Only while Playing reports stage 3, layer 2 is tinted black at 0.3 alpha by changing the
		// passed layer data. Other layers and stages are left as they are. The method returns true
		// in every case.
		if (statePlaying.getCurrentStage() == 3) {
			if (backgroundLayerData.layerIndex == 2) {
				backgroundLayerData.alpha = 0.3f;
				backgroundLayerData.color.r = 0.0f;
				backgroundLayerData.color.g = 0.0f;
				backgroundLayerData.color.b = 0.0f;
			}
		}

		return true;
	}

	@Override
	public ColoredCharacterIntArray getText(String textID) {
		return null;
	}

	@Override
	public V2 getScreenSizeInTiles() {
		// The returned object is the field itself, not a copy.
		return this.screenSizeInTiles;
	}

	@Override
	public void removed(GameObject go, Engine e) {
		return;
	}

	@Override
	public V2 getPlayerPosInScreenSpace() {
		// Forwarded to Playing without a state check.
		return statePlaying.getPlayerPosInScreenSpace();
	}

	@Override
	public Script getBulletPatternScript(int index) {
		return statePlaying.getBulletPatternScript(index);
	}

	@Override
	public GameObject getBulletPatternGameObject(int type, float x, float y) {
		return statePlaying.getBulletPatternGameObject(type, x, y);
	}

	/**
	 * Reused dummy player that gives bestiary previews a fixed target to aim at.
	 */
	private GameObject beastiaryPlayer = new GameObject();

	@Override
	public GameObject getPlayerObjectForAim(GameObject go) {

		// In the bestiary, the position is set each call to screen-space point (96, 400) and
		// collision is turned on. Every other state asks Playing for the real player object.
		if (stateManager.isState(STATE_BEASTIARY)) {
			beastiaryPlayer.relative.value = RelativeType.SCREEN;
			beastiaryPlayer.position.init(96.0f, 400.0f);
			beastiaryPlayer.collisionActive = true;

			return beastiaryPlayer;
		}
		else
			return statePlaying.getPlayerObjectForAim(go);
	}

	@Override
	public V2 getBackgroundPosition() {
		// Returns Playing's field by reference; CommonBackground received this same object at
		// construction, so moves made by Playing are seen there.
		return statePlaying.backgroundPosition;
	}

	@Override
	public V4 getClippingArea() {
		return clippingArea;
	}

	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public void gotPressed(WindowButton button, int action, int playerIndex) {
	}

	@Override
	public void gotFocused(WindowComponent focusedWindow) {
	}

	@Override
	public void energyDecrease(int[] energyDecreaseToPlayer) {
	}

	@Override
	public void mainCharacterUpdate(int player,
			WindowInputHelper inputAdapter, Engine e) {
		// Player movement input reaches Playing only while the playing state is active.
		if (stateManager.isState(STATE_PLAYING))
			statePlaying
					.mainCharacterUpdate(player, inputAdapter, e);
	}

	@Override
	public boolean frameUpdate(Engine e, WindowInputHelper[] inputAdapterArray) {
		// The state manager updates the active state with all input helpers. Returning true
		// unconditionally keeps the engine running this callback.
		stateManager.update(e, inputAdapterArray);

		return true;
	}

	@Override
	public void
			actionFired(String action, String data, int inputControllerIndex) {

		// Input actions go to whichever state is current. The state manager and stored engine are
		// passed along, which lets the state switch screens; this needs e and stateManager from
		// engineInitialized.
		stateManager.getState()
				.actionFired(
						stateManager,
						e,
						action,
						data,
						inputControllerIndex);
	}

	@Override
	public void fireBulletPattern(int index, GameObject origin) {
		// Forwarded to Playing regardless of the current state.
		statePlaying.fireBulletPattern(index, origin);
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		return true;
	}
}
