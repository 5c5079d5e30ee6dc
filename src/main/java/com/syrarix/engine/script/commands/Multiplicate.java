/*
 * Script command that reads a property, multiplies it by the value and writes the product back to
 * the same property.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "mul property value": property *= value.
 */
public class Multiplicate extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // Integer properties truncate the product when it is written, so energy 5 multiplied by
        // 1.5 stores 7.
        property.set(go, sr, property.get(go, sr) * value.getValue(go, sr));
        return false;
    }
}
