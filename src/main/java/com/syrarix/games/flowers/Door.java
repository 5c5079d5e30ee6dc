/*
 * Opens a door by blanking an area of map layer 4 and restores it on close. Only the two
 * vertically stacked tiles saved by clear are put back.
 */
package com.syrarix.games.flowers;

import com.syrarix.engine.Engine;
import com.syrarix.engine.util.V2int;

public class Door {

	public V2int position = new V2int();
	private boolean hasBackup = false;
	private int[] backup = new int[2];
	private boolean cleared = false;
	
	
	public Door( int x, int y) {
		position.x = x;
		position.y = y;
	}
	
	public void clear(Engine engine, V2int size) {
		hasBackup = true;
		// Saves the tiles at the door cell and the cell below it before the fill overwrites them.
		// Cells of a larger size are not saved.
		backup[0] = engine.getScene().getMap().getTileFor(4, position.x, position.y);
		backup[1] = engine.getScene().getMap().getTileFor(4, position.x, position.y+1);
		cleared = true;
		engine.getScene().getMap().fillArea(4, position, size, 0);
	}

	public boolean isOpen() {
		return cleared;
	}

	public void close(Engine engine) {
		cleared = false;
		// Without an earlier clear there is nothing to restore, so only the open flag is reset.
		if(hasBackup) {
			engine.getScene().getMap().setTile(4, position.x, position.y, backup[0]);
			engine.getScene().getMap().setTile(4, position.x, position.y+1, backup[1]);
		}
	}
	
}
