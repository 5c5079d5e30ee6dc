/*
 * Lays out the minimap once, at construction, by walking the room graph depth-first from world 0,
 * room 0, placed at cell (5,13). mapRoom preloads each room's scene through the engine only to
 * read its background size. It then lets MiniMapArray claim the room's cells, marks each exit
 * cell, and recurses into the neighbour whose start cell getNewPos works out. The other public
 * methods only forward to the shared MiniMapArray.
 */
package com.syrarix.games.kng.minimap;

import com.syrarix.engine.Engine;
import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V2int;
import com.syrarix.games.kng.RoomConnection;
import com.syrarix.games.kng.RoomConnections;
import com.syrarix.games.kng.Rooms;

public class MiniMap {
	
	MiniMapArray miniMapArray = new MiniMapArray(16, 15);
	
	
	public MiniMap(Rooms rooms, Engine engine, GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf){
		
		RoomConnections rc = rooms.getRoom(0, 0);
		
		V2int pos = new V2int();
		pos.x = 5;
		pos.y = 13;
		
		// The start room was entered from nowhere, so -1 stands for both the previous world and
		// the previous room.
		mapRoom(pos, rc, 0, 0 , -1, -1, engine, rooms, gameObjectInitsToKeepTrackOf);
	
	}
	
	private void mapRoom(V2int pos, RoomConnections r, int world, int room, int fromWorld, int fromRoom, Engine engine, Rooms rooms, GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf){
		
		V2int cell = new V2int();
		
		int sceneIndex = engine.preloadScene(rooms.getSceneFilenameFor(world, room), gameObjectInitsToKeepTrackOf); 
		Map map = engine.getSceneMap(sceneIndex);
		
		// True means one of the room's cells is already taken, which ends the walk wherever
		// connections lead back to rooms that are already mapped.
		if(miniMapArray.setRoom(pos.x, pos.y, map.getBackgroundSize(), world, room)){
			return;
		}
		
		for(int i = 0; i < r.getNumberOfConnections(); i++){
			RoomConnection rc = r.getConnection(i);
			
			// Skips the way back to the room this one was entered from.
			if(rc.toRoom == fromRoom && rc.toWorld == fromWorld){
				continue;
			}
			
			// Rebuilt from pos on every pass, because the previous pass moved cell to a neighbour's
			// start.
			cell.x = pos.x + rc.fromScreenX;
			cell.y = pos.y + rc.fromScreenY;
			
			System.out.println(cell.x + " = " + pos.x + " " + rc.fromScreenX);
			System.out.println(cell.y + " = " + pos.y + " " + rc.fromScreenY);
			
			miniMapArray.setExit(cell.x, cell.y, rc.direction);
			getNewPos(cell, rc);
			
			RoomConnections nextRoomConnections = rooms.getRoom(rc.toWorld, rc.toRoom);
			
			mapRoom(cell, nextRoomConnections, rc.toWorld, rc.toRoom, world, room, engine, rooms, gameObjectInitsToKeepTrackOf);
									
		}
	
	}
	

	/**
	 * Example: exit cell (6,13) going RIGHT steps to (7,13), and an entry offset of (0,1) then
	 * gives the neighbour's start cell (7,12).
	 */
	private void getNewPos(V2int cell, RoomConnection rc) {
		if(rc.direction == RoomConnection.UP){
			cell.y--;
		}
		if(rc.direction == RoomConnection.DOWN){
			cell.y++;
		}
		if(rc.direction == RoomConnection.LEFT){
			cell.x--;
		}
		if(rc.direction == RoomConnection.RIGHT){
			cell.x++;
		}
		
		cell.x -= rc.toScreenX;
		cell.y -= rc.toScreenY;
	}


	public void playerPosCheck(V2 position, int world, int room){
		miniMapArray.playerPosCheck(position, world, room);
	}
	
	public void draw(Image2D miniMapImage){
		
		miniMapArray.draw(miniMapImage);
		
	}
	public void drawPlayerPos(V2 position, int world, int room, Image2D miniMapImage) {
		miniMapArray.drawPlayerPos(position,world, room, miniMapImage);
	}
	
	
}
