/*
 * Guards the next block with a screen-space distance test between the running object and the
 * player; with no player position the test counts as far, so the block is skipped.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;
import com.syrarix.engine.util.V2;

/**
 * "if_distance_less value": the next block runs only when the object is closer than value to the
 * player (both in screen space); without a player it is skipped.
 */
public class IfDistanceToLess extends ScriptCommand {

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // Null when there is no player, which leaves near false.
        V2 player = sr.globalEvents.engineCallback.getPlayerPosInScreenSpace();
        boolean near = false;
        if (player != null) {
            V2 pos = go.getScreenSpacePosition(sr.globalEvents.engineCallback.getBackgroundPosition());
            float dx = pos.x - player.x;
            float dy = pos.y - player.y;
            float distance = value.getValue(go, sr);
            // Squared lengths keep the same order without a square root: dx 3, dy 4 and value 6
            // give 25 < 36, so near.
            near = dx * dx + dy * dy < distance * distance;
        }
        return runNextBlockIf(near, go, sr, holder);
    }
}
