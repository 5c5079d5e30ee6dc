/*
 * Constant value parsed from a script row; getValue ignores the object and the runner and always
 * returns the stored number.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptRunner;

/**
 * A number written in the script row.
 */
public class Value implements ValueInterface {

    private float value;

    public Value(float value) {
        this.value = value;
    }

    @Override
    public float getValue(GameObject go, ScriptRunner sr) {
        return value;
    }
}
