/*
 * Prints a property's name and current value to standard output, for the running object.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "print name": prints the name and the value of that property.
 */
public class DebugPrinter extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // Rows of a skipped block run against ScriptHolder.empty, so nothing is printed for them.
        if (go != ScriptHolder.empty) {
            System.out.println(property.getName() + " " + property.get(go, sr));
        }
        return false;
    }
}
