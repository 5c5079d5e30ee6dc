/*
 * Parses colour markup once into a ColoredCharacterIntArray, pairing every visible character with
 * the colour of the last tag before it.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.font.Font;

/**
 * Text with colour tags: "<r,g,b>" (0-255 each) colours the characters after it and is not shown.
 * Characters before the first tag are white. Example: "<255,255,0>Start <255,255,255>Button".
 */
public class ColorFormatedText {
	private ColoredCharacterIntArray coloredText;

	public ColorFormatedText(String markup) {
		this(markup, false);
	}

	/**
	 * Only WindowText passes the flag (true); nothing in the callers tells what it selects, so the
	 * text is parsed the same either way.
	 */
	public ColorFormatedText(String markup, boolean flag) {
		// The array is sized to the whole markup, which is enough because tags only remove
		// characters.
		coloredText = new ColoredCharacterIntArray(markup.length());
		EngineColor color = Font.WHITE;
		for (int i = 0; i < markup.length(); i++) {
			// A '<' with no later '>' is kept as a visible character.
			int end = markup.charAt(i) == '<' ? markup.indexOf('>', i) : -1;
			if (end > i) {
				String[] rgb = markup.substring(i + 1, end).split(",");
				// A tag needs three comma-separated integers: "<255,0>" throws
				// ArrayIndexOutOfBoundsException and "<a,b,c>" throws NumberFormatException. Each
				// value is divided by 255, so 255 becomes 1.
				color = new EngineColor(Integer.parseInt(rgb[0].trim()) / 255f, Integer.parseInt(rgb[1].trim()) / 255f,
						Integer.parseInt(rgb[2].trim()) / 255f);
				i = end;
			} else {
				coloredText.addCharacter(markup.charAt(i), color);
			}
		}
	}

	public ColoredCharacterIntArray getColoredText() {
		return coloredText;
	}
}
