package com.syrarix.engine.script;

/**
 * A command word and the command it maps to.
 */
public class StringCommand {

    public String commmandName;
    public ScriptCommand command;

    public StringCommand(String name, ScriptCommand command) {
        this.commmandName = name;
        this.command = command;
    }
}
