/*
 * Drives the player's ship each frame and keeps its run state: score, lives, bombs, shot power,
 * pearls, and the invulnerability and entry timers. The constructor builds two templates
 * (mainProps for the ship, smartBombInit for the bomb) and the HUD assets. init spawns the live
 * ship from mainProps into the object manager. update then moves that ship from input, fires
 * through the current PlayerType (blue or red) and scrolls the background sideways. setWingMates
 * must be called before update, because update and both fire methods call wingmates.numActive();
 * playerDeadIsItGameOver respawns through init until no lives remain.
 */
package com.syrarix.games.beaststg;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.background.LayerList;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.input.WindowInputHelper;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.EngineColor;
import com.syrarix.engine.util.PointsDiffInterpolator;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.TextViewManager;
import com.syrarix.engine.util.V2;
import com.syrarix.games.beaststg.missions.MissionManager;
import com.syrarix.games.beaststg.wingmates.WingMates;

public class Player {
	public static final int PLAYER_ANIMATION_IDLE = 0;
	public static final int PLAYER_ANIMATION_LEFT = 1;
	public static final int PLAYER_ANIMATION_RIGHT = 2;
	public static final int PLAYER_ANIMATION_UP = 3;
	public static final int PICKUP_PEARL_ANIMATION = 0;
	public static final int PICKUP_POWER_ANIMATION = 2;
	public static final int PICKUP_PEARL_BIG_ANIMATION = 3;
	public static final int PICKUP_PLUS_X_ANIMATION = 4;
	public static final int PICKUP_BOMB_ANIMATION = 5;	
	/**
	 * Pixels moved per update on an axis while a direction is held; ENTER_SPEED is the upward
	 * slide per update during the entry.
	 */
	private static final float SPEED = 2;
	private static final float ENTER_SPEED = 2;
	private static final int MISSION_STATUS_RED = 0;
	private static final int MISSION_STATUS_GREEN = 1;
	private PointsDiffInterpolator pointsDiffInterpolator = new PointsDiffInterpolator();
	/**
	 * Updates left before the next volley while fire is held; at 0 the next held update tries to
	 * fire.
	 */
	private int pressCounter;
	private Engine engine;
	/**
	 * The live ship returned by addObject in init, while mainProps below is only the template it
	 * is made from.
	 */
	private GameObject mainObject;
	private SoundAdapter mainShot;
	private Script nullScript;
	/**
	 * Cooldown in updates after a smart bomb; another bomb needs it back at 0.
	 */
	private int bombRunning;
	private CharacterIntArray cia;
	private ColoredCharacterIntArray ccia;
	private Font font;
	private int score;
	/**
	 * Updates of invulnerability left; while positive the ship blinks and isUndeadly returns true.
	 */
	private int undeadly;
	/**
	 * Updates left in the entry slide, during which the ship rises ENTER_SPEED per update.
	 */
	private int entering;
	public int bombs;
	public int lives;
	private int playAreaWidth;
	private MissionManager missionManager;
	private Image2D[] missionStatus;
	public int ship;
	public PlayerTypeBlue playerTypeBlue;
	public PlayerTypeRed playerTypeRed;
	PlayerType playerType;
	private Image2D hudBkg;
	V2 hudCorner;
	V2 textViewMovement;
	/**
	 * Shot power from 0 to 15, used as an index into the 16-entry power tables of the player
	 * types.
	 */
	private int mainShotPower;
	private TextViewManager textViews;
	private WingMates wingmates;
	private int numBulletsOnScreenMax;
	/**
	 * pearls counts collected pearls; pearlX is a bonus multiplier that clearPearls sets to 1 and
	 * each plus-X pickup raises.
	 */
	public int pearls;
	public int pearlX;
	public GameObject smartBombInit;
	public GameObject mainProps;

	/**
	 * Loads the HUD images and the shot sound and creates both player types, with red as the
	 * default until init picks one. It then prepares the smart bomb and ship templates in screen
	 * coordinates, giving the ship template its shadow settings and layers.
	 */
	public Player(Engine engine, GameObjectPropertiesCollection gameObjectPropertiesCollection,int playAreaWidth, Font font, LayerList shadowLayers, MissionManager missionManager, Image2D hudBkg) {
		mainShotPower = 0;
		mainProps = new GameObject();
		mainObject = new GameObject();
		smartBombInit = new GameObject();
		cia = new CharacterIntArray(15);
		ccia = new ColoredCharacterIntArray(15);
		nullScript = new Script();
		this.bombs = 0;
		this.font = font;
		this.engine = engine;
		this.playAreaWidth = playAreaWidth;
		this.missionManager = missionManager;
		this.hudBkg = hudBkg;
		missionStatus = new Image2D[2];
		missionStatus[MISSION_STATUS_RED] = engine.imageCollection.getImage("hud_mission_red.png");
		missionStatus[MISSION_STATUS_GREEN] = engine.imageCollection.getImage("hud_mission_green.png");
		
		playerTypeBlue = new PlayerTypeBlue(engine,engine.imageCollection.getImage("hud_ship.png"), engine.imageCollection.getImage("hud_bomb_blue.png"));
		playerTypeRed = new PlayerTypeRed(engine,engine.imageCollection.getImage("hud_ship_red.png"), engine.imageCollection.getImage("hud_bomb_red.png"));
		playerType = playerTypeRed;
		
		hudCorner = new V2();
		textViewMovement = new V2(0,-0.5f);
		
		mainShot = engine.soundEffectCollection.get("sounds/beast_mainshot.wav");

		smartBombInit.setProperties(gameObjectPropertiesCollection.get("smart_bomb.g2d"));
		smartBombInit.relative.value = RelativeType.SCREEN;
		smartBombInit.position.x = 96;
		smartBombInit.position.y = 144+32;
		smartBombInit.z = 4;
		
		
		EngineColor color = new EngineColor();
		GameObjectProperties gop = gameObjectPropertiesCollection.get("main.g2d");
		gop.setShadow(0.3f,16,16,0.1f,1,1,color,shadowLayers);
		mainProps.setProperties(gop);
		mainProps.relative.value = RelativeType.SCREEN;
		mainProps.z = 2;

		mainProps.position.x = 96;
		mainProps.position.y = 144+144;
		// 30 equals (0 wingmates + 5) * 6, the same rule update applies on every frame.
		numBulletsOnScreenMax = 30;
		// group 3: main bullets
		engine.gameObjectManager.setObjectLimit(GameObjectManager.MAIN_BULLET, numBulletsOnScreenMax);
		textViews = new TextViewManager(10,10,font);
	}

	/**
	 * Ship 0 selects blue and any other value red. A fresh game (resetAll) clears pearls and stats
	 * and uses a short 32-update entry, while a respawn keeps them and uses 128 updates.
	 * Invulnerability lasts the entry plus 120 updates.
	 */
	public void init(float entranceX, boolean resetAll, int ship) {
		if (ship == 0) {
			playerType = playerTypeBlue;
		} else {
			playerType = playerTypeRed;
		}
		this.ship = ship;
		entering = 128;
		if (resetAll) {
			clearPearls();
			lives = 2;
			score = 0;
			entering = 32;
			mainShotPower = 0;
			bombs = 3;
		}
		undeadly = entering + 120;
		
		mainProps.position.x = entranceX;
		// Starts below the rest line of 288 by entering*ENTER_SPEED, so the slide ends exactly at
		// y 288: 288+128*2 = 544 on a respawn and 288+32*2 = 352 on a new game.
		mainProps.position.y = 144+144+entering*ENTER_SPEED;
		mainProps.animationRunnerVariables.animation = playerType.getAnimation(PLAYER_ANIMATION_IDLE);
		// group 2: player
		mainObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainProps, nullScript);
	}

	/**
	 * The order matters: the bullet cap and blinking are handled first, then the entry slide,
	 * which can return before any input is read.
	 */
	public void update(WindowInputHelper input, V2 backgroundPosition) {
		textViews.update();
		// six bullets per shot for the player and each active wingmate
		numBulletsOnScreenMax = (wingmates.numActive() + 5) * 6;
		// For example, two active wingmates give (2+5)*6 = 42.
		engine.gameObjectManager.setObjectLimit(GameObjectManager.MAIN_BULLET, numBulletsOnScreenMax);
		if (undeadly>0) {
			undeadly--;
			// Alpha alternates between 0.3 and 1 on even and odd counts, so the ship blinks every
			// update while invulnerable.
			mainObject.alpha = (undeadly%2==0) ? 0.3f : 1;
		} else {
			mainObject.alpha = 1;
		}
		
		if (entering>0) {
			entering--;
			mainObject.position.y -= ENTER_SPEED;
			// Input is ignored until the ship reaches y 342: a respawn from 544 skips its first
			// 100 updates and a new game from 352 skips 4. After that the slide continues
			// alongside player control until entering reaches 0.
			if (mainObject.position.y>342) {
				return;
			}
		}
		
		// input keys: 0 up, 1 down, 2 left, 3 right, 4 fire, 5 bomb
		if (input.isPressed(WindowInputHelper.LEFT)) {
			// Left takes priority over right, and x is clamped to 2..190.
			mainObject.position.x-=SPEED;
			changeAnim(PLAYER_ANIMATION_LEFT);
			if (mainObject.position.x < 2) {
				mainObject.position.x = 2;
			}
		} else if (input.isPressed(WindowInputHelper.RIGHT)) {
			mainObject.position.x += SPEED;
			changeAnim(PLAYER_ANIMATION_RIGHT);
			if (mainObject.position.x > 190) {
				mainObject.position.x = 190;
			}
		} else {
			// With no horizontal key, idle is set only when up is not held, leaving the up pose to
			// the vertical block below.
			if (!input.isPressed(WindowInputHelper.UP)) {
				changeAnim(PLAYER_ANIMATION_IDLE);
			}
		}
		
		// Up takes priority over down, and y is clamped to 4..348. The up pose is shown only
		// without a horizontal key, so diagonal movement keeps the left or right pose.
		if (input.isPressed(WindowInputHelper.UP)) {
			mainObject.position.y -= SPEED;
			if (mainObject.position.y < 4) {
				mainObject.position.y = 4;
			}
			if (!(input.isPressed(WindowInputHelper.LEFT) || input.isPressed(WindowInputHelper.RIGHT))) {
				changeAnim(PLAYER_ANIMATION_UP);
			}
		} else if (input.isPressed(WindowInputHelper.DOWN)) {
			mainObject.position.y += SPEED;
			if (mainObject.position.y > 348 - 0) {
				mainObject.position.y = 348 - 0;
			}
		}
		
		// A bomb needs a fresh press, a bomb in stock and no cooldown. It calls smartBomb on the
		// enemy and enemy-bullet groups and spawns the bomb animation for the current ship type
		// from smartBombInit.
		if (input.isPressedUnrepeated(WindowInputHelper.FIRE_2) && bombs>0 && bombRunning==0) {
			bombs--;
			engine.gameObjectManager.smartBomb(2001, GameObjectManager.ENEMY, mainObject, false);
			engine.gameObjectManager.smartBomb(500, GameObjectManager.ENEMY_BULLET, mainObject, false);
			bombRunning = 60;
			smartBombInit.animationRunnerVariables.animation = playerType.getSmartBombAnimation();
			engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, smartBombInit, nullScript);
		}
		// Because the decrement runs in the same update that set 60, a bomb at update 0 blocks
		// updates 1 to 59, and the next bomb is possible at update 60.
		if (bombRunning > 0) bombRunning--;
		
		// While fire is held, a volley sets pressCounter to 5, which counts down over the next
		// five updates, giving one volley every 6 updates. If fire returns false, the counter
		// stays 0 and the next update tries again. Releasing the key resets the counter, so a new
		// press fires at once.
		if (input.isPressed(WindowInputHelper.FIRE_1)) {
			if (pressCounter==0) {
				if (playerType.fire(mainObject, backgroundPosition, mainShotPower, wingmates)) {
					mainShot.play(1, false);
					pressCounter = 5;
				}
			} else {
				pressCounter--;
			}
		} else {
			pressCounter = 0;
		}
		// Only while the ship uses screen coordinates does its x set the background's horizontal
		// scroll.
		if (mainObject.relative.value == RelativeType.SCREEN) {
			backgroundPosition.x = moveScreenHorizontal(mainObject,playAreaWidth);
		}
	}

	/**
	 * Draws the floating texts and four HUD corners: score top left, mission status top right,
	 * lives bottom left, bombs bottom right. Each corner's opacity comes from getFactor on the
	 * ship position and that corner's point with limits 16 and 48, and its panel is drawn at 0.6
	 * of that opacity.
	 */
	public void draw(Engine engine) {
		textViews.draw();
		// 144/3 is integer division, giving 48.
		float maxLen = 144/3;
		float minLen = 16;
		float x,y;
		float alpha;
		
		x = 15;
		y = 9;
		// hudCorner is one reused vector; init sets it to each corner before getFactor reads it.
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, hudCorner.init(x, y),minLen, maxLen);
		hudBkg.draw(8, 4, -hudBkg.getWidth()/2,-hudBkg.getHeight()/2, 0, 1,1, alpha*0.6f, 1, 1, 4, 1,1,1, false);
		cia.reset();
		cia.add(score);
		font.drawAnchoredText(10+5,2+7, cia, 1,Font.BLACK,Font.WHITE, alpha,0);
		// Green when getMissionReward is non-zero, red when it is 0.
		int missionStatusNum = (missionManager.getMissionReward()==0) ? MISSION_STATUS_RED : MISSION_STATUS_GREEN;
		x = 176+1;
		y = 9;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, hudCorner.init(x, y),minLen, maxLen);
		// The right panels reuse the same image with x scale -1, and the bottom panels with y
		// scale -1, mirroring it into each corner.
		hudBkg.draw(192-8, 4, hudBkg.getWidth()/2,-hudBkg.getHeight()/2, 0, -1,1, alpha*0.6f, 1, 1, 4, 1,1,1, false);
		missionStatus[missionStatusNum].draw(192-12, 2+2, 8,-8, 0, -1,1, alpha,1,1, 4, 1,1,1, false);
		
		x = 15;
		y = 335;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, hudCorner.init(x, y),minLen, maxLen);
		hudBkg.draw(8, 348, -hudBkg.getWidth()/2,hudBkg.getHeight()/2, 0, 1,-1, alpha*0.6f, 1, 1, 4, 1,1,1, false);	
		playerType.getHudShip().draw(16+8, 344, -playerType.getHudShip().getWidth()/2,playerType.getHudShip().getHeight()/2, 0, 1,1, alpha, 1, 1, 4, 1,1,1, false);
		cia.reset();
		cia.add(lives);
		font.drawAnchoredText(10+5,335, cia, 1,Font.DARK_BLUE,Font.WHITE, alpha,0);

		x = 176-2;
		y = 335;
		alpha = pointsDiffInterpolator.getFactor(mainObject.position, hudCorner.init(x, y),minLen, maxLen);
		hudBkg.draw(192-8, 348, hudBkg.getWidth()/2,hudBkg.getHeight()/2, 0, -1,-1, alpha*0.6f, 1, 1, 4, 1,1,1, false);	
		playerType.getHudBomb().draw(144+16+8, 340, playerType.getHudBomb().getWidth()/2,playerType.getHudBomb().getHeight()/2, 0, 1,1, alpha, 1, 1, 4, 1,1,1, false);
		cia.reset();
		cia.add(bombs);
		font.drawAnchoredText(177,335, cia, 1,Font.DARK_RED,Font.WHITE,alpha,1);
	}

	/**
	 * Maps x in 0..192 linearly onto 0..width-192; for example, width 288 and x 96 give 96/192*96
	 * = 48, and width 192 always gives 0.
	 */
	public float moveScreenHorizontal(GameObject obj, int width) {
		return obj.position.x / 192f * (width-192);
	}

	private void changeAnim(int which) {
		// setAnimation is called only when the index differs, so a held direction does not set the
		// same animation again on every update.
		if (mainObject.animationRunnerVariables.animation != playerType.getAnimation(which)) {
			mainObject.animationRunnerVariables.setAnimation(playerType.getAnimation(which));
		}
	}

	/**
	 * With 0 lives it returns true and changes nothing. Otherwise it spends a life, refills bombs
	 * to 3 and respawns through init with the 128-update entry and 248 updates of invulnerability,
	 * keeping score, power and pearls.
	 */
	public boolean playerDeadIsItGameOver(float entranceX) {
		boolean gameOver = false;
		if (lives == 0) {
			gameOver = true;
		} else {
			lives--;
			bombs = 3;
			init(entranceX, false, ship);
		}
		return gameOver;
	}

	public void addScore(int score) {
		this.score += score;
	}

	public GameObject getMainObject() {
		return mainObject;
	}

	public boolean isUndeadly() {
		return undeadly>0;
	}

	public boolean isMaxPower() {
		// 15 is the last index of the 16-entry power tables in both player types.
		return mainShotPower==15;
	}

	/**
	 * Pickup codes that match no branch do nothing. A power-up at full power gives 5 pearls
	 * instead and shows no text; only power, bomb and plus-X pickups show floating text at where.
	 */
	public void pickup(int what, V2 where) {
		if (what == PICKUP_POWER_ANIMATION) {
			if (isMaxPower()) {
				pearls += 5;
			} else {
				textViews.add(createTextViewText("Power Up!"), where, textViewMovement, 60.0f);
				mainShotPower++;
			}
		} else if (what == PICKUP_BOMB_ANIMATION) {
			textViews.add(createTextViewText("Bomb!"), where, textViewMovement, 60.0f);
			bombs++;
		} else if (what == PICKUP_PEARL_ANIMATION) {			
			pearls++;
		} else if (what == PICKUP_PLUS_X_ANIMATION) {
			pearlX++;
			// pearlX is 1 after clearPearls, so the first plus-X pickup shows "Bonus 2X".
			textViews.add(createTextViewText("Bonus ", pearlX,"X"), where, textViewMovement, 60.0f);			
		} else if (what == PICKUP_PEARL_BIG_ANIMATION) {
			pearls+=5;			
		}
	}

	/**
	 * Both builders refill the one shared ccia buffer, so each call overwrites the text from the
	 * previous call.
	 */
	private ColoredCharacterIntArray createTextViewText(String text, int num, String suffix) {
		ccia.reset();
		ccia.add(text, Font.WHITE);
		ccia.add(num, Font.YELLOW);
		ccia.add(suffix, Font.YELLOW);
		return ccia;
	}

	private ColoredCharacterIntArray createTextViewText(String text) {
		ccia.reset();
		ccia.add(text, Font.WHITE);
		return ccia;
	}
	
	public void clearPearls() {
		pearls = 0;
		pearlX = 1;
	}

	public void setWingMates(WingMates wingmates) {
		this.wingmates = wingmates;
	}

	public WingMates getWingMates() {
		return wingmates;
	}
}
