/*
 * Caches parsed bullet patterns by file name in two parallel arrays filled in order. get scans the
 * stored names first, and only on a miss opens "bulletpatterns/" plus the name through Resources,
 * loads it and appends it.
 */
package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.adapters.Stream;

/**
 * Loads each .b2s file from "bulletpatterns/" once and caches it by file name. At most
 * MAX_NUM_SEQUENCES distinct names fit.
 */
public class BulletPatternSequenceCollection {
	public static final int MAX_NUM_SEQUENCES = 100;

	private String[] names = new String[MAX_NUM_SEQUENCES];
	private BulletPatternSequence[] sequences = new BulletPatternSequence[MAX_NUM_SEQUENCES];
	private int index;
	private Resources resources;

	public BulletPatternSequenceCollection(Resources resources) {
		this.resources = resources;
	}

	/**
	 * The lookup is a linear scan over the names loaded so far, using equals, so a null fileName
	 * throws.
	 */
	public BulletPatternSequence get(String fileName) {
		for (int i=0; i<index; i++)
			if (fileName.equals(names[i]))
				return sequences[i];

		Stream stream = resources.startStream("bulletpatterns/" + fileName);
		sequences[index] = new BulletPatternSequence();
		sequences[index].load(stream);
		stream.close();
		names[index] = fileName;
		// The post-increment returns the entry just stored and makes it visible to later scans.
		return sequences[index++];
	}
}
