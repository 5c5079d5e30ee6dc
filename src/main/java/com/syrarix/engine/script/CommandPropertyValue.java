/*
 * Holds the three parts one parsed script row resolves to, to be run as command.doAction with
 * property and value.
 */
package com.syrarix.engine.script;

import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.ValueInterface;

/**
 * The command, property and value translated from one script row.
 */
public class CommandPropertyValue {

    public ScriptCommand command;
    public ValueInterface value;
    public Property property;
}
