/*
 * Holds the ten event slots and the camera flag that Property reads and writes for every script,
 * plus the EngineCallback that scripts reach through sr.globalEvents.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameadapters.EngineCallback;

/**
 * State shared by all scripts of a scene and the game: numbered event slots and whether the
 * camera scrolls. Scripts reach the game's callback through it.
 */
public class GlobalEvents {

    public static final int MAX_EVENTS = 10;

    public EngineCallback engineCallback;
    public boolean cameraMove = true;
    /**
     * Only indices 0 to 9 are valid; any other index makes setEvent and getEvent throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] events = new int[MAX_EVENTS];

    public GlobalEvents(EngineCallback engineCallback) {
        this.engineCallback = engineCallback;
    }

    public void setEvent(int index, int value) {
        events[index] = value;
    }

    public int getEvent(int index) {
        return events[index];
    }

    /**
     * Clears every event and lets the camera scroll again.
     */
    public void reset() {
        for (int i = 0; i < MAX_EVENTS; i++) {
            events[i] = 0;
        }
        cameraMove = true;
    }
}
