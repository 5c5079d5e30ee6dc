/*
 * Holds one placed object entry read from a scene file: what to spawn, where it starts, how it
 * moves and when Scene activates it. Scene.load fills the fields, Scene.update sets activated and
 * copies the entry into a GameObject, and Scene.reset clears activated again.
 */
package com.syrarix.engine.scene;

import com.syrarix.engine.gameobject.GameObjectProperties;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

public class GameObjectInit {

    public static final int TIME = 1;
    public static final int EVENT = 2;

    /**
     * Bit flags for activationCameraSide; unless the value equals ALL, Scene requires the start
     * position to lie beyond at least one flagged camera edge.
     */
    public static final int LEFT  = 0b0001;
    public static final int RIGHT = 0b0010;
    public static final int UP    = 0b0100;
    public static final int DOWN  = 0b1000;
    public static final int ALL   = LEFT | RIGHT | UP | DOWN;

    public static final int CAMERA_POS = 0;
    public static final int EVENT_TO_CAMERA_POS = 3;

    public String gameObjectFilename;
    public GameObjectProperties gameObjectProperties;

    public boolean mirroredX;
    public boolean mirroredY;

    public String scriptFilename;
    public Script script;

    public V2 startPosition = new V2();

    public float speed;
    public float rotation;
    public float direction;

    public boolean activated;
    public boolean relativeToScreen = false;
    public int activationType = CAMERA_POS;
    public int activationTime;
    public float activationPadding = 32f;
    public int activationCameraSide = ALL;

    public int destroyedOrPickedUpTrackerIndex = -1;
    public TrackedGameObjectInits destroyedOrPickedUpTracker = null;

    public int extraInteger;

    public int animation;

}
