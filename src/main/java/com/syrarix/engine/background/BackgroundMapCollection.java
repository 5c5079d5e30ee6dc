/*
 * Holds maps and tilesets in two lists and draws a pair of them by index. addMap and addTileset
 * return list indices that getMap and draw take later; the caller keeps track of which map goes
 * with which tileset. One BackgroundLayerData object is reused on every draw, so the callback sees
 * the same object refilled for each layer.
 */
package com.syrarix.engine.background;

import java.util.ArrayList;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.util.BackgroundLayerData;

/**
 * The maps and tilesets of all scenes. Every addMap loads a map of its own, since a scene changes
 * its map (layer properties, tiles). A tileset is an image, taken from the image collection, so
 * each is loaded once. Index 0 is an empty map, so a scene that never loaded one still has a map.
 */
public class BackgroundMapCollection {
	private Resources resources;
	private ImageCollection imageCollection;
	private ArrayList<Map> maps = new ArrayList<Map>();
	private ArrayList<Image2D> tilesets = new ArrayList<Image2D>();
	private BackgroundLayerData layerData = new BackgroundLayerData();

	public BackgroundMapCollection(Resources resources, ImageCollection imageCollection) {
		this.resources = resources;
		this.imageCollection = imageCollection;
		maps.add(new Map());
	}

	public int addMap(String path) {
		maps.add(new Map(resources, path));
		// Index of the new map; the first addMap returns 1 because the constructor put the empty
		// map at 0.
		return maps.size() - 1;
	}

	/** path is folder/file, e.g. "maps/tiles.png". */
	public int addTileset(String path) {
		// The path must contain a slash: "maps/tiles.png" gives the name "tiles.png" and the
		// folder "maps".
		int slash = path.lastIndexOf('/');
		Image2D tileset = imageCollection.getImage(path.substring(slash + 1), path.substring(0, slash));
		// A tileset already in the list, compared with equals, keeps its earlier index instead of
		// being added a second time.
		int index = tilesets.indexOf(tileset);
		if (index == -1) {
			tilesets.add(tileset);
			index = tilesets.size() - 1;
		}
		return index;
	}

	public Map getMap(int index) {
		return maps.get(index);
	}

	/** Draws the map with the tileset as seen from the callback's background position; see Map.draw. */
	public void draw(int mapIndex, int tileSetIndex, EngineCallback callback) {
		// Every layer scrolls from the same background position, scaled by that layer's
		// multiplicators.
		maps.get(mapIndex).draw(tilesets.get(tileSetIndex), callback.getBackgroundPosition(), callback, layerData);
	}
}
