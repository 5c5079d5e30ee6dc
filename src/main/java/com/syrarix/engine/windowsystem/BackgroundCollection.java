/*
 * Caches backgrounds in three parallel arrays filled up to index. get scans them in order and
 * creates an untinted NinePatchBackground only on a miss, so callers asking for the same name and
 * alpha share one object.
 */
package com.syrarix.engine.windowsystem;

import com.syrarix.engine.gameobject.ImageCollection;

/**
 * Nine-patch backgrounds made once per image name and alpha. Adding more than capacity backgrounds
 * throws ArrayIndexOutOfBoundsException.
 */
public class BackgroundCollection {
	private String[] names;
	private float[] alphas;
	private WindowBackground[] backgrounds;
	private int index;

	public BackgroundCollection(int capacity) {
		names = new String[capacity];
		alphas = new float[capacity];
		backgrounds = new WindowBackground[capacity];
	}

	/**
	 * The image is read from the image collection's default folder.
	 */
	public WindowBackground get(String imageName, ImageCollection imageCollection, float alpha) {
		for (int i = 0; i < index; i++) {
			// Alpha is matched with exact float equality, so 0.5 and a computed 0.49999 make two
			// separate entries.
			if (imageName.equals(names[i]) && alphas[i] == alpha) {
				return backgrounds[i];
			}
		}
		backgrounds[index] = new NinePatchBackground(imageCollection.getImage(imageName), null, alpha);
		names[index] = imageName;
		alphas[index] = alpha;
		return backgrounds[index++];
	}
}
