/*
 * Script command that tests property == value each time its row is reached and sets the holder's
 * loop count to endless or to zero, skipping the block when the test fails.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "while_equals property value": runs the next block while property == value. The block needs a
 * frame row, else the object never ends its frame.
 */
public class WhileEquals extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // In a skipped block the row runs on ScriptHolder.empty and only a count of 0 is set, so
        // the block is passed once.
        if (go == ScriptHolder.empty) {
            holder.lastLoopTimeInit = 0;
        } else if (property.get(go, sr) == value.getValue(go, sr)) {
            // An endless count makes "}" jump back to this row, which tests again.
            holder.lastLoopTimeInit = -1;
        } else {
            // A false test sets the count to 0 and skips the block at once, which ends the
            // repetition.
            holder.lastLoopTimeInit = 0;
            holder.skipNextBlock(sr);
        }
        return false;
    }
}
