/*
 * Loads scripts by name and parses each one once with a shared CommandMapper. It caches the
 * result, so later requests for the same name get the same Script instance. Three placeholder
 * names map to an empty script instead of a file.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.adapters.AdapterCollection;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.parser.ScriptParser;
import com.syrarix.engine.windowsystem.WindowCollection;

public class ScriptCollection {

    private static final int MAX_SCRIPTS = 100;

    int index;
    Script[] scripts = new Script[MAX_SCRIPTS];
    String[] scriptNames = new String[MAX_SCRIPTS];
    /**
     * Has no commands, so its run reports the end at once.
     */
    public Script nullScript = new Script();
    ScriptParser scriptParser = new ScriptParser();
    AdapterCollection adapterCollection;
    private CommandMapper mapper;

    public ScriptCollection(AdapterCollection adapterCollection, SoundEffectCollection sounds, WindowCollection windowCollection, GameObjectManager gameObjectManager) {
        this.adapterCollection = adapterCollection;
        mapper = new CommandMapper(adapterCollection.getResources(), sounds, windowCollection, gameObjectManager);
    }

    public Script get(String scriptName) {

        if ("null".equals(scriptName) || "-select script-".equals(scriptName) ||
                "-script-".equals(scriptName)) {
            return nullScript;
        }

        Script result;

        // Linear search over the entries filled so far.
        for (int i = 0; i < index; i++) {
            if (scriptName.equals(scriptNames[i])) {
                result = scripts[i];
                return result;
            }
        }

        result = new Script();

        // Parsing fills result before it is cached, so the stored Script already holds its
        // commands.
        String[] scriptText = adapterCollection.getResources().loadScript("scripts/" + scriptName);
        scriptParser.parse(mapper, scriptText, result);

        scripts[index] = result;
        scriptNames[index] = scriptName;
        index++;


        return result;
    }

}
