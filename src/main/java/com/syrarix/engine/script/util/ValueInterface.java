/*
 * Abstracts the right-hand side of a row; Value constants and ValueAsProperty reads implement it.
 */
package com.syrarix.engine.script.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.ScriptRunner;

/**
 * The value side of a script row, read for the object running the script.
 */
public interface ValueInterface {
    float getValue(GameObject go, ScriptRunner sr);
}
