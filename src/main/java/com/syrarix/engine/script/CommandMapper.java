package com.syrarix.engine.script;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.commands.Add;
import com.syrarix.engine.script.commands.AddRandom;
import com.syrarix.engine.script.commands.BlockEnd;
import com.syrarix.engine.script.commands.BlockStart;
import com.syrarix.engine.script.commands.DebugPrinter;
import com.syrarix.engine.script.commands.Frame;
import com.syrarix.engine.script.commands.IfDistanceToLess;
import com.syrarix.engine.script.commands.IfEquals;
import com.syrarix.engine.script.commands.IfGreater;
import com.syrarix.engine.script.commands.IfLess;
import com.syrarix.engine.script.commands.Loop;
import com.syrarix.engine.script.commands.Multiplicate;
import com.syrarix.engine.script.commands.PlaySound;
import com.syrarix.engine.script.commands.Remove;
import com.syrarix.engine.script.commands.Set;
import com.syrarix.engine.script.commands.ShowWindow;
import com.syrarix.engine.script.commands.Sub;
import com.syrarix.engine.script.commands.WhileEquals;
import com.syrarix.engine.script.util.Property;
import com.syrarix.engine.script.util.Value;
import com.syrarix.engine.script.util.ValueAsProperty;
import com.syrarix.engine.script.util.ValueInterface;
import com.syrarix.engine.windowsystem.WindowCollection;

public class CommandMapper {

    /**
     * Size must equal the number of entries filled in the constructor, because getCommand reads
     * every slot and a null slot would throw.
     */
    public StringCommand[] scriptCommands = new StringCommand[18];

    Resources resources; // used for number parser
    GameObjectManager gameObjectManager; // needed for loading correct values on creation

    /**
     * Creates a command mapper that creates/loads the correct command logic for
     * the passed string (line of a script).
     *
     * @param resources
     * @param sounds
     * @param windowCollection
     * @param gameObjectManager
     */
    public CommandMapper(Resources resources, SoundEffectCollection sounds, WindowCollection windowCollection, GameObjectManager gameObjectManager) {
        this.resources = resources;
        this.gameObjectManager = gameObjectManager;

        // Order matters because getCommand returns the first name found anywhere in the row.
        // "add_random" therefore has to come before "add", which it contains.
        int i = 0;
        scriptCommands[i++] = new StringCommand("add_random", new AddRandom());
        scriptCommands[i++] = new StringCommand("set", new Set());
        scriptCommands[i++] = new StringCommand("add", new Add());
        scriptCommands[i++] = new StringCommand("sub", new Sub());
        scriptCommands[i++] = new StringCommand("frame", new Frame());
        scriptCommands[i++] = new StringCommand("loop", new Loop());
        scriptCommands[i++] = new StringCommand("{", new BlockStart());
        scriptCommands[i++] = new StringCommand("}", new BlockEnd());
        scriptCommands[i++] = new StringCommand("remove", new Remove());
        scriptCommands[i++] = new StringCommand("while_equals", new WhileEquals());
        scriptCommands[i++] = new StringCommand("if_equals", new IfEquals());
        scriptCommands[i++] = new StringCommand("if_greater", new IfGreater());
        scriptCommands[i++] = new StringCommand("if_less", new IfLess());
        scriptCommands[i++] = new StringCommand("if_distance_less", new IfDistanceToLess());
        scriptCommands[i++] = new StringCommand("mul", new Multiplicate());
        scriptCommands[i++] = new StringCommand("play_sound", new PlaySound(sounds));
        scriptCommands[i++] = new StringCommand("show_window", new ShowWindow(windowCollection));
        scriptCommands[i++] = new StringCommand("print", new DebugPrinter());

    }

    /**
     * Creates the CommandPropertyValueTriple based on the passed
     * string (line of a script). In addition it also initializes the Values that effect the program
     * counter of a script.
     *
     * @param row Row of a script
     * @return Returns the created triple based on the passed string
     */
    public CommandPropertyValue translate(String row) {
        CommandPropertyValue cpv = new CommandPropertyValue();
        // The value is parsed before the property because getProperty binds it to the property.
        cpv.command = getCommand(row); // can be null
        cpv.value = getValue(row);
        cpv.property = getProperty(row, cpv.value);

        // A row that matches no command still returns a triple, with a null command; nothing is
        // prepared for it.
        if (cpv.command != null) {
            cpv.command.prepare(cpv.property, cpv.value);
        } else {
            System.out.println("ERROR: SCRIPT PARSE ERROR!!!");
        }

        return cpv;
    }


    /**
     * Trys parsing a float out of the passed string (line of a script).
     *
     * @param row
     * @return
     */
    private ValueInterface getValue(String row) {
        // Only the text after the last space is tried as a number, e.g. "add x 5" gives Value(5).
        int lastIndex = StaticHolder.StringFunctions.getLastIndexOf(" ", row); // look for last " "
        if (lastIndex != -1) {
            String valueText = StaticHolder.StringFunctions.getSubstring(lastIndex, row); // get everything after this space "text set 0515"
            float value = resources.parseFloatFromString(valueText);
            // On a parse error, or when the row has no space, the value is read from a property
            // instead.
            if (!resources.wasParseError()) {
                return new Value(value);
            }
        }

        // not a number: the value is read from a property instead
        String text = row;
        String[] split = StaticHolder.StringFunctions.split(text, " ");
        // Only a three-token row names its value property in the third token, e.g. "add x speed"
        // reads "speed". Any other row uses the whole row as the name.
        if (split.length != 3) {
            return new ValueAsProperty(new Property(text, new Value(0.0F), gameObjectManager));
        }
        text = split[2];
        return new ValueAsProperty(new Property(text, new Value(0.0F), gameObjectManager));
    }

    /**
     * Trys to create a property from the passed row (string of a script).
     *
     * @param row
     * @param value
     * @return
     */
    private Property getProperty(String row, ValueInterface value) {
        String text = row;
        String[] split = StaticHolder.StringFunctions.split(text, " ");

        // A three-token row whose second token contains a predefined property name gets that
        // predefined name. The first match in Property.properties wins.
        for (int i = 0; i < Property.properties.length; i++) {

            if (StaticHolder.StringFunctions.contains(row, Property.properties[i])
                    && split.length == 3) {

                String[] splitProperty = StaticHolder.StringFunctions.split(text, " ");
                String property = splitProperty[1];
                if (StaticHolder.StringFunctions.contains(property, Property.properties[i])) {
                    return new Property(Property.properties[i], value, gameObjectManager);
                }
            }
        }

        // if the property could not be found (1. explicitly predfined 2. given string after the parse)
        if (split.length == 3) {
            return new Property(split[1], value, gameObjectManager);
        } else if (split.length == 2) {
            return new Property(split[1]); // no need to pass value, because second part does not exist
        }

        return new Property("", null, gameObjectManager);
    }

    /**
     * Trys to find the correct/corresponding command mapped for the passed
     * row/line of a script.
     *
     * @param row
     * @return
     */
    private ScriptCommand getCommand(String row) {
        // Returns null when no command name occurs in the row; translate reports that as a parse
        // error.
        for (int i = 0; i < scriptCommands.length; i++) {

            if (StaticHolder.StringFunctions.contains(row, scriptCommands[i].commandName)) {
                return scriptCommands[i].command;
            }
        }

        return null;
    }

}
