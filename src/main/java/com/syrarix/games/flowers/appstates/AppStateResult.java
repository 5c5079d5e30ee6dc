/*
 * Keys and values sit in parallel arrays filled in put order. set and get scan them in order and
 * act on the first equal key.
 */
package com.syrarix.games.flowers.appstates;

/**
 * Fixed-capacity list of named int values handed from one state to the next.
 */
public class AppStateResult {
	private int index;
	private String[] keys;
	private int[] values;

	public AppStateResult(int capacity) {
		keys = new String[capacity];
		values = new int[capacity];
	}

	/**
	 * No check for duplicates; a put beyond the capacity throws ArrayIndexOutOfBoundsException.
	 */
	public void put(String key, int value) {
		keys[index] = key;
		values[index++] = value;
	}

	/**
	 * Does nothing for a key that was never put.
	 */
	public void set(String key, int value) {
		for (int i = 0; i < index; i++) {
			if (keys[i].equals(key)) {
				values[i] = value;
				return;
			}
		}
	}

	/**
	 * -1 for a key that was never put.
	 */
	public int get(String key) {
		for (int i = 0; i < index; i++) {
			if (keys[i].equals(key)) {
				return values[i];
			}
		}
		return -1;
	}
}
