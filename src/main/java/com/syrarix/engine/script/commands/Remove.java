/*
 * Script command that deactivates the running object and ends its script by returning true.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "remove": takes the object out of the game; the script stops.
 */
public class Remove extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        go.active = false;
        // This is the only true return among the commands, so rows after a remove are never
        // reached.
        return true;
    }
}
