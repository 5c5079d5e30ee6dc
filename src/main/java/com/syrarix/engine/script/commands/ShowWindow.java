/*
 * Script command that asks the WindowCollection to show the window whose name is the row's
 * property text.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;
import com.syrarix.engine.windowsystem.WindowCollection;

/**
 * "show_window name": shows that window, as a game object's dialog is shown from game code.
 */
public class ShowWindow extends ScriptCommand {

    private WindowCollection windowCollection;

    public ShowWindow(WindowCollection windowCollection) {
        this.windowCollection = windowCollection;
    }

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // Skipped blocks run their rows on ScriptHolder.empty, and this check keeps them from
        // opening the window.
        if (go != ScriptHolder.empty) {
            // getName gives the text as written in the row, not the predefined property it may
            // have matched.
            windowCollection.showWindow(property.getName(), false);
        }
        return false;
    }
}
