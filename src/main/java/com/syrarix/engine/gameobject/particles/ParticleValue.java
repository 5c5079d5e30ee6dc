/*
 * Parses the value after the last colon of one line, returns it and keeps it for getValue and
 * isTrue.
 */
package com.syrarix.engine.gameobject.particles;

import com.syrarix.engine.adapters.StaticHolder;

/**
 * One "key: value" line of a particle effect file. true reads as 1, false and text that is no
 * number (e.g. "shape: point") as 0.
 */
public class ParticleValue {

	private float value;

	public float load(String line) {
		// Keeps the text after the last colon: "lowMin: 2.5" leaves " 2.5".
		String text = StaticHolder.StringFunctions.getSubstring(StaticHolder.StringFunctions.getLastIndexOf(":", line) + 1, line);
		// true and false are checked by substring before any number parsing.
		if (StaticHolder.StringFunctions.contains(text, "true"))
			value = 1;
		else if (StaticHolder.StringFunctions.contains(text, "false"))
			value = 0;
		else
			value = StaticHolder.Resources.parseFloatFromString(text);
		return value;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public boolean isTrue() {
		return value > 0;
	}
}
