/*
 * Holds one minimap cell's tile number and a bit set of exits, with one bit per direction taken
 * from RoomConnection.DIRECTIONS_BINARY. drawExits draws the same 8 pixel sprite, shifted half a
 * cell toward each direction whose bit is set; adding an exit twice changes nothing.
 */
package com.syrarix.games.kng.minimap;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.games.kng.RoomConnection;

public class MiniMapTile {
	int exits;
	int tile;

	public void setTile(int tile){
		this.tile = tile;		
	}
	
	public int getTile(){
		return tile;
	}
	
	public void addExit(int direction){
		exits |= RoomConnection.DIRECTIONS_BINARY[direction];
	}

	public void drawExits(int x, int y, Image2D miniMapImage) {
		
		if((exits & RoomConnection.DIRECTIONS_BINARY[RoomConnection.UP]) != 0){
			miniMapImage.draw(x, y - 4, 5, 0, 8, 8, 8, 1, 1, 1, 1);
		}

		if((exits & RoomConnection.DIRECTIONS_BINARY[RoomConnection.DOWN]) != 0){
			miniMapImage.draw(x, y + 4, 5, 0, 8, 8, 8, 1, 1, 1, 1);
		}

		if((exits & RoomConnection.DIRECTIONS_BINARY[RoomConnection.LEFT]) != 0){
			miniMapImage.draw(x - 4, y, 5, 0, 8, 8, 8, 1, 1, 1, 1);
		}

		if((exits & RoomConnection.DIRECTIONS_BINARY[RoomConnection.RIGHT]) != 0){
			miniMapImage.draw(x + 4, y, 5, 0, 8, 8, 8, 1, 1, 1, 1);
		}	
	}
	
}
