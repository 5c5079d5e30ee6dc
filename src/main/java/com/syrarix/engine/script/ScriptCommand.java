/*
 * Base of the script commands. The runner calls doAction for a row with that row's property and
 * value, the object and its ScriptHolder, and goes on to the next row while the call returns
 * false. Condition commands finish through runNextBlockIf, which asks the holder to skip the
 * following block when the condition fails.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * One command word of the script language. A single instance serves every row and every object
 * using that word, so a command keeps no state of its own; per-object state lives in the
 * ScriptHolder. Rows of a skipped block run against ScriptHolder.empty.
 */
public abstract class ScriptCommand {

    /**
     * @return True ends the run for this frame, false runs the next row at once.
     */
    public abstract boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder);

    /**
     * Called once per row when the script is loaded.
     */
    public void prepare(Property property, ValueInterface value) {
    }

    /**
     * Ends a condition row: the next block runs only when the condition holds. Inside a skipped
     * block nothing is skipped again.
     */
    protected boolean runNextBlockIf(boolean condition, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // Clears any pending loop count, so the guarded block runs once.
        holder.lastLoopTimeInit = 0;
        if (!condition && go != ScriptHolder.empty) {
            holder.skipNextBlock(sr);
        }
        return false;
    }
}
