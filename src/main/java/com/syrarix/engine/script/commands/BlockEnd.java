/*
 * Closes a script block by handing control to the holder's blockEnd.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "}": closes a block, jumping back while its loop count lasts.
 */
public class BlockEnd extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // Returning false keeps rows running in this frame after the holder has decided where to
        // go on.
        holder.blockEnd();
        return false;
    }
}
