/*
 * Holds a layered tile grid loaded from a comma-separated table, answers the tile and property
 * queries used for movement, shadows and obstacles, and draws the tiles the camera sees. Reads go
 * through getTileFor, which turns out-of-range cells into tile 0, so queries and the drawing loop
 * can run past the edges without indexing outside the arrays. Tile properties and names are both
 * indexed by tile number.
 */
package com.syrarix.engine.background;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Resources;
import com.syrarix.engine.gameadapters.EngineCallback;
import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.obstacles.ObstacleCollection;
import com.syrarix.engine.util.BackgroundLayerData;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;
import com.syrarix.engine.util.ZSortStrategy;

/**
 * A tile map of one or more layers. Tile 0 is empty. Each tile index has property bits: 1 =
 * standable, 2 = deadly, 4 = solid (no passing). Cells outside the map read as tile 0 with
 * property 0.
 *
 * File format (maps/<name>, comma-separated text as Resources.loadTextDataFileAsString reads it;
 * lines starting with '#' are skipped):
 * <pre>
 * layers,widthInTiles,heightInTiles,tileWidth,tileHeight,standingLayer
 * property of tile 0,property of tile 1,...
 * then for each layer, heightInTiles rows of widthInTiles tile indices
 * optionally, name of tile 0,name of tile 1,... (the name of the tile's image; an obstacle layer
 * makes a tile the obstacle of that name)
 * </pre>
 */
public class Map {
	public int tileWidth, tileHeight;
	public int widthInTiles, heightInTiles;
	/** The layer that gravity, landing and the standing-layer queries use. */
	public int standingLayer;
	/**
	 * Empty until setLayerProperties is called; draw and addObstacles read one entry per layer, so
	 * a loaded map needs one entry per layer before either runs.
	 */
	public LayerProperties[] layerProperties = new LayerProperties[0];

	/**
	 * Indexed [layer][row][column]; the empty map has no layers, so it draws nothing and every
	 * query reads tile 0.
	 */
	private int[][][] tiles = new int[0][0][0];
	private int[] tileProperties = new int[0];
	private String[] tileNames = new String[0];
	/**
	 * -1 means there is no obstacle layer, and addObstacles then returns at once.
	 */
	private int obstacleLayer = -1;
	/**
	 * Reused for every obstacle, so the handler receives this same vector on every add call.
	 */
	private V2 tilePosition = new V2();
	/**
	 * Set only by the loading constructor; for the empty map it stays 0 by 0.
	 */
	private V2 backgroundSize = new V2();
	private ZSortStrategy zSort;
	/**
	 * -1 matches no layer, so no tile is z-sorted until activateZSort is called.
	 */
	private int zSortLayer = -1;
	private V2 tileCentre = new V2();

	/** An empty map: no layers, no tiles. */
	public Map() {
	}

	public Map(Resources resources, String filename) {
		String[][] data = resources.loadTextDataFileAsString(filename);
		int layers = resources.parseIntFromString(data[0][0]);
		widthInTiles = resources.parseIntFromString(data[1][0]);
		heightInTiles = resources.parseIntFromString(data[2][0]);
		tileWidth = resources.parseIntFromString(data[3][0]);
		tileHeight = resources.parseIntFromString(data[4][0]);
		standingLayer = resources.parseIntFromString(data[5][0]);
		int numProperties = 0;
		while (numProperties < data.length && data[numProperties][1] != null) {
			numProperties++;
		}
		tileProperties = new int[numProperties];
		for (int i = 0; i < numProperties; i++) {
			tileProperties[i] = resources.parseIntFromString(data[i][1]);
		}
		tiles = new int[layers][heightInTiles][widthInTiles];
		for (int l = 0; l < layers; l++) {
			for (int y = 0; y < heightInTiles; y++) {
				for (int x = 0; x < widthInTiles; x++) {
					tiles[l][y][x] = resources.parseIntFromString(data[x][2 + l * heightInTiles + y]);
				}
			}
		}
		int namesRow = 2 + layers * heightInTiles;
		// Names are optional and are read only when column 0 reaches that line.
		if (namesRow < data[0].length) {
			// One entry per table column, so tile i takes the name in field i.
			tileNames = new String[data.length];
			for (int i = 0; i < data.length; i++) {
				tileNames[i] = data[i][namesRow];
			}
		}
		// For example, 40 by 30 tiles of 16 pixels give a size of 640 by 480.
		backgroundSize.x = widthInTiles * tileWidth;
		backgroundSize.y = heightInTiles * tileHeight;
	}

	public void setLayerProperties(LayerProperties[] layerProperties) {
		this.layerProperties = layerProperties;
	}

	/** The map size in pixels. */
	public V2 getBackgroundSize() {
		return backgroundSize;
	}

	public float getHeight() {
		return backgroundSize.y;
	}

	public int getTileFor(int layer, int tx, int ty) {
		// A layer or cell out of range reads as empty tile 0.
		if (layer < 0 || layer >= tiles.length || tx < 0 || ty < 0 || tx >= widthInTiles || ty >= heightInTiles) {
			return 0;
		}
		return tiles[layer][ty][tx];
	}

	public void setTile(int layer, int tx, int ty, int tile) {
		// Unlike getTileFor this has no range check, so the layer and cell must lie inside the
		// map.
		tiles[layer][ty][tx] = tile;
	}

	/**
	 * Fills size.x by size.y cells from pos; every cell must lie inside the map, since setTile
	 * does not check.
	 */
	public void fillArea(int layer, V2int pos, V2int size, int tile) {
		for (int y = pos.y; y < pos.y + size.y; y++) {
			for (int x = pos.x; x < pos.x + size.x; x++) {
				setTile(layer, x, y, tile);
			}
		}
	}

	public int getTilePropertyFor(int layer, int tx, int ty) {
		int tile = getTileFor(layer, tx, ty);
		// A tile number past the property list has property 0, so it is neither standable, deadly
		// nor solid.
		return tile < tileProperties.length ? tileProperties[tile] : 0;
	}

	public int getTilePropertyForStandingLayer(int tx, int ty, int mask) {
		// The mask picks bits; for example, mask 1 gives 1 for a standable tile and 0 for any
		// other.
		return getTilePropertyFor(standingLayer, tx, ty) & mask;
	}

	public int getTilePropertyForStandingLayerWithWorldPosition(float x, float y, int mask) {
		// Truncates world pixels to a cell; with 16-pixel tiles, x 40 is column 2.
		return getTilePropertyForStandingLayer((int) (x / tileWidth), (int) (y / tileHeight), mask);
	}

	/**
	 * The world y of the top edge of the lowest standable tile of the standing layer in the column
	 * at worldX, or -1 when that column has none.
	 */
	public float getLowestStandableForXPosition(float worldX) {
		int tx = (int) (worldX / tileWidth);
		// Scans from the bottom row upwards, so the first hit is the lowest; a hit at row 5 with
		// 16-pixel tiles returns y 80.
		for (int ty = heightInTiles - 1; ty >= 0; ty--) {
			if (getTilePropertyForStandingLayer(tx, ty, 1) == 1) {
				return ty * tileHeight;
			}
		}
		return -1;
	}

	/** Tiles of the layer take their z from the strategy, at the tile centre on screen. */
	public void activateZSort(ZSortStrategy zSort, int layer) {
		// Only one layer can be z-sorted at a time; a later call replaces both the strategy and
		// the layer.
		this.zSort = zSort;
		zSortLayer = layer;
	}

	/** Each tile of the layer whose name is an obstacle of the collection becomes that obstacle. */
	public void setObstacleLayer(int layer) {
		obstacleLayer = layer;
	}

	/**
	 * Adds the obstacle tiles of the obstacle layer to the handler, at their top left on screen
	 * (where draw puts them for this camera).
	 */
	public void addObstacles(V2 camera, ObstacleHandler obstacleHandler, ObstacleCollection obstacles) {
		if (obstacleLayer < 0 || obstacleLayer >= tiles.length) {
			return;
		}
		// The same scroll that draw gives this layer, so obstacles line up with the tiles drawn
		// for this camera.
		int scrollX = (int) (camera.x * layerProperties[obstacleLayer].positionMultiplicatorX);
		int scrollY = (int) (camera.y * layerProperties[obstacleLayer].positionMultiplicatorY);
		for (int y = 0; y < heightInTiles; y++) {
			for (int x = 0; x < widthInTiles; x++) {
				int tile = tiles[obstacleLayer][y][x];
				// Tiles without a name, or with a number past the names list, add nothing.
				if (tile < tileNames.length && tileNames[tile] != null) {
					ObstacleArea area = obstacles.get(tileNames[tile]);
					// A null area adds nothing.
					if (area != null) {
						// Top left on screen is the cell times the tile size minus the scroll; for
						// example, column 3 with 16-pixel tiles and scroll 20 gives x 28.
						obstacleHandler.add(tilePosition.init(x * tileWidth - scrollX, y * tileHeight - scrollY), area);
					}
				}
			}
		}
	}

	/**
	 * Draws every layer at its z. Per layer, data gets the layer index, alpha 1, white and the
	 * layer's scroll position (camera times its multiplicators); the callback may change those or
	 * return false to skip the layer. Only the tiles inside screenSizeInTiles (plus one for a
	 * partial tile) are drawn. Tile t is the cell t of the tileset, read left to right, top to
	 * bottom, in cells of tileWidth x tileHeight.
	 */
	void draw(Image2D tileset, V2 camera, EngineCallback callback, BackgroundLayerData data) {
		V2 screenSizeInTiles = callback.getScreenSizeInTiles();
		// Tiles per tileset row; with 4 columns, tile 5 is the cell in column 1 of row 1.
		int columns = tileset.getWidth() / tileWidth;
		for (int l = 0; l < tiles.length; l++) {
			// Reset for each layer so that changes the callback made for one layer do not carry
			// into the next.
			data.layerIndex = l;
			data.alpha = 1;
			data.color.r = 1;
			data.color.g = 1;
			data.color.b = 1;
			// The layer's scroll; for example, camera x 100 with multiplicator 0.5 gives 50.
			data.pos[0] = (int) (camera.x * layerProperties[l].positionMultiplicatorX);
			data.pos[1] = (int) (camera.y * layerProperties[l].positionMultiplicatorY);
			// The tile loop below uses the pos, colour and alpha as the callback left them.
			if (!callback.willDrawLayer(data)) {
				continue;
			}
			// floorDiv rounds negative scrolls down, so a scroll of -5 with 16-pixel tiles starts
			// at column -1 and that partial cell is still drawn.
			int tx0 = Math.floorDiv(data.pos[0], tileWidth);
			int ty0 = Math.floorDiv(data.pos[1], tileHeight);
			// Both bounds are inclusive; a screen 20 tiles wide draws columns tx0 to tx0 + 20, 21
			// columns in all.
			for (int ty = ty0; ty <= ty0 + (int) screenSizeInTiles.y; ty++) {
				for (int tx = tx0; tx <= tx0 + (int) screenSizeInTiles.x; tx++) {
					int tile = getTileFor(l, tx, ty);
					// Cells outside the map also read as 0 and are skipped here.
					if (tile == 0) {
						continue;
					}
					// Screen position; for example, column 4 with 16-pixel tiles and scroll 50
					// gives x 14.
					float x = tx * tileWidth - data.pos[0];
					float y = ty * tileHeight - data.pos[1];
					float z = layerProperties[l].z;
					if (l == zSortLayer) {
						// z comes from the tile centre on screen; tileWidth / 2 is integer
						// division, so a 15-pixel tile adds 7.
						z = zSort.getZFor(tileCentre.init(x + tileWidth / 2, y + tileHeight / 2));
					}
					// The source cell is column tile % columns and row tile / columns, each scaled
					// by the tile size.
					tileset.draw(x, y, z, (tile % columns) * tileWidth, (tile / columns) * tileHeight, tileWidth,
							tileHeight, data.color.r, data.color.g, data.color.b, data.alpha);
				}
			}
		}
	}
}
