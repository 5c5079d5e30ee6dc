/*
 * A fixed pool of SortableImage slots that all draw through one SpriteBatch. add overwrites the
 * next free slot and clear only resets the count. Each frame therefore follows the order clear,
 * then add calls, then draw inside the batch's begin and end.
 */
package com.syrarix.android.gdx;

import java.util.Arrays;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The images queued during one engine draw. The pool is allocated once; images beyond its capacity
 * are dropped. draw() sorts by z with a stable sort, so images with equal z keep the order they were
 * queued in, and a higher z is drawn later (on top).
 */
public class ImagesToDraw {
	private SortableImage[] images;
	/**
	 * Number of slots in use. Slots past count keep old data but are never sorted or drawn.
	 */
	private int count;

	public ImagesToDraw(SpriteBatch spriteBatch, int capacity) {
		images = new SortableImage[capacity];
		for (int i = 0; i < capacity; i++) {
			images[i] = new SortableImage(spriteBatch);
		}
	}

	public void clear() {
		count = 0;
	}

	public void add(Texture texture,float x,float y,float z, float originX,float originY, int width,int height,
			int sourceX,int sourceY, int srcWidth, int srcHeight,
			float scaleX,float scaleY, float angle,
			boolean flipX, boolean flipY, float r,float g,float b,float alpha) {
		// A full pool neither grows nor reports an error; the extra add is simply ignored.
		if (count < images.length) {
			images[count++].set(texture, x, y, z, originX, originY, width, height, sourceX, sourceY, srcWidth, srcHeight,
					scaleX, scaleY, angle, flipX, flipY, r, g, b, alpha);
		}
	}

	/**
	 * Only between begin and end on the batch; the queue is kept until clear().
	 */
	public void draw() {
		// Only the used range is sorted, in the order given by SortableImage's comparison.
		Arrays.sort(images, 0, count);
		for (int i = 0; i < count; i++) {
			images[i].draw();
		}
	}
}
