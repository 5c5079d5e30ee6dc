/*
 * Keeps a 44 by 24 grid of minimap cells plus the top-left cell of each placed room. MiniMap fills
 * it once through setRoom and setExit. On each call, playerPosCheck marks the cell under the
 * player as visited by adding 16 to its tile and advances a pulsing alpha. draw renders only
 * visited cells and their exits, and drawPlayerPos overlays the pulsing marker. Each cell is 8
 * pixels square on the image and stands for 352 by 192 units of scene background.
 */
package com.syrarix.games.kng.minimap;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;

public class MiniMapArray {
	
	private int w = 16 * 2 + 12;
	private int h = 12 * 2;
	
	/**
	 * Returned by getTile for empty cells so callers need no null check; draw and playerPosCheck
	 * recognize it by identity.
	 */
	private MiniMapTile nullTile = new MiniMapTile();
	
	/**
	 * Lets print show tiles 10 and up as one letter each, e.g. 15 prints as F; empty cells print 0
	 * through nullTile, the same as a single-screen room.
	 */
	private String hexTab[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V"};
	
	/**
	 * The marker alpha moves by 0.04 per playerPosCheck and reverses at 0 and at 1, so one sweep
	 * takes 25 calls.
	 */
	private float playerPosAlpha = 0;
	private float playerPosDir = 0.04f;

	/**
	 * Indexed [row][column]: 0 is a room's first row or column, 2 its last and 1 anything in
	 * between. tallRoomTiles and wideRoomTiles use the same 0/1/2 scheme along a single axis.
	 */
	private int largeRoomTiles[][] = new int[3][];
	{
	largeRoomTiles[0] = new int[3];
	largeRoomTiles[1] = new int[3];
	largeRoomTiles[2] = new int[3];
	
	largeRoomTiles[0][0] = 3;
	largeRoomTiles[0][1] = 7;
	largeRoomTiles[0][2] = 6;
	
	largeRoomTiles[1][0] = 11;
	largeRoomTiles[1][1] = 15;
	largeRoomTiles[1][2] = 14;
	
	largeRoomTiles[2][0] = 9;
	largeRoomTiles[2][1] = 13;
	largeRoomTiles[2][2] = 12;
	
	}
	
	private int tallRoomTiles[] = new int[3];
	{
	tallRoomTiles[0] = 2;
	tallRoomTiles[1] = 10;
	tallRoomTiles[2] = 8;
	}
	
	private int wideRoomTiles[] = new int[3];
	{
	wideRoomTiles[0] = 1;
	wideRoomTiles[1] = 5;
	wideRoomTiles[2] = 4;
	}
	
	private MiniMapTile[][] map;
	
	/**
	 * Top-left cell of each room by world and room index. The player-position methods read it, so
	 * they need that room to have been placed already.
	 */
	private V2int[][] roomStarts;
	
	public MiniMapArray(int maxNumberOfWorlds, int maxNumberOfRooms){
		map = new MiniMapTile[w][];
		int i;
		for(i = 0; i < w; i++){
			map[i] = new MiniMapTile[h];
		}
		
		roomStarts = new V2int[maxNumberOfWorlds][];
		
		for(i = 0; i < maxNumberOfWorlds; i++){
			roomStarts[i] = new V2int[maxNumberOfRooms];
		}
		
	}
	
	public void setExit(int x, int y, int direction){
		map[x][y].addExit(direction);		
	}
	
	/**
	 * Room size in cells is the background size divided per axis, e.g. a 704 by 192 background
	 * covers 2 by 1 cells. The start is recorded first in every case. The method returns true at
	 * the first occupied cell, and cells filled before it stay in place.
	 */
	public boolean setRoom(int x, int y, V2 backgroundSize, int world, int room) {
		
		roomStarts[world][room] = new V2int();
		
		roomStarts[world][room].x = x;
		roomStarts[world][room].y = y;
		
		int w = (int) backgroundSize.x / 352;
		int h = (int) backgroundSize.y / 192;
		
		System.out.println("minimap setroom "+x + " " + y + " " + w + " " + h);
		
		for(int i = x; i < x + w; i++){
			for(int j = y; j < y + h; j++){
				if(map[i][j] != null){
					return true;
				}
				
				map[i][j] = new MiniMapTile();
				map[i][j].setTile(calculateTile(i - x, j - y, w, h));
				
				
			}
		}
		
		return false;
	}
	
	/**
	 * Example: in a 2 by 2 room, cell (1,0) is in the last column and first row, so it takes
	 * largeRoomTiles[0][2]; with a dimension under 3, the middle index 1 never occurs.
	 */
	private int calculateTile(int i, int j, int w, int h) {
		
		// a single-screen room keeps tile 0
		int tile = 0;
		
		if(h > 1){
			if(w > 1){
				int x = 1;
				int y = 1;
	
				
				if(i == w - 1){
					x = 2;
				}else if(i == 0){
					x = 0;
				}

				if(j == h - 1){
					y = 2;
				}else if(j == 0){
					y = 0;
				}
				
				tile = largeRoomTiles[y][x];
			}else{
	
				int y = 1;
				
				if(j == h - 1){
					y = 2;
				}else if(j == 0){
					y = 0;
				}
				
				tile = tallRoomTiles[y];
			}
		}else{
			if(w > 1){
				int x = 1;
				
				if(i == w - 1){
					x = 2;
				}else if(i == 0){
					x = 0;
				}
				
				tile = wideRoomTiles[x];
				
			}
		}
		
		return tile;
	}

	private MiniMapTile getTile(int x, int y){
		if(map[x][y] == null){
			return nullTile;
		}
		return map[x][y];
	}
	
	public void print(){
		for(int j = 0; j < h; j++){
			for(int i = 0; i < w; i++){
				int tile = getTile(i, j).getTile();
				if(tile >= 10){
					System.out.print(""+hexTab[tile - 10]);
				}else{
					System.out.print(tile);
				}
			}
			System.out.println();
		}
	}

	/**
	 * Two passes, so that every exit marker, which reaches 4 pixels into a neighbouring cell, is
	 * drawn after all room tiles and is not covered by them. Tiles below 16 are unvisited and
	 * skipped, and subtracting 16 gives the source column.
	 */
	public void draw(Image2D miniMapImage) {
		
		for(int j = 0; j < h; j++){
			for(int i = 0; i < w; i++){
				
				MiniMapTile tile = getTile(i, j);
				
				if(tile == nullTile){
					continue;
				}
				
				int tileNum = tile.getTile();
				if(tileNum >= 16){
					tileNum -= 16; 
					
					int x = i * 8;
					int y = j * 8;
					
					miniMapImage.draw(x, y, 5, tileNum * 8, 0, 8, 8, 1, 1, 1, 1);
				}
				
			}		
		}
		
		for(int j = 0; j < h; j++){
			for(int i = 0; i < w; i++){
				
				MiniMapTile tile = getTile(i, j);
				
				if(tile == nullTile){
					continue;
				}
				
				int tileNum = tile.getTile();
				if(tileNum >= 16){
					tileNum -= 16; 
					
					int x = i * 8;
					int y = j * 8;
					
					tile.drawExits(x, y, miniMapImage);
				}
				
			}		
		}
		
	}
	
	/**
	 * The position becomes a cell relative to the room start, e.g. x 400 in a room starting at
	 * column 5 gives column 6. Only tiles below 16 get 16 added, so repeated calls never add it
	 * twice.
	 */
	public void playerPosCheck(V2 position, int world, int room){
		
		int i = roomStarts[world][room].x;
		int j = roomStarts[world][room].y;
		
		i += (int) (position.x + 0) / 352;
		j += (int) (position.y + 0) / 192;
		
		if(getTile(i, j) != nullTile && getTile(i, j).getTile() < 16){
			map[i][j].setTile(getTile(i, j).getTile() + 16);
		}
		
		
		
		playerPosAlpha += playerPosDir;
		if(playerPosAlpha > 1){
			playerPosAlpha = 1;
			playerPosDir *= -1;
		}
		if(playerPosAlpha < 0){
			playerPosAlpha = 0;
			playerPosDir *= -1;
		}
	}

	public void drawPlayerPos(V2 position, int world, int room, Image2D miniMapImage) {
		
		int i = roomStarts[world][room].x;
		int j = roomStarts[world][room].y;

		i += (int) (position.x + 0) / 352;
		j += (int) (position.y + 0) / 192;
		
		// The 16 pixel marker starts one pixel up and left of the cell, so it surrounds the 8
		// pixel cell.
		miniMapImage.draw(i * 8 - 1, j * 8 - 1, 5, 128, 0, 16, 16, 1, 1, 1, playerPosAlpha);
	}
		
}
