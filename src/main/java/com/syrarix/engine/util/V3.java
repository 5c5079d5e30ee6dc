/*
 * Three public float components with no behaviour.
 */
package com.syrarix.engine.util;

public class V3 {
	public float x, y, z;
}
