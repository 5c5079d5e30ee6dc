/*
 * Keeps a CharacterIntArray and a colour array of the same capacity. Each add appends through the
 * wrapped array, then gives every slot from the old size to the new size one colour, so
 * getColor(i) matches character i for text added through these methods.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.font.Font;

/**
 * Character codes with one colour per character. The colours are kept by reference.
 */
public class ColoredCharacterIntArray {
	private CharacterIntArray characters;
	private EngineColor[] colors;

	public ColoredCharacterIntArray(int capacity) {
		characters = new CharacterIntArray(capacity);
		colors = new EngineColor[capacity];
	}

	/** The text in white. */
	public ColoredCharacterIntArray(String s) {
		this(s.length());
		add(s, Font.WHITE);
	}

	/**
	 * Only the characters are cleared. Old colour references stay in the array until overwritten,
	 * so size() is what bounds the valid indexes.
	 */
	public void reset() {
		characters.reset();
	}

	public int size() {
		return characters.size();
	}

	public EngineColor getColor(int index) {
		return colors[index];
	}

	public CharacterIntArray getCharacterIntArray() {
		return characters;
	}

	public void addCharacter(int code, EngineColor c) {
		int from = characters.size();
		characters.addUnicodeCharacter(code);
		color(from, c);
	}

	public void add(String s, EngineColor c) {
		int from = characters.size();
		characters.add(s);
		color(from, c);
	}

	/** The decimal digits of n. */
	public void add(int n, EngineColor c) {
		int from = characters.size();
		characters.add(n);
		color(from, c);
	}

	/**
	 * Colours whatever range the last append produced. The wrapped array decides how many slots a
	 * string or number takes, so the range is measured before and after the append rather than
	 * computed here.
	 */
	private void color(int from, EngineColor c) {
		for (int i = from; i < characters.size(); i++) {
			colors[i] = c;
		}
	}
}
