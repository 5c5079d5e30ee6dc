/*
 * Script command that plays the sound named by the row's property text; prepare fetches it from
 * the shared SoundEffectCollection when the script is prepared, and doAction fetches it again to
 * play it.
 */
package com.syrarix.engine.script.commands;

import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptCommand;
import com.syrarix.engine.script.ScriptHolder;
import com.syrarix.engine.script.ScriptRunner;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * "play_sound sounds/x.wav": plays that sound once.
 */
public class PlaySound extends ScriptCommand {

    private SoundEffectCollection sounds;

    public PlaySound(SoundEffectCollection sounds) {
        this.sounds = sounds;
    }

    /**
     * Loads the sound with the script, not when it first plays.
     */
    @Override
    public void prepare(Property property, ValueInterface value) {
        sounds.get(property.getName());
    }

    @Override
    public boolean doAction(Property property, ValueInterface value, GameObject go, ScriptRunner sr, ScriptHolder holder) {
        // Rows in a skipped block run on ScriptHolder.empty, so no sound plays there.
        if (go != ScriptHolder.empty) {
            sounds.get(property.getName()).play(50, false);
        }
        // Returning false lets the script go on; only a true return, as in Remove, stops it.
        return false;
    }
}
