/*
 * An integer x, y pair with public fields and no behaviour.
 */
package com.syrarix.engine.util;

public class V2int {
	public int x, y;
}
