/*
 * Script command that runs nothing itself: it stores a repeat count in holder.lastLoopTimeInit for
 * the following block to use.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "loop n": the next block runs n times (0 or 1 once); a negative n repeats it endlessly.
 */
public class Loop extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // Inside a skipped block the block is passed once.
        holder.lastLoopTimeInit = go == ScriptHolder.empty ? 0 : (int) value.getValue(go, sr);
        return false;
    }
}
