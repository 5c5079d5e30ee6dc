package com.syrarix.engine.script;

/**
 * A command word and the command it maps to.
 */
public class StringCommand {

    public String commandName;
    public ScriptCommand command;

    public StringCommand(String name, ScriptCommand command) {
        this.commandName = name;
        this.command = command;
    }
}
