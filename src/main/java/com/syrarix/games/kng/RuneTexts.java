/*
 * Looks up a rune's title and text by the same index, so both arrays must keep one order; valid
 * indices are 0 to 3, others throw.
 */
package com.syrarix.games.kng;

/**
 * Title and text of each rune, indexed by the rune's number in the room scene.
 */
public class RuneTexts {

	private String[] titles = new String[] {
		"Rune of Leaping",
		"Rune of the Blade",
		"Rune of Elements",
		"Rune of the Map",
	};

	private String[] texts = new String[] {
		"Hold jump to leap higher.",
		"Its element decides the sword's path.",
		"Foes of your shield's element are harmless.",
		"The world map shows the rooms.",
	};

	public String getText(int rune) {
		return texts[rune];
	}

	public String getTitle(int rune) {
		return titles[rune];
	}
}
