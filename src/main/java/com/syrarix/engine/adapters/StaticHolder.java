/*
 * Global slots for the three adapters. They stay null until an Engine is constructed, and a second
 * Engine replaces them.
 */
package com.syrarix.engine.adapters;

/**
 * The adapters every engine class reaches without a reference; the Engine fills them first.
 */
public class StaticHolder {
	public static Resources Resources;
	public static Math Math;
	public static StringFunctionAdapter StringFunctions;
}
