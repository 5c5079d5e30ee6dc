/*
 * Allocates every entry up front, so callers reuse and reorder existing entries rather than
 * creating them, and a new list holds no nulls.
 */
package com.syrarix.engine.util;

/**
 * A fixed number of hiscore entries, best first.
 */
public class HiscoreList {
	private HiscoreEntry[] list;

	public HiscoreList(int size) {
		list = new HiscoreEntry[size];
		for (int i = 0; i < size; i++)
			list[i] = new HiscoreEntry();
	}

	public HiscoreEntry[] getList() {
		return list;
	}

	public int size() {
		return list.length;
	}
}
