/*
 * Holds one player's state as public mutable fields, written by the player class constructors and
 * read and changed by the player methods and PlayerUtil through the same shared instance. Static
 * constants name the ability and weapon codes, and those codes also index the display-text arrays.
 */
package com.syrarix.games;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;

public class PlayerVariables {

    /**
     * Ability codes index abilityText directly.
     */
    public static final int ABILITY_NONE = 0;
    public static final int ABILITY_JUMP = 1;
    public static final int ABILITY_DASH = 2;
    public static final int DASH_INIT_TIME = 30;
    public int dash;
    public int dashDir;

    // secondary weapons
    public static final int NONE = -1;
    public static final int GRENADE = 0;
    public static final int LASER = 1;
    public static final int HOMING = 2;
    public static final int ROCKET = 3;

    public static final int DEAD_FLASH_COUNTER = 180;
    /**
     * makeDead loads dead with this value.
     */
    public static final int DEAD_COUNTER = 180;

    /**
     * Instance fields despite the constant-style names: each player constructor overwrites these
     * three.
     */
    public float DEFAULT_MOVE_SPEED = 2.0f;
    public int MAX_FIRE_POWER = 3;
    public int MAX_SHIELD_POWER = 3;
    public int firePower;
    public int fireCounter;
    public int FIRECOUNTER_MAX = 30;
    public int currentSecondaryWeapon = NONE;
    public int lastFiredSecondaryWeaponCounter;
    public String[] secondaryWeaponText = new String[]{"-", "Grenade", "Laser", "Homing", "Rocket"};

    public int dead = 0;
    /**
     * Shield power serves as lives; makeDead lowers it by one per death.
     */
    public int shieldPower = 3;

    /**
     * true until cleared, so isDead() reports a fresh record as dead.
     */
    public boolean gameOver = true;
    public boolean active;
    public int score;


    public int abilityType = ABILITY_NONE;
    public String[] abilityText = new String[]{"-", "Jump", "Dash"};
    /**
     * Both constructors rewrite the first two entries with the same values.
     */
    public float[] jumpPowerValues = new float[]{5.0f, 5.7f, 6.5f, 7.0f};
    public boolean jumpIsOk;
    public int mainSphereCounter = 0;
    public boolean createMainSphere;
    public Script mainSphereScript;
    public Script homingScript;

    public String[] hostageDialogs = new String[] {"dialog_1", "dialog_2", "dialog_3", "dialog_4", "dialog_5", "dialog_6", "dialog_7", "dialog_8",
                                            "dialog_2_1", "dialog_2_2", "dialog_2_3"};

    public float mainCharacterSpeed;
    public int undeadFlashingCounter;
    public GameObject mainCharacter;
    public GameObject mainGubbe;
    public GameObjectProperties mainProp;
    public MainPodCollection mainPodCollection;
    public GameObject mainSphere;
    public GameObject smartBomb;
    public Script mainGubbeScript;
    public int startX;
    public int startY;
    public int playerNumber;

    public int lastLeftPressTimer = 0;
    public int lastRightPressTimer = 0;
}
