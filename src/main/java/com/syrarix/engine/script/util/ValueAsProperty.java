/*
 * Value that delegates to a Property and reads it again on every call, so it reflects writes made
 * by earlier rows; an unmatched name gives 0.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptRunner;

/**
 * A value read from a property of the object running the script, e.g. "speed" in "add position_x speed".
 */
public class ValueAsProperty implements ValueInterface {

    private Property property;

    public ValueAsProperty(Property property) {
        this.property = property;
    }

    @Override
    public float getValue(GameObject go, ScriptRunner sr) {
        return property.get(go, sr);
    }
}
