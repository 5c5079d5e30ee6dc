/*
 * Caches parsed colours by their exact text. get scans in order and parses only on a miss, so
 * repeated lookups return one shared EngineColor, and changing it changes it for every holder.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.adapters.StaticHolder;
import com.syrarix.engine.util.EngineColor;

/**
 * Colours by their text form "r,g,b" with 0-255 parts, each made once and kept. Adding more than
 * capacity colours throws ArrayIndexOutOfBoundsException.
 */
public class ColorCollection {
	private String[] names;
	private EngineColor[] colors;
	private int index;

	public ColorCollection(int capacity) {
		names = new String[capacity];
		colors = new EngineColor[capacity];
	}

	public EngineColor get(String rgb) {
		for (int i = 0; i < index; i++) {
			// Keys are compared as written, so "255,0,0" and "255, 0, 0" are different entries.
			if (rgb.equals(names[i])) {
				return colors[i];
			}
		}
		String[] parts = StaticHolder.StringFunctions.split(rgb, ",");
		// Each 0 to 255 part is divided by 255. For example, "255,128,0" gives 1.0, about 0.502
		// and 0.0.
		colors[index] = new EngineColor(StaticHolder.Resources.parseIntFromString(parts[0]) / 255f,
				StaticHolder.Resources.parseIntFromString(parts[1]) / 255f,
				StaticHolder.Resources.parseIntFromString(parts[2]) / 255f);
		names[index] = rgb;
		return colors[index++];
	}
}
