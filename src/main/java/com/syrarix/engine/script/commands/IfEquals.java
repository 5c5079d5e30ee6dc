/*
 * Guards the next block with an equality test between a property and a value.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "if_equals property value": the next block runs only when property == value.
 */
public class IfEquals extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // Floats are compared exactly, so values built up by repeated adds may miss an equality
        // they seem to meet, and the block is then skipped.
        return runNextBlockIf(property.get(go, sr) == value.getValue(go, sr), go, sr, holder);
    }
}
