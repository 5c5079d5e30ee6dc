/*
 * Adds a random share of the row's value to a property of the running object.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "add_random property value": adds a random amount from 0 up to value to the property.
 */
public class AddRandom extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // The value is evaluated on every run and scaled by the random factor: value 10 with a
        // factor of 0.3 adds 3, and a negative value subtracts.
        property.set(go, sr, property.get(go, sr) + (float) (StaticHolder.Math.random() * value.getValue(go, sr)));
        return false;
    }
}
