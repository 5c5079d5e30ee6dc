/*
 * Maps properties names to element numbers and compares them with the element of the player's
 * sword or shield.
 */
package com.syrarix.games.kng;

/**
 * The element of each enemy kind, and what an element of the sword or shield does against it.
 */
public class ElementHandling {

	public static final int IRON = 0;
	public static final int LIGHTNING = 1;
	public static final int WATER = 2;
	public static final int ICE = 3;
	public static final int FIRE = 4;
	public static final int EARTH = 5;

	private String[] names;
	private int[] elements;
	private int count;

	public ElementHandling(int capacity) {
		names = new String[capacity];
		elements = new int[capacity];
	}

	/**
	 * At most the constructor's capacity can be added; a name added twice is only found at its
	 * first entry.
	 */
	public void add(String propertiesName, int element) {
		names[count] = propertiesName;
		elements[count] = element;
		count++;
	}

	/**
	 * 0 when the enemy has the same element (a shield protects, a sword passes through), 1 for
	 * any other element and for objects without an element.
	 */
	public int getCollisionEfficiencyFactor(int element, String propertiesName) {
		for (int i = 0; i < count; i++) {
			if (names[i].equals(propertiesName)) {
				// Example: element FIRE against a name added with FIRE gives 0, against one added
				// with ICE gives 1.
				return elements[i] == element ? 0 : 1;
			}
		}
		return 1;
	}
}
