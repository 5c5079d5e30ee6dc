/*
 * Holds the pending state of one smart bomb: a frame delay, a hit count, a private copy of the
 * object whose area it covers, the originating object and a camera position.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.util.V2;

public class DelayedSmartBomb {
    public GameObject gameObjectWithArea;
    // Original object
    public int objectArray;
    public int hits;
    public int delay;
    public boolean evenUncollidables;
    public GameObject byGameObject;
    public V2 cameraPosition;

    public DelayedSmartBomb() {
        gameObjectWithArea = new GameObject();
    }

    public void set(int delay, int hits, GameObject gameObjectWithArea, int origArray,
            GameObject byObject, boolean evenUncollidables, V2 pos) {
        this.delay = delay;
        this.hits = hits;
        // Copies the given object's state into the instance owned here, with delay 0 and id 0,
        // using that object's current script. Later changes to the source's copied values do not
        // reach this copy.
        this.gameObjectWithArea.init(0, gameObjectWithArea, gameObjectWithArea.scriptHolder.script, 0);
        this.objectArray = origArray;
        // Stores the caller's V2 reference itself, not its values.
        this.cameraPosition = pos;
        this.byGameObject = byObject;
        this.evenUncollidables = evenUncollidables;
    }
}
