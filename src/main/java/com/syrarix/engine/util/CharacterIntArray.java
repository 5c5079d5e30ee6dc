/*
 * Appends strings, other arrays and formatted ints into one preallocated buffer; reset sets the
 * size back to 0 so the buffer can be refilled.
 */
package com.syrarix.engine.util;

/**
 * A fixed-capacity list of character codes (glyph indices) that is refilled every frame without
 * allocating. Characters beyond the capacity are dropped.
 */
public class CharacterIntArray {
	private int[] codes;
	private int size;
	private boolean thousandSeparation;
	/**
	 * Scratch space for the decimal digits of one number; ten digits are enough for any int.
	 */
	private int[] digits = new int[10];

	public CharacterIntArray(int capacity) {
		codes = new int[capacity];
	}

	public CharacterIntArray(int capacity, boolean thousandSeparation) {
		this(capacity);
		this.thousandSeparation = thousandSeparation;
	}

	/**
	 * The array is sized exactly to the string, so later appends are dropped until reset runs.
	 */
	public CharacterIntArray(String s) {
		this(s.length());
		add(s);
	}

	public void reset() {
		size = 0;
	}

	public int size() {
		return size;
	}

	public int get(int index) {
		return codes[index];
	}

	public void addUnicodeCharacter(int code) {
		if (size < codes.length) {
			codes[size++] = code;
		}
	}

	public void add(String s) {
		for (int i = 0; i < s.length(); i++) {
			addUnicodeCharacter(s.charAt(i));
		}
	}

	public void addSeveral(int count, String s) {
		for (int i = 0; i < count; i++) {
			add(s);
		}
	}

	public void add(CharacterIntArray o) {
		for (int i = 0; i < o.size; i++) {
			addUnicodeCharacter(o.codes[i]);
		}
	}

	/**
	 * Appends the decimal digits of n, a '-' first when negative. With thousand separation a ','
	 * goes between groups of three digits, e.g. 1234567 gives "1,234,567".
	 */
	public void add(int n) {
		// The value is widened to long so Integer.MIN_VALUE can be negated: -2147483648 becomes
		// 2147483648, which has ten digits.
		long v = n;
		if (v < 0) {
			addUnicodeCharacter('-');
			v = -v;
		}
		int count = 0;
		// Digits are collected least significant first, and the do-while loop means 0 still yields
		// one digit.
		do {
			digits[count++] = (int) (v % 10);
			v /= 10;
		} while (v > 0);
		for (int i = count - 1; i >= 0; i--) {
			addUnicodeCharacter('0' + digits[i]);
			// i counts the digits still to come; for 1234 the '1' has i = 3, so a comma follows it
			// and the result is "1,234".
			if (thousandSeparation && i > 0 && i % 3 == 0) {
				addUnicodeCharacter(',');
			}
		}
	}

	public void setThousandSeparation(boolean thousandSeparation) {
		this.thousandSeparation = thousandSeparation;
	}
}
