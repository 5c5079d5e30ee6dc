/*
 * Resolves a script name to one of the predefined slots once, in the constructor, and then reads
 * or writes that slot for whichever object a row runs on. get and set switch on the stored index:
 * the variables live in the object's ScriptHolder, the events and camera_move in the shared
 * GlobalEvents, and the rest on the GameObject or through the EngineCallback. Booleans read as 1
 * or 0, and any nonzero write counts as true. Integer slots truncate the floats written to them.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.util.V2;

/**
 * A named property of the object running a script (or of the global events). Like the command
 * lookup, a name resolves to the first predefined name it contains; any other name reads 0 and
 * ignores writes.
 */
public class Property {

    /**
     * Predefined names, indexed by the constants below. No name may contain an earlier one or a
     * command word.
     */
    public static String[] properties = {
            "variable0", "variable1", "variable2", "variable3", "variable4",
            "event0", "event1", "event2", "event3", "event4", "event5", "event6", "event7", "event8", "event9",
            "camera_move", "position_x", "position_y", "angle", "speed", "rotation", "alpha", "visible",
            "animation", "energy", "extra_integer", "collision_active", "bullet_pattern", "player_direction"};

    /**
     * Events 0 to 9 sit at indices 5 to 14, so "event3" has index 8 and maps to slot 8 minus 5,
     * which is 3.
     */
    private static final int FIRST_EVENT = 5;
    private static final int CAMERA_MOVE = 15;
    private static final int POSITION_X = 16;
    private static final int POSITION_Y = 17;
    private static final int ANGLE = 18;
    private static final int SPEED = 19;
    private static final int ROTATION = 20;
    private static final int ALPHA = 21;
    private static final int VISIBLE = 22;
    private static final int ANIMATION = 23;
    private static final int ENERGY = 24;
    private static final int EXTRA_INTEGER = 25;
    private static final int COLLISION_ACTIVE = 26;
    /** Write-only: fires the game's bullet pattern of that number from the object. */
    private static final int BULLET_PATTERN = 27;
    /** Read-only: the angle that moves the object toward the player (its own angle without one). */
    private static final int PLAYER_DIRECTION = 28;

    private String name;
    /**
     * The index stays -1 when no predefined name matches; -1 falls to the default branches, where
     * get returns 0 and set changes nothing.
     */
    private int index = -1;

    public Property(String name) {
        this.name = name;
        // The scan runs in array order and stops at the first hit, so "my_speed" resolves to
        // speed, index 19.
        for (int i = 0; i < properties.length; i++) {
            if (StaticHolder.StringFunctions.contains(name, properties[i])) {
                index = i;
                break;
            }
        }
    }

    public Property(String name, ValueInterface value, GameObjectManager gameObjectManager) {
        this(name);
    }

    public String getName() {
        return name;
    }

    public float get(GameObject go, ScriptRunner sr) {
        switch (index) {
            case 0:
                // The five variables are per object and are kept in its ScriptHolder.
                return go.scriptHolder.variable0;
            case 1:
                return go.scriptHolder.variable1;
            case 2:
                return go.scriptHolder.variable2;
            case 3:
                return go.scriptHolder.variable3;
            case 4:
                return go.scriptHolder.variable4;
            case CAMERA_MOVE:
                return sr.globalEvents.cameraMove ? 1 : 0;
            case POSITION_X:
                return go.position.x;
            case POSITION_Y:
                return go.position.y;
            case ANGLE:
                return go.movement.angle;
            case SPEED:
                return go.movement.speed;
            case ROTATION:
                return go.rotation;
            case ALPHA:
                return go.alpha;
            case VISIBLE:
                return go.visible ? 1 : 0;
            case ANIMATION:
                return go.animationRunnerVariables.animation;
            case ENERGY:
                return go.energy;
            case EXTRA_INTEGER:
                return go.extraInteger;
            case COLLISION_ACTIVE:
                return go.collisionActive ? 1 : 0;
            case PLAYER_DIRECTION:
                // With no player position the object's own angle is returned, so "set angle
                // player_direction" leaves the angle unchanged.
                V2 player = sr.globalEvents.engineCallback.getPlayerPosInScreenSpace();
                if (player == null) {
                    return go.movement.angle;
                }
                // Both points are in screen space; the object's position is converted using the
                // background position from the callback.
                V2 pos = go.getScreenSpacePosition(sr.globalEvents.engineCallback.getBackgroundPosition());
                // atan2 yields -180 to 180 degrees; an object at (100, 50) with the player at
                // (100, 150) gives atan2(-100, 0), which is -90.
                return (float) java.lang.Math.toDegrees(java.lang.Math.atan2(pos.y - player.y, pos.x - player.x));
            default:
                // Indices 5 to 14 are the events; anything else, including -1 and bullet_pattern,
                // reads 0.
                if (index >= FIRST_EVENT && index < CAMERA_MOVE) {
                    return sr.globalEvents.getEvent(index - FIRST_EVENT);
                }
                return 0;
        }
    }

    /**
     * Writes from rows of a skipped block (run on ScriptHolder.empty) are dropped.
     */
    public void set(GameObject go, ScriptRunner sr, float value) {
        if (go == ScriptHolder.empty) {
            return;
        }
        switch (index) {
            case 0:
                go.scriptHolder.variable0 = value;
                break;
            case 1:
                go.scriptHolder.variable1 = value;
                break;
            case 2:
                go.scriptHolder.variable2 = value;
                break;
            case 3:
                go.scriptHolder.variable3 = value;
                break;
            case 4:
                go.scriptHolder.variable4 = value;
                break;
            case CAMERA_MOVE:
                // The flag is shared by all scripts of the scene: one script writing 0 stops
                // scrolling for every object until another script writes a nonzero value or
                // GlobalEvents.reset runs.
                sr.globalEvents.cameraMove = value != 0;
                break;
            case POSITION_X:
                go.position.x = value;
                break;
            case POSITION_Y:
                go.position.y = value;
                break;
            case ANGLE:
                go.movement.angle = value;
                break;
            case SPEED:
                go.movement.speed = value;
                break;
            case ROTATION:
                go.rotation = value;
                break;
            case ALPHA:
                go.alpha = value;
                break;
            case VISIBLE:
                go.visible = value != 0;
                break;
            case ANIMATION:
                // The animation is changed through setAnimation rather than by writing the field,
                // and 2.9 becomes animation 2.
                go.animationRunnerVariables.setAnimation((int) value);
                break;
            case ENERGY:
                // The (int) cast truncates toward zero, so -1.5 stores -1 and 3.9 stores 3.
                go.energy = (int) value;
                break;
            case EXTRA_INTEGER:
                go.extraInteger = (int) value;
                break;
            case COLLISION_ACTIVE:
                go.collisionActive = value != 0;
                break;
            case BULLET_PATTERN:
                // Nothing is stored here, so a later read of bullet_pattern gives 0.
                sr.globalEvents.engineCallback.fireBulletPattern((int) value, go);
                break;
            // player_direction, -1 and every unmatched name land here; only the event indices
            // write anything.
            default:
                if (index >= FIRST_EVENT && index < CAMERA_MOVE) {
                    // Events hold ints, so "set event2 1.7" stores 1.
                    sr.globalEvents.setEvent(index - FIRST_EVENT, (int) value);
                }
        }
    }
}
