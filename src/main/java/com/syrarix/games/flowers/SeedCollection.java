/*
 * Keeps the player's seed inventory as two parallel 20-slot arrays of type codes and power levels,
 * and draws it as a centred row of icons with power meters. Pickups go through pickedUp and add,
 * which either raise the power of a slot already holding that type or fill the first empty slot;
 * moveSelectionLeft and moveSelectionRight move currentSeed across the filled slots. seedPlanted
 * and striderAction create objects through the engine's object manager and set them up by type and
 * power, and plantFired sets a fired shot's energy and animation from the power of the matching
 * seed. Shields and stands are kept in small ring buffers, so planting a new one first starts the
 * removal script on the entry about to be overwritten. For aiming shots, plantFired passes the
 * vector stored by setBackgroundPosition to aimAt.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.SoundAdapter;
import com.syrarix.engine.font.Font;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.CharacterIntArray;
import com.syrarix.engine.util.ColorFormatedText;
import com.syrarix.engine.util.ColoredCharacterIntArray;
import com.syrarix.engine.util.V2;

public class SeedCollection {
	private Engine engine;
	private GameObject mainStriderWeaponInit;
	private GameObject mainStriderWeaponObject;
	/**
	 * Zero vector passed as the offset argument to aimAt in plantFired.
	 */
	private V2 nulloffset = new V2();
	private SoundAdapter seedSelectSound;
	private Image2D powerMeter;
	private Image2D shieldMeterBkg;
	private Image2D redMeter;
	/**
	 * Ring buffers of planted shields and stands. The ids are recorded when an object is stored,
	 * so a later removal can tell whether the stored object still has that id.
	 */
	private GameObject[] shieldObjects;
	private int[] shieldUIDs;
	private GameObject[] standObjects;
	private int[] standUIDs;
	/**
	 * Seed type codes share one numbering: 0 marks an empty slot, odd codes are firing plants, and
	 * the even codes are shields and stands. Each *_ANIMATION constant is the animation index
	 * given to the spawned object.
	 */
	public static final int STRIDER = 14;
	public static final int FIRE_NONE = 0;
	public static final int FIRE_STRAIGHT = 1;
	private static final int FIRE_STRAIGHT_ANIMATION = 0;
	public static final int FIRE_3_WAY = 3;
	private static final int FIRE_3_WAY_ANIMATION = 1;
	public static final int FIRE_UP = 5;
	private static final int FIRE_UP_ANIMATION = 3;
	public static final int FIRE_5_WAY = 11;
	private static final int FIRE_5_WAY_ANIMATION = 6;
	public static final int FIRE_DUAL = 9;
	private static final int FIRE_DUAL_ANIMATION = 5;
	public static final int FIRE_AIM = 13;
	private static final int FIRE_AIM_ANIMATION = 8;
	public static final int FIRE_SPRINKLER = 7;
	private static final int FIRE_SPRINKLER_ANIMATION = 4;
	public static final int SHIELD_HIGH_RANK = 2;
	private static final int SHIELD_HIGH_RANK_ANIMATION = 2;
	private static final int SHIELD_HIGH_RANK_ANIMATION_2 = 9;
	public static final int SHIELD_IGLOO = 6;
	public static final int SHIELD_LOW_RANK = 4;
	public static final int SHIELD_UNKNOWN_2 = 10;
	public static final int STANDABLE_NACKROS = 8;
	public static final int STANDABLE_NACKROS_ANIMATION = 7;
	public static final int STANDABLE_THORN = 12;
	public static final int STANDABLE_THORN_ANIMATION = 10;
	/**
	 * Capacity of the ring buffers. With one shield slot, every new shield replaces the previous
	 * one.
	 */
	private static final int MAX_SHIELDS = 1;
	private static final int MAX_STANDS = 5;
	int currentSeed;
	Image2D iconSelector;
	Image2D[] typeIcons;
	ColorFormatedText[] typeNames;
	/**
	 * Slot i holds type[i] and power[i], with power from 0 to 8. add fills the first empty slot
	 * and only clear empties slots, so filled slots always run from index 0 without gaps.
	 * Selection and layout code rely on this.
	 */
	int[] power = new int[20];
	int[] type = new int[20];
	private Script shieldRemoveScript;
	private V2 backgroundPosition;
	private int shieldObjectIndex;
	private int standObjectIndex;

	private Script shieldScript;

	public SeedCollection(Engine engine, Image2D shieldMeterBkg, Image2D powerMeter, Image2D redMeter){
		// Both tables are indexed by type code minus 1, so STRIDER (14) uses index 13.
		typeNames = new ColorFormatedText[15];
		typeIcons = new Image2D[15];
		pow = new CharacterIntArray(2);
		seedSelectSound = engine.soundEffectCollection.get("sounds/soft_clinc.wav");
		mainStriderWeaponInit = new GameObject();
		mainStriderWeaponInit.setProperties(engine.getGameObjectPropertiesCollection().get("strider_weapon.g2d"));
		this.powerMeter = powerMeter;
		this.shieldMeterBkg = shieldMeterBkg;
		this.redMeter = redMeter;
		shieldObjects = new GameObject[MAX_SHIELDS];
		shieldUIDs = new int[MAX_SHIELDS];

		standObjects = new GameObject[MAX_STANDS];
		standUIDs = new int[MAX_STANDS];

		// Maps a power level (0 to 8) to the animation of a fired shot. For example, power 3 gives
		// FIRE_SPRINKLER_ANIMATION (4), and power 5 gives FIRE_5_WAY_ANIMATION (6).
		powerToFireAnimation = new int[10];
		powerToFireAnimation[0] = FIRE_STRAIGHT_ANIMATION;
		powerToFireAnimation[1] = SHIELD_HIGH_RANK_ANIMATION;
		powerToFireAnimation[2] = FIRE_UP_ANIMATION;
		powerToFireAnimation[3] = FIRE_SPRINKLER_ANIMATION;
		powerToFireAnimation[4] = FIRE_DUAL_ANIMATION;
		powerToFireAnimation[5] = FIRE_5_WAY_ANIMATION;
		powerToFireAnimation[6] = STANDABLE_NACKROS_ANIMATION;
		powerToFireAnimation[7] = FIRE_AIM_ANIMATION;
		powerToFireAnimation[8] = SHIELD_HIGH_RANK_ANIMATION_2;

		typeIcons[0] = engine.imageCollection.getImage("icon_0.png");
		typeIcons[1] = engine.imageCollection.getImage("icon_1.png");
		typeIcons[2] = engine.imageCollection.getImage("icon_2.png");
		typeIcons[3] = engine.imageCollection.getImage("icon_3.png");
		typeIcons[4] = engine.imageCollection.getImage("icon_4.png");
		typeIcons[5] = engine.imageCollection.getImage("icon_5.png");
		typeIcons[6] = engine.imageCollection.getImage("icon_6.png");
		typeIcons[7] = engine.imageCollection.getImage("icon_7.png");
		typeIcons[8] = engine.imageCollection.getImage("icon_8.png");
		typeIcons[9] = engine.imageCollection.getImage("icon_9.png");
		typeIcons[10] = engine.imageCollection.getImage("icon_10.png");
		typeIcons[11] = engine.imageCollection.getImage("icon_11.png");
		typeIcons[12] = engine.imageCollection.getImage("icon_12.png");
		typeIcons[13] = engine.imageCollection.getImage("icon_13.png");

		iconSelector = engine.imageCollection.getImage("icon_selection.png");

		type[0] = FIRE_NONE;

		typeNames[0] = new ColorFormatedText("Obtained <255,128,0>Fire Verbascum");
		typeNames[1] = new ColorFormatedText("Obtained <0,192,255>Towering Abelia");
		typeNames[2] = new ColorFormatedText(" Obtained <255,128,0>3-Way Delonix");
		
		typeNames[3] = new ColorFormatedText("[Low Shield]");
		typeNames[4] = new ColorFormatedText("Obtained <255,128,0>Skyward Orchid");
		typeNames[5] = new ColorFormatedText("[Igloo]");
		typeNames[6] = new ColorFormatedText("Obtained <255,128,0>Sprinkler Abies");

		typeNames[7] = new ColorFormatedText("  Obtained <0,192,255>Water Lily");
		typeNames[8] = new ColorFormatedText("  Obtained <255,128,0>Dual Rose");
		typeNames[9] = new ColorFormatedText("[???]");
		typeNames[10] = new ColorFormatedText("Obtained <255,128,0>5-Way Bergenia");
		
		typeNames[11] = new ColorFormatedText("  Obtained <0,192,255>Stand Inula");
		typeNames[12] = new ColorFormatedText("  Obtained <255,128,0>Aiming Eurya");
		typeNames[13] = new ColorFormatedText(" Obtained <128,255,128>The Strider!");

		shieldRemoveScript = engine.getScriptCollection().get("shield_remove.txt");
		shieldScript = engine.getScriptCollection().get("shield_hirank.txt");
		this.engine = engine;
	}

	/**
	 * Empties the inventory, then fills five slots with different types, each at the top power of
	 * 8.
	 */
	public void clearWithPower() {
		clear();
		type[0] = FIRE_5_WAY;
		power[0] = 8;
		type[1] = SHIELD_HIGH_RANK;
		power[1] = 8;
		type[2] = FIRE_UP;
		power[2] = 8;
		type[3] = STANDABLE_THORN;
		power[3] = 8;
		type[4] = FIRE_3_WAY;
		power[4] = 8;
	}

	/**
	 * Also returns the selection to slot 0, because the old index could point at a slot that is
	 * now empty.
	 */
	public void clear() {
		currentSeed = 0;
		for (int i = 0; i < type.length; i++) {
			type[i] = 0;
			power[i] = 0;
		}
		type[0] = FIRE_NONE;
	}

	public int getCurrentSeedType() {
		return type[currentSeed];
	}

	/**
	 * After addShield, shieldObjectIndex points at the oldest entry, which is the next one to be
	 * overwritten. The removal script starts only if that object exists, is active and still has
	 * the id recorded when it was stored.
	 */
	public void removeShield() {
		if (shieldObjects[shieldObjectIndex] != null) {
			if (shieldObjects[shieldObjectIndex].active) {
				if (shieldObjects[shieldObjectIndex].id == shieldUIDs[shieldObjectIndex]) {
					shieldObjects[shieldObjectIndex].scriptHolder.init(shieldRemoveScript);
				}
			}
		}
	}

	/**
	 * Same checks as removeShield, applied to the stand ring. Stands are also given
	 * shieldRemoveScript.
	 */
	public void removeStand() {
		if (standObjects[standObjectIndex] != null) {
			if (standObjects[standObjectIndex].active) {
				if (standObjects[standObjectIndex].id == standUIDs[standObjectIndex]) {
					standObjects[standObjectIndex].scriptHolder.init(shieldRemoveScript);
				}
			}
		}
	}

	/**
	 * Advances the write index modulo the capacity. With MAX_SHIELDS of 1, the index stays at 0.
	 */
	public void addShield(GameObject shield) {
		shieldObjects[shieldObjectIndex] = shield;
		shieldUIDs[shieldObjectIndex] = shield.id;
		shieldObjectIndex++;
		shieldObjectIndex %= MAX_SHIELDS;
	}
	
	/**
	 * With five slots, the sixth stand wraps to index 0, so the next removeStand targets the first
	 * stand.
	 */
	public void addStand(GameObject stand) {
		standObjects[standObjectIndex] = stand;
		standUIDs[standObjectIndex] = stand.id;
		standObjectIndex++;
		standObjectIndex %= MAX_STANDS;
	}

	/**
	 * A new shield or stand asks its predecessor to remove itself before taking that predecessor's
	 * ring slot. Stands are created in the ENEMY group, other shields in MAIN, and firing plants
	 * in NON_INTERACTIVE.
	 */
	public void seedPlanted(int seedType, GameObject floristObject, GameObject mainFlowers, Script script) {
		GameObject object;
		// Even seed types are shields or stands, odd ones are firing plants
		if ((seedType & 1) == 0) {
			if (seedType == STANDABLE_NACKROS || seedType == STANDABLE_THORN) {
				removeStand();
				object = engine.gameObjectManager.addObject(GameObjectManager.ENEMY, mainFlowers, script);
				addStand(object);
			} else {
				removeShield();
				object = engine.gameObjectManager.addObject(GameObjectManager.MAIN, mainFlowers, script);
				addShield(object);
			}
		} else {
			object = engine.gameObjectManager.addObject(GameObjectManager.NON_INTERACTIVE, mainFlowers, script);
		}
		if (object != null) {
			// Energy comes from the power of the currently selected slot, not from seedType. For
			// example, power 8 gives (8+1)*300 = 2700.
			object.energy = (power[currentSeed] + 1) * 300;
			object.energyMax = object.energy;
			if (seedType == SHIELD_HIGH_RANK) {
				object.animationRunnerVariables.setAnimation(SHIELD_HIGH_RANK_ANIMATION);
				object.scriptHolder.init(shieldScript);
			} else if (seedType == STANDABLE_NACKROS || seedType == STANDABLE_THORN) {
				object.collisionStandable = true;
				object.collisionWith = 2;
				if (seedType == STANDABLE_NACKROS) {
					object.animationRunnerVariables.setAnimation(STANDABLE_NACKROS_ANIMATION);
				} else {
					object.animationRunnerVariables.setAnimation(STANDABLE_THORN_ANIMATION);
				}
			} else if (seedType == FIRE_STRAIGHT) {
				object.animationRunnerVariables.setAnimation(FIRE_STRAIGHT_ANIMATION);
			} else if (seedType == FIRE_3_WAY) {
				object.animationRunnerVariables.setAnimation(FIRE_3_WAY_ANIMATION);
			} else if (seedType == FIRE_UP) {
				object.animationRunnerVariables.setAnimation(FIRE_UP_ANIMATION);
			} else if (seedType == FIRE_SPRINKLER) {
				object.animationRunnerVariables.setAnimation(FIRE_SPRINKLER_ANIMATION);
			} else if (seedType == FIRE_DUAL) {
				object.animationRunnerVariables.setAnimation(FIRE_DUAL_ANIMATION);
			} else if (seedType == FIRE_5_WAY) {
				object.animationRunnerVariables.setAnimation(FIRE_5_WAY_ANIMATION);
			} else if (seedType == FIRE_AIM) {
				object.animationRunnerVariables.setAnimation(FIRE_AIM_ANIMATION);
			}
		}
	}

	/**
	 * Returns true only when the picked-up type was already at full power.
	 */
	public boolean pickedUp(int extraInteger) {
		return add(extraInteger);
	}

	public boolean exists(int extraInteger) {
		for (int i = 0; i < type.length; i++) {
			if (type[i] == extraInteger) {
				return true;
			}
		}
		return false;
	}

	public int numberOfSelectable() {
		int count = 0;
		for (int i = 0; i < type.length; i++) {
			if (type[i] != 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Starts a 60-frame blink on the affected slot. An existing type gains one power level, capped
	 * at 8. A new type takes the first empty slot; stand types and STRIDER start at 8, all others
	 * at 0. If all 20 slots hold other types, nothing changes except the blink.
	 */
	private boolean add(int extraInteger) {
		lastPickedUpBlink = 60;
		boolean maxed = false;
		for (int i = 0; i < type.length; i++) {
			if (type[i] == extraInteger) {
				lastPickedUp = i;
				if (power[i] < 8) {
					power[i]++;
				} else {
					maxed = true;
				}
				break;
			} else if (type[i] == 0) {
				lastPickedUp = i;
				type[i] = extraInteger;
				if (type[i] == STANDABLE_NACKROS || type[i] == STANDABLE_THORN || type[i] == STRIDER) {
					power[i] = 8;
				}
				break;
			}
		}
		return maxed;
	}

	private float selectorAlpha = 0.5f;
	private float selectorAlphaDir = 0.03f;
	private Script nullScript = new Script();
	private int lastPickedUpBlink;
	private int lastPickedUp;

	/**
	 * Called once per frame. Each call shortens the pickup blink by one frame, and icons are
	 * spaced 20 px apart.
	 */
	public void drawHud(Font font) {
		if (lastPickedUpBlink > 0) {
			lastPickedUpBlink--;
		}

		int x = getXPositionForIndex(0);
		int y = 16;
		for (int i = 0; i < type.length; i++) {
			if (type[i] != 0) {
				if (currentSeed == i) {
					drawIcon(i, x, y, true, font);
				} else {
					drawIcon(i, x, y, false, font);
				}
				x += 20;
			}
		}
	}

	/**
	 * Returns 0 when the type is not held.
	 */
	public int getXPositionForType(int type) {
		for (int i = 0; i < this.type.length; i++) {
			if (this.type[i] == type) {
				return getXPositionForIndex(i);
			}
		}
		return 0;
	}

	/**
	 * Centres the row of filled slots on x = 176, offset by 10 px. With three icons the width is
	 * 60, so index 0 lands at 176-30+10 = 156, then 176 and 196.
	 */
	private int getXPositionForIndex(int index) {
		int width = 0;
		for (int i = 0; i < type.length; i++) {
			if (type[i] != 0) {
				width += 20;
			}
		}
		return 176 - width / 2 + 10 + index * 20;
	}

	/**
	 * Unselected icons are drawn at alpha 0.7. The icon table is indexed by type code minus 1.
	 */
	private void drawIcon(int typeN, int x, int y, boolean selected, Font font) {
		float alpha = 0.7f;
		float brightness = 1.0f;
		if (lastPickedUpBlink > 0) {
			if (typeN == lastPickedUp) {
				// Blacks the icon out (brightness 0) for 2 of every 4 frames while the blink runs.
				if (lastPickedUpBlink % 4 < 2) {
					brightness = 0;
				}
			}
		}
		int typeIndex = type[typeN]-1;
		int powerLevel = power[typeN]+1;		
		typeIcons[typeIndex].draw(x, y, 0, 0, 0, 1, 1, selected?1.0f:alpha, 1, 1, 3, brightness, brightness, brightness,false);
		// Power 0 to 8 becomes a fill of 1/9 to 9/9. At power 8 the fill is exactly 1.0f, so
		// drawMeter shows the red meter.
		float fill = powerLevel/9f;
		drawMeter(x - 9, y + 14, fill, selected?1.0f:alpha, brightness);
		if (selected) {
			// Pulses the selector alpha by 0.03 per drawn frame, reversing direction when it
			// reaches 0.4 or below, or 1.0 or above.
			selectorAlpha += selectorAlphaDir;
			if (selectorAlpha <= 0.4f || selectorAlpha >= 1.0f) {
				selectorAlphaDir = -selectorAlphaDir;
			}
			iconSelector.draw(x, y, 0, 0, 0, 1, 1, selectorAlpha, 1, 1, 3, brightness, brightness, brightness,false);
		}
	}

	/**
	 * Because filled slots are contiguous, stepping below 0 wraps to the last filled slot, at
	 * index count-1. The sound plays only when there is more than one seed to choose from.
	 */
	public void moveSelectionLeft() {
		if (numberOfSelectable() == 0) {
			return;
		}
		if (numberOfSelectable() > 1) {
			seedSelectSound.play(1, false);
		}
		currentSeed--;
		if (currentSeed < 0) {
			currentSeed = numberOfSelectable() - 1;
		}
	}

	/**
	 * Stepping onto an empty slot wraps back to slot 0.
	 */
	public void moveSelectionRight() {
		currentSeed++;
		if (type[currentSeed] == 0) {
			currentSeed = 0;
		}
		if (numberOfSelectable() > 1) {
			seedSelectSound.play(1, false);
		}
	}

	/**
	 * Finds the seed type from the shot's fire animation and reads that seed's power; an unmatched
	 * animation leaves the power at 0. For example, power 5 gives energy (5+1)*80 = 480, and the
	 * animation becomes powerToFireAnimation[5]. Aiming shots are also pointed at the running
	 * enemy closest to the shot.
	 */
	public void plantFired(GameObject shot, int fireAnim) {
		int pow = 0;
		if (fireAnim == FIRE_STRAIGHT_ANIMATION) {
			pow = getPowerFor(FIRE_STRAIGHT);
		}
		if (fireAnim == FIRE_3_WAY_ANIMATION) {
			pow = getPowerFor(FIRE_3_WAY);
		}
		if (fireAnim == FIRE_UP_ANIMATION) {
			pow = getPowerFor(FIRE_UP);
		}
		if (fireAnim == FIRE_5_WAY_ANIMATION) {
			pow = getPowerFor(FIRE_5_WAY);
		}
		if (fireAnim == FIRE_DUAL_ANIMATION) {
			pow = getPowerFor(FIRE_DUAL);
		}
		if (fireAnim == FIRE_SPRINKLER_ANIMATION) {
			pow = getPowerFor(FIRE_SPRINKLER);
		}
		if (fireAnim == FIRE_AIM_ANIMATION) {
			pow = getPowerFor(FIRE_AIM);
			GameObject enemy = engine.gameObjectManager.getRunningObjects(GameObjectManager.ENEMY).getClosestObject(shot.position, false);
			shot.aimAt(enemy, backgroundPosition, nulloffset);
		}

		shot.energy = (pow + 1) * 80;
		shot.energyMax = shot.energy;
		shot.animationRunnerVariables.setAnimation(powerToFireAnimation[pow]);
	}

	private int[] powerToFireAnimation;

	/**
	 * Uses the first slot holding the type. A type that is not held reports 0, the same as a newly
	 * picked-up weapon.
	 */
	private int getPowerFor(int seedType) {
		for (int i = 0; i < type.length; i++) {
			if (type[i] == seedType) {
				return power[i];
			}
		}
		return 0;
	}

	/**
	 * Text is indexed by type code minus 1. Codes of 0 or below return null.
	 */
	public ColoredCharacterIntArray getTextFor(int extraInteger) {
		if (extraInteger > 0) {
			return typeNames[extraInteger - 1].getColoredText();
		}
		return null;
	}

	CharacterIntArray pow;

	/**
	 * The background is drawn at depth 4, and the meter on top at depth 4.1. A full meter uses the
	 * red image. Otherwise powerMeter is drawn with fill where the other two calls pass 1.
	 */
	public void drawMeter(float x, float y, float fill, float alpha, float brightness) {
		shieldMeterBkg.draw(x, y, -8, 0, 0, 1, 1, alpha, 1, 1, 4, 1, 1, 1,false);
		if (fill == 1.0f) {
			redMeter.draw(x, y, -8, 0, 0, 1, 1, alpha, 1, 1, 4.1f, brightness, brightness, brightness,false);
		} else {
			powerMeter.draw(x, y, -8, 0, 0, 1, 1, alpha, fill, 1, 4.1f, 1, brightness, brightness,false);
		}
	}

	public void setBackgroundPosition(V2 backgroundPosition) {
		this.backgroundPosition = backgroundPosition;
	}

	/**
	 * Empties the inventory, then stocks two low-power weapons.
	 */
	public void setDemoMode() {
		clear();
		type[0] = FIRE_STRAIGHT;
		power[0] = 1;
		type[1] = FIRE_UP;
		power[1] = 2;
	}

	/**
	 * Resets the reused template on each call, then passes it to addObject as a MAIN_BULLET. A
	 * seed object mirrored with x == 1 makes the bullet travel at 180 degrees, mirrored. Energy
	 * 9*80 = 720 equals the energy of a shot fired at power 8.
	 */
	public void striderAction(GameObject seedObject) {
		mainStriderWeaponInit.position.init(seedObject.position);
		mainStriderWeaponInit.movement.speed = 6.0f;
		mainStriderWeaponInit.movement.angle = 0;
		mainStriderWeaponInit.mirrored.x = 1;
		if(seedObject.mirrored.x==1){
			mainStriderWeaponInit.mirrored.x =-1;
			mainStriderWeaponInit.movement.angle = 180.0f;
		}
		mainStriderWeaponInit.energy = 9 * 80;
		mainStriderWeaponObject = engine.gameObjectManager.addObject(GameObjectManager.MAIN_BULLET, mainStriderWeaponInit, nullScript);
	}
}
