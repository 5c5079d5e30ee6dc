package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.GlobalEvents;

/**
 * Takes care of executing the running process of scripts.
 */
public class ScriptRunner {

    /**
     * The runner keeps no per-object state, so one instance can serve many objects.
     */
    public GlobalEvents globalEvents;

    public ScriptRunner(GlobalEvents globalEvents) {
        this.globalEvents = globalEvents;
    }

    public void runFrame(GameObject actualObject) {

        // One frame: the holder runs rows until a command ends the frame or the script ends.
        actualObject.scriptHolder.runOnce(this, actualObject);

    }

    public void runFrames(GameObject actualObject, int frames) {

        // A frame count of zero or less runs nothing.
        for (int i = 0; i < frames; i++) {
            runFrame(actualObject);

        }
    }

    /**
     * Sets the current script unit to its initial values, so that it can be
     * run from the start.
     *
     * @param actualObject
     */
    public void reset(GameObject actualObject) {

        // resets a script... that was interrupted while it was running
        actualObject.scriptHolder.reset();

    }


}
