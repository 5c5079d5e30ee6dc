/*
 * Opens a script block through the holder, using the loop count left by the row before it.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "{": opens a block with the loop count set by the row before it.
 */
public class BlockStart extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        holder.blockStart();
        // The count belongs to this block only; a later block without loop row runs once.
        holder.lastLoopTimeInit = 0;
        // Returning false lets the block's first row run in the same frame.
        return false;
    }
}
