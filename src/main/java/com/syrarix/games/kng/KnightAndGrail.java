/*
 * The engine callback for the whole game. When the engine is ready it builds the rooms, player,
 * minimap, coin template, fade transition and boss weapon helpers, and it loads the rune and
 * message windows. After that it reacts each frame to input, collisions, object deaths and draw
 * calls. mainCharacterUpdate stores button presses in flags, which collisionOccured, frameUpdate
 * and draw read later in the frame. Collision outcomes come from an element table keyed by
 * property file name, checked against the player's shield or sword element. A "game_over" action
 * sets a restart flag that the next frameUpdate handles, and minimap mode pauses the player and
 * engine-controlled updates while the HUD is swapped for the map.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternInitVariables;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.transitions.FadeBlackTransition;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;
import com.syrarix.engine.windowsystem.BackgroundCollection;
import com.syrarix.engine.windowsystem.WindowActionListener;
import com.syrarix.engine.windowsystem.WindowBackground;
import com.syrarix.engine.windowsystem.WindowButton;
import com.syrarix.engine.windowsystem.WindowCollection;
import com.syrarix.engine.windowsystem.WindowComponent;
import com.syrarix.engine.windowsystem.WindowsFocusGroupCollection;
import com.syrarix.games.kng.minimap.MiniMap;

public class KnightAndGrail implements EngineCallback, WindowActionListener {
	
	/**
	 * Used both for the first room load in engineInitialized and for the reset in frameUpdate, so
	 * both start from the same place.
	 */
	private static final int START_WORLD_NUMBER = 0;
	private static final int START_ROOM_NUMBER = 0;
	private WindowsFocusGroupCollection windowsFocusGroupCollection;
	private WindowBackground bkg19p;
	private WindowBackground bkg29p;
	/**
	 * Written each frame by mainCharacterUpdate, before collisionOccured reads it to decide
	 * whether touching a rune opens its window.
	 */
	private boolean runeButtonPressed;
	/**
	 * Taken from the touched rune's extraInteger; getText uses it to pick the rune's title and
	 * body text.
	 */
	private int currentRuneNumber;
	private RuneTexts runeTexts;
	private DiverseTexts diverseText;
	/**
	 * Set by actionFired when a window fires "game_over", then handled and cleared on the next
	 * frameUpdate.
	 */
	private boolean shouldRestartGame;
	/**
	 * The same instance is handed to Player and to the engine through getBackgroundPosition, so
	 * code changes its fields and never replaces the object.
	 */
	public V2 backgroundPosition = new V2();
	public V4 clippingArea = new V4();
	private Rooms rooms;
	private Player player;
	/**
	 * A single template object: createCoin overwrites its position and movement before every
	 * addObject call.
	 */
	private GameObject coinGameObject;
	private Script coinScript;
	private boolean minimapMode = false;
	private boolean mapButtonPressed;
	private V2 screenSizeInTiles = new V2();
	private Image2D miniMapImage;
	private MiniMap miniMap;
	private CharacterIntArray mapTitle;
	/**
	 * Frame countdown for the unlock message: set to 120 on a boss or orb death, then lowered by
	 * one in each draw.
	 */
	private int orbDestroyText;
	private String orbDestroyTextStr = "A Door Gets Unlocked";
	private GameObject coin;
	private FadeBlackTransition fadeToBlack;
	private BossWeapons bossWeapons;
	private BossUtils bossUtils;
	/**
	 * Maps enemy property file names to an element, for the shield and sword checks in
	 * collisionOccured.
	 */
	private ElementHandling elementHandling = new ElementHandling(50);
	private GameObject runeObject;
	/**
	 * Set by collisionOccured and cleared by draw once the prompt is shown, so the prompt appears
	 * only on frames where a rune collision was reported.
	 */
	private boolean runeCollision;
	
	public KnightAndGrail(String showPressStartScreenText, boolean showPressStartScreen) {
		elementHandling.add("bird.g2d", ElementHandling.LIGHTNING);
		elementHandling.add("drop.g2d", ElementHandling.WATER);
		elementHandling.add("face.g2d", ElementHandling.ICE);
		elementHandling.add("fire.g2d", ElementHandling.FIRE);
		elementHandling.add("fireball.g2d", ElementHandling.FIRE);
		elementHandling.add("jumper.g2d", ElementHandling.WATER);
		elementHandling.add("worm.g2d", ElementHandling.FIRE);
		elementHandling.add("eye.g2d", ElementHandling.FIRE);
		elementHandling.add("spear.g2d", ElementHandling.EARTH);
		elementHandling.add("iceball.g2d", ElementHandling.ICE);
		elementHandling.add("shadow_face.g2d", ElementHandling.FIRE);
	}
	
	@Override
	public void createWindows(WindowCollection windowCollection, Engine engine) {
		windowsFocusGroupCollection = new WindowsFocusGroupCollection(30, this, windowCollection);
		BackgroundCollection backgroundCollection = new BackgroundCollection(10);
		// Both window files load into the same focus group and background collections; the two
		// panel backgrounds below are then looked up from that background collection.
		engine.windowLoader.load("windows/runes_w1.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		engine.windowLoader.load("windows/diverse.w2d", windowsFocusGroupCollection, windowCollection, engine.imageCollection, engine.getFontCollection(), engine.animatedObjects, engine.interpolationCollection, backgroundCollection, engine.soundEffectCollection);
		
		runeTexts = new RuneTexts();
		diverseText = new DiverseTexts();
		
		bkg19p = backgroundCollection.get("dialog_bkg_9p.png", engine.imageCollection, 0.9f);
		bkg29p = backgroundCollection.get("message_bkg_9p.png", engine.imageCollection, 0.9f);
		
		// Called after both loads so that the focus group already holds the loaded windows.
		windowsFocusGroupCollection.focusFirst();
	}

	@Override
	public void engineInitialized(Engine engine, AdapterCollection adapterCollection, GameObjectPropertiesCollection gameObjectPropertiesCollection) {
		mapTitle = new CharacterIntArray("World Map");
		// These object types are handed to both Rooms and MiniMap.
		GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf = new GameObjectInitsToKeepTrackOf(20);
		gameObjectInitsToKeepTrackOf.add("orb.g2d");
		gameObjectInitsToKeepTrackOf.add("urn.g2d");
		gameObjectInitsToKeepTrackOf.add("shield_pickup.g2d");
		gameObjectInitsToKeepTrackOf.add("sword_pickup.g2d");
		gameObjectInitsToKeepTrackOf.add("abilities.g2d");
		gameObjectInitsToKeepTrackOf.add("boss_1.g2d");
		gameObjectInitsToKeepTrackOf.add("boss_door.g2d");
		rooms = new Rooms(engine, gameObjectPropertiesCollection, gameObjectInitsToKeepTrackOf);
		// The world is set before setNewRoom, the same order frameUpdate uses when restarting.
		rooms.currentWorld = START_WORLD_NUMBER;
		rooms.setNewRoom(START_ROOM_NUMBER, engine);
		backgroundPosition.y = 0;
		miniMapImage = engine.imageCollection.getImage("unsourcedimages/minimap.png");
		miniMap = new MiniMap(rooms, engine, gameObjectInitsToKeepTrackOf);
		player = new Player(engine, gameObjectPropertiesCollection, backgroundPosition, rooms, backgroundPosition);
		coinGameObject = new GameObject();
		coinGameObject.setProperties(gameObjectPropertiesCollection.get("coin.g2d"));
		coinScript = engine.getScriptCollection().get("coin.txt");
		// 352x192 matches the screen size that draw hard-codes for centering and placing panels.
		fadeToBlack = new FadeBlackTransition(adapterCollection.getImage2DFactory().create("images/white32x32.png"), 352, 192);
		bossWeapons = new BossWeapons(gameObjectPropertiesCollection, engine.getScriptCollection());
		bossUtils = new BossUtils();
	}

	@Override
	public void mainCharacterUpdate(int characterNumber, WindowInputHelper inputAdapter, Engine engine) {
		// Only character 0 is handled; calls for any other character number do nothing.
		if (characterNumber == 0) {
			// While the map is open the player is frozen and runeButtonPressed keeps its last
			// value. The minimap position check and the map button are still read, so the map can
			// be closed again.
			if (!minimapMode) {
				player.update(inputAdapter, backgroundPosition, engine, fadeToBlack);
				runeButtonPressed = inputAdapter.isPressedUnrepeated(WindowInputHelper.FIRE_3);
			}
			miniMap.playerPosCheck(player.getPosition(backgroundPosition), rooms.currentWorld, rooms.currentRoom);
			mapButtonPressed = inputAdapter.isPressedUnrepeated(WindowInputHelper.FIRE_4);
		}
	}

	@Override
	public V2 getBackgroundPosition() {
		return backgroundPosition;
	}

	@Override
	public V4 getClippingArea() {
		return clippingArea;
	}

	@Override
	public boolean emitterWillCreateBulletPattern(BulletPatternInitVariables bulletPatternInitVariables) {
		return true;
	}

	@Override
	public boolean emitterCreated(int bulletPattern, GameObject gameObject, Script script, GameObjectManager gameObjectManager, Engine engine, GameObject createdBy) {
		// Small explosions get a random offset in [-90, 90) degrees. For example, a random value
		// of 0.25 gives 45 - 90 = -45.
		if ("explosion_small.g2d".equals(gameObject.propertiesName)) {
			gameObject.movement.angle += (float) (StaticHolder.Math.random() * 180) - 90;
		}
		return false;
	}

	@Override
	public GameObject emitterWillCreate(Engine engine, GameObject script, GameObject createdBy) {
		return null;
	}

	@Override
	public void objectCreated(GameObject gameObject, GameObject createdBy, Engine engine) {
		// Lower the flare's z
		if ("flare.g2d".equals(gameObject.propertiesName)) {
			gameObject.z -= 0.2f;
		}

		if ("shield_pickup.g2d".equals(gameObject.propertiesName) ||
			"sword_pickup.g2d".equals(gameObject.propertiesName)) {
			// The pickup's animation index is stored in extraInteger; objectDead later passes it
			// to setShield or setSword.
			gameObject.extraInteger = gameObject.animationRunnerVariables.animation;
		} else if ("boss_1.g2d".equals(gameObject.propertiesName)) {
			// Boss weapon state is reset every time a boss object is created.
			bossWeapons.reset();
		}
	}

	@Override
	public boolean collisionOccured(GameObject gameObject1, GameObject gameObject2, Engine engine) {
		// Check for rune
		if ("rune.g2d".equals(gameObject2.propertiesName)) {
			runeCollision = true;
			runeObject = gameObject2;
			if (runeButtonPressed) {
				currentRuneNumber = gameObject2.extraInteger;
				engine.windowCollection.showWindow("rune_w1", true);
			}
			return true;
		}
		
		// Check for player <> enemy collision
		if ("main.g2d".equals(gameObject1.propertiesName)) {
			// A minecart flags its script through variable0 and returns false, before the
			// hit-cooldown check runs.
			if ("minecart.g2d".equals(gameObject2.propertiesName)) {
				gameObject2.scriptHolder.variable0 = 1;
				return false;
			}
			
			// While the hit counter is positive the result is always true, so no element check
			// happens during the cooldown.
			if (player.playerHitNonMoveCounter > 0) return true;
			
			int efficiencyFactor = elementHandling.getCollisionEfficiencyFactor(player.playerElementHandling.getShieldElement(), gameObject2.propertiesName);
			// True only when the shield element gives a factor of 0 against this enemy.
			return efficiencyFactor == 0;
		}
		
		// Check for player sword <> enemy collision
		if ("main_sword.g2d".equals(gameObject2.propertiesName)) {
			// When the factor is nonzero, the sword is marked dead and its energy is scaled by the
			// factor; a factor of 2, for example, doubles it. A factor of 0 leaves the sword alone
			// and returns true.
			int efficiencyFactor = elementHandling.getCollisionEfficiencyFactor(player.playerElementHandling.getSwordElement(), gameObject1.propertiesName);
			if (efficiencyFactor != 0) {
				gameObject2.dead = true;
				gameObject2.energy *= efficiencyFactor;
				return false;
			} else {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void removed(GameObject gameObject, Engine engine) {
		// Check if the sword hit nothing and died
		if ("main_sword.g2d".equals(gameObject.propertiesName)) {
			// Removal and death both route to swordDead, so the player's sword state is updated
			// however the sword object ends.
			System.out.println("Sword outside screen! " + gameObject.position.x + " " + backgroundPosition.x);
			player.swordDead(engine);
		}
	}

	@Override
	public void objectDead(GameObject gameObject, Engine engine) {
		// Boss defeated
		if ("boss_1.g2d".equals(gameObject.propertiesName)) {
			// Boss death opens the closed room, clears enemies and non-interactive objects, and
			// unlocks door 5.
			bossUtils.openClosedOffRoom(engine);
			engine.gameObjectManager.smartBomb(99999, GameObjectManager.ENEMY, null, true);
			engine.gameObjectManager.smartBomb(99999, GameObjectManager.NON_INTERACTIVE, null, true);
			// Stop boss from shooting weapons
			engine.getGlobalEvents().setEvent(0, 0);
			// Open locked door
			rooms.openDoorWithNumber(5);
			orbDestroyText = 120;
			return;
		}
		
		// Dragon orb destroyed
		if ("orb.g2d".equals(gameObject.propertiesName)) {
			// The orb's extraInteger tells Rooms which orb was destroyed.
			rooms.dragonOrbDestroyed(gameObject.extraInteger, engine);
			orbDestroyText = 120;
			return;
		}
		
		// Check sword
		if ("main_sword.g2d".equals(gameObject.propertiesName)) {
			player.swordDead(engine);
			return;
		}
		
		// Check player
		if ("main.g2d".equals(gameObject.propertiesName)) {
			player.gotHit(engine);
			return;
		}

		// Check shield pickup
		if ("shield_pickup.g2d".equals(gameObject.propertiesName)) {
			// Each pickup is deactivated before its effect is applied, using the index stored in
			// extraInteger.
			gameObject.active = false;
			player.setShield(gameObject.extraInteger);
			return;
		}

		// Check sword pickup
		if ("sword_pickup.g2d".equals(gameObject.propertiesName)) {
			gameObject.active = false;
			player.setSword(gameObject.extraInteger, engine);
			return;
		}

		if ("abilities.g2d".equals(gameObject.propertiesName)) {
			gameObject.active = false;
			player.activateAbility(gameObject.extraInteger);
			return;
		}
		
		// check coin
		if ("coin.g2d".equals(gameObject.propertiesName)) {
			player.coinColected(engine);
			return;
		}
		
		// Check fire or fireball, ignore those
		if ("fire.g2d".equals(gameObject.propertiesName) || "fireball.g2d".equals(gameObject.propertiesName)) {
			return;
		}
		
		// Drop a coin
		createCoin(gameObject, engine, 0.2f, gameObject.mirrored.x == -1 ? 180 : 0);
		
		// Urns in animation 0 drop four extra coins, two each way, each with a random speed in [0,
		// 1).
		if ("urn.g2d".equals(gameObject.propertiesName) && gameObject.animationRunnerVariables.animation == 0) {
			createCoin(gameObject, engine, (float) StaticHolder.Math.random(), 180);
			createCoin(gameObject, engine, (float) StaticHolder.Math.random(), 180);
			createCoin(gameObject, engine, (float) StaticHolder.Math.random(), 0);
			createCoin(gameObject, engine, (float) StaticHolder.Math.random(), 0);
		}
	}
	
	/**
	 * Copies the dying object's position into the shared template, spawns a pickup from it, then
	 * starts a jump with a random strength in [0, 3.5).
	 */
	private void createCoin(GameObject gameObject, Engine engine, float speed, float angle) {
		coinGameObject.position.x = gameObject.position.x;
		coinGameObject.position.y = gameObject.position.y;
		coinGameObject.movement.speed = speed;
		coinGameObject.movement.angle = angle;
		coin = engine.gameObjectManager.addObject(GameObjectManager.PICKUP, coinGameObject, coinScript);
		coin.gravityRunner.initiateJump(coin, 3.5f * (float) StaticHolder.Math.random(), true);
	}

	@Override
	public boolean frameUpdate(Engine engine, WindowInputHelper[] inputAdapters) {
		// Restart sequence: clear held buttons, reset world and room, zero the background
		// position, then reset the player against the new x.
		if (shouldRestartGame) {
			System.out.println("Restarting game!");
			inputAdapters[0].clearGamePlayButtons();
			shouldRestartGame = false;
			engine.windowCollection.showWindow("", true);
			rooms.currentWorld = START_WORLD_NUMBER;
			rooms.setNewRoom(START_ROOM_NUMBER, engine);
			backgroundPosition.x = 0;
			backgroundPosition.y = 0;
			player.restartPlayer(engine, backgroundPosition.x);
		} else {
			// The map button toggles minimap mode; the change affects the next mainCharacterUpdate
			// and draw.
			if (minimapMode) {
				if (mapButtonPressed) {
					minimapMode = false;
				}
			} else {
				if (mapButtonPressed) {
					minimapMode = true;
				}
			}
			// Event 1 is passed to the boss weapons while event 0 is set.
			if (engine.getGlobalEvents().getEvent(0) != 0) {
				bossWeapons.update(engine.getGlobalEvents().getEvent(1), engine);
			}
		}
		return true;
	}

	@Override
	public void draw(Engine engine) {
		int w;
		int x;
		int y;
		int halfWidth;
		float alpha;
		
		Font font = engine.getFontCollection().getFont("font.png");
		if (orbDestroyText > 0) {
			--orbDestroyText;
			alpha = 1;
			// The text holds full alpha, then fades over its last 30 frames. For example, 15
			// frames left gives 1 - 15/30 = 0.5, and 0 frames left gives 0.
			if (orbDestroyText <= 30) alpha = 1 - (30 - orbDestroyText) / 30f;
			
			w = font.getWidth(orbDestroyTextStr);
			// The text is centered on the 352-pixel width: the panel is w + 16 wide and starts
			// half a text width left of center, with the text inset 8 pixels.
			x = 352 / 2;
			y = 16;
			halfWidth = w / 2;
			bkg29p.draw(x - halfWidth, y, w + 16, 24, alpha);
			font.drawText(352 / 2 + 8 - halfWidth, 24, orbDestroyTextStr, 1, alpha);
		}
		
		if (minimapMode) {
			bkg19p.draw(8, 8, 336, 180, 0.8f);
			miniMap.draw(miniMapImage);
			miniMap.drawPlayerPos(player.getPosition(backgroundPosition), rooms.currentWorld, rooms.currentRoom, miniMapImage);
			font.drawAnchoredText(176, 16, mapTitle, 1, Font.BLACK, Font.WHITE, 1, 2);
		} else {
			alpha = 1;
			// The room name panel sits at the bottom right and fades when the player is in the
			// right half of the screen near the bottom.
			if (player.getPositionInScreenSpace(backgroundPosition).x > 352 / 2) {
				alpha = getPosYAlpha(player.getPositionInScreenSpace(backgroundPosition).y - 192 + 24);
			}
			
			w = font.getWidth(rooms.getRoomName());
			x = 336 - w - 8;
			// The panel is placed by subtracting the character height and 20 pixels of margin from
			// the 192-pixel height.
			y = 192 - font.characterHeight - 4 - 8 - 8;
			bkg19p.draw(x, y, w + 16, 24, alpha);
			font.drawText(x + 8, y + 8, rooms.getRoomName(), 1, alpha);
			
			if (runeCollision) {
				// The prompt is drawn in screen space, 28 pixels left of and 32 pixels above the
				// rune.
				font.drawText((int)runeObject.position.x - 28 - (int)backgroundPosition.x, (int)runeObject.position.y - 32 - (int)backgroundPosition.y, "Press |", 1);
				runeCollision = false;
			}
			
			alpha = 1;
			// The energy and coin panel at the bottom left fades when the player is in the left
			// half of the screen.
			if (player.getPositionInScreenSpace(backgroundPosition).x < 352 / 2) {
				alpha = getPosYAlpha(player.getPositionInScreenSpace(backgroundPosition).y - 192 + 24);
			}
			
			x = 8;
			y = 164;
			bkg19p.draw(x, y, 80, 24, alpha);
			
			player.drawEnergy(engine, alpha);
			player.drawCoins(engine, alpha);
		}
	}

	/**
	 * Maps 0..8 linearly onto alpha 1..0. Callers pass player y - 168, so y 168 gives 1, y 172
	 * gives 0.5, and anything above 176 gives 0.
	 */
	private float getPosYAlpha(float y) {
		if(y > 8) return 0;
		if(y < 0) return 1f;
		
		return 1 - y / 8;
	}
	
	@Override
	public void energyDecrease(int[] energyDecreases) {
		
	}

	@Override
	public boolean shouldQuit() {
		return false;
	}

	@Override
	public GameObject getPlayerObjectForAim(GameObject gameObject) {
		return null;
	}
	
	@Override
	public boolean shouldRunShowingWindow() {
		return false;
	}

	@Override
	public boolean willDrawLayer(BackgroundLayerData backgroundLayerData) {
		// Background layers 3 and 4 are never drawn; every other layer is.
		if(backgroundLayerData.layerIndex == 3 || backgroundLayerData.layerIndex == 4) return false;
		return true;
	}
	
	@Override
	public void drawPressStartScreen(Engine engine) {
		
	}
	
	@Override
	public ColoredCharacterIntArray getText(String text) {
		// Resolves window text placeholders; any unknown key gives an empty white string.
		if ("${map_button}".equals(text)) {
			return toCCIA("_");
		}
		
		if ("${rune_text}".equals(text)) {
			return toCCIA(runeTexts.getText(currentRuneNumber));
		}
		
		if ("${rune_title}".equals(text)) {
			return toCCIA(runeTexts.getTitle(currentRuneNumber));
		}
		
		if ("${game_over_text}".equals(text)) {
			return toCCIA(diverseText.gameOver);
		}
		
		return toCCIA("");
	}
	
	private ColoredCharacterIntArray toCCIA(String txt) {
		// Capacity is the string length, so exactly the whole string fits.
		ColoredCharacterIntArray ccia = new ColoredCharacterIntArray(txt.length());
		ccia.add(txt, Font.WHITE);
		return ccia;
	}
	
	@Override
	public V2 getScreenSizeInTiles() {
		// 22 by 12 tiles over the 352x192 screen makes each tile 16 pixels square.
		screenSizeInTiles.x = 22;
		screenSizeInTiles.y = 12;
		return screenSizeInTiles;
	}
	
	@Override
	public void gotFocused(WindowComponent windowComponent) {
		
	}
	
	@Override
	public void gotPressed(WindowButton button, int actionIndex, int inputDevice) {
		
	}
	
	@Override
	public void actionFired(String command, String data, int inputDevice) {
		System.out.println("actionFired " + command + " " + data);
		// Only the data value "game_over" has an effect, and it is deferred to frameUpdate.
		if ("game_over".equals(data)) shouldRestartGame = true;
	}

	@Override
	public boolean shouldEngineControlledObjectAndBackgroundBeUpdated() {
		// Engine-driven objects and background pause while the minimap is open.
		return !minimapMode;
	}
	
	@Override
	public V2 getPlayerPosInScreenSpace() {
		// Recomputed from the current background position on every call.
		return player.getPositionInScreenSpace(backgroundPosition);
	}

	/**
	 * The engine's bullet pattern hooks return null or do nothing here; boss attacks run through
	 * BossWeapons from frameUpdate.
	 */
	@Override
	public Script getBulletPatternScript(int type) {
		return null;
	}

	@Override
	public GameObject getBulletPatternGameObject(int type, float x, float y) {
		return null;
	}

	@Override
	public void fireBulletPattern(int time, GameObject bossGameObject) {
	}
}
