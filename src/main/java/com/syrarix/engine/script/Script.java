package com.syrarix.engine.script;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * Flat list of command/property/value rows that share one index; the program counter is that
 * index.
 */
public class Script {

    /**
     * Capacity per script; adding a 201st row throws ArrayIndexOutOfBoundsException.
     */
    private static final int MAX_NUM_COMMANDS = 200;

    int currentMaxCounter;
    public ScriptCommand[] commands = new ScriptCommand[MAX_NUM_COMMANDS];
    public Property[] properties = new Property[MAX_NUM_COMMANDS];
    public ValueInterface[] values = new ValueInterface[MAX_NUM_COMMANDS];

    /**
     * Adds a new command/property/value triple to this script.
     *
     * @param command
     * @param property
     * @param value
     */
    public void add(ScriptCommand command, Property property, ValueInterface value) {
        commands[currentMaxCounter] = command;
        properties[currentMaxCounter] = property;
        values[currentMaxCounter] = value;

        currentMaxCounter++;
    }

    /**
     * Runs the code at the passed program counter. Looks up the correct
     * command/property/value triple and calls the
     * {@link ScriptCommand#doAction}
     * method.
     *
     * @param currentProgramCounter
     * @param SR
     * @return True if this script ended or the command stops the current run. False if there is more code to execute
     * for this script.
     */
    public boolean run(int currentProgramCounter, ScriptRunner SR, GameObject go, ScriptHolder scriptHolder) {

        // Any counter at or past the last added row counts as finished, so a holder may keep
        // advancing past the end.
        if (currentProgramCounter >= currentMaxCounter) {
            // end of script
            return true;
        } else {

            return commands[currentProgramCounter].doAction(properties[currentProgramCounter],
                    values[currentProgramCounter], go, SR, scriptHolder);
        }

    }

}
