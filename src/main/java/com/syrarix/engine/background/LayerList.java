/*
 * Fixed-capacity list of layer indices, filled with add and emptied with clear, and tested against
 * a map's tiles.
 */
package com.syrarix.engine.background;

/**
 * The map layers a shadow may fall on.
 */
public class LayerList {
	private int[] layers;
	private int size;

	public LayerList(int capacity) {
		layers = new int[capacity];
	}

	public void add(int layerIndex) {
		// Callers must add at most capacity layers between clears.
		layers[size++] = layerIndex;
	}

	public void clear() {
		size = 0;
	}

	/** True when any listed layer has a tile at the world pixel. */
	public boolean canDrawShadow(Map map, float worldX, float worldY) {
		for (int i = 0; i < size; i++) {
			// World pixels become a tile cell by division and truncation; a cell outside the map
			// reads as tile 0 and so allows no shadow.
			if (map.getTileFor(layers[i], (int) (worldX / map.tileWidth), (int) (worldY / map.tileHeight)) != 0) {
				return true;
			}
		}
		return false;
	}
}
