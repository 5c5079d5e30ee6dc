/*
 * Maps each line of a script through the CommandMapper and appends the result to the Script in
 * file order.
 */
package com.syrarix.engine.script.parser;

import com.syrarix.engine.script.CommandMapper;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.Script;

/**
 * Turns the lines of a script file into the rows of a Script, one row per line.
 */
public class ScriptParser {

    public void parse(CommandMapper mapper, String[] lines, Script script) {
        for (int i = 0; i < lines.length; i++) {
            // translate must return an object for every line, because cpv is used without a null
            // check.
            CommandPropertyValue cpv = mapper.translate(lines[i]);
            // A line that maps to no command is left out, so a running script never meets it.
            if (cpv.command != null) {
                // Because unmapped lines are dropped, row numbers in the Script can be lower than
                // the file's line numbers.
                script.add(cpv.command, cpv.property, cpv.value);
            }
        }
    }
}
