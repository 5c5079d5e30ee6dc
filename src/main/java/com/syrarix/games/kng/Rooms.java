/*
 * Holds every room's connections and doors and moves the player between rooms. walkedOutTheDoor
 * finds the connection for the screen the player left from, rewrites currentWorld, currentRoom,
 * the background position and the player's start data, then showRoom clears all objects, loads the
 * room's scene and reapplies opened doors. Opening a door by number marks it in every room, so
 * doors in rooms not loaded yet are open when visited.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectPropertiesCollection;
import com.syrarix.engine.scene.GameObjectInitsToKeepTrackOf;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.V2;

/**
 * The worlds and their rooms: names, exits between screens of rooms, doors, and the scene that
 * shows each room. Rooms span whole 352 x 192 screens.
 */
public class Rooms {

	private static final int SCREEN_WIDTH = 352;
	private static final int SCREEN_HEIGHT = 192;
	/**
	 * How far inside the new room's edge the player is placed, further than the 8 px that start
	 * a room change.
	 */
	private static final int ENTRY_DISTANCE = 16;

	public int currentWorld;
	public int currentRoom;

	/**
	 * Indexed [world][room], 16 worlds of up to 15 rooms; unfilled slots stay null, and getRoom
	 * returns null for them.
	 */
	private RoomConnections[][] rooms = new RoomConnections[16][15];
	private Engine engine;
	private GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf;
	private GameObject doorAnimation = new GameObject();
	private Script doorAnimationScript;

	public Rooms(Engine engine, GameObjectPropertiesCollection gameObjectPropertiesCollection, GameObjectInitsToKeepTrackOf gameObjectInitsToKeepTrackOf) {
		this.engine = engine;
		this.gameObjectInitsToKeepTrackOf = gameObjectInitsToKeepTrackOf;
		doorAnimation.setProperties(gameObjectPropertiesCollection.get("door_open.g2d"));
		doorAnimationScript = engine.getScriptCollection().nullScript;

		// World 0: the gate (door 0, opened by orb 0) leads right into the hall, whose door is
		// opened by the boss (door 5).
		rooms[0][0] = new RoomConnections("Castle Gate", 1, 0, 1);
		rooms[0][1] = new RoomConnections("Dragon Hall", 1, 1, 1);
		rooms[0][0].add(RoomConnection.RIGHT, 0, 0, 0, 0, 1, 0, 0).setEntrance(rooms[0][1]);
		rooms[0][0].addDoor(new DoorState(0, 18, 7, 1, 3));
		rooms[0][1].addDoor(new DoorState(5, 18, 7, 1, 3));
	}

	public RoomConnections getRoom(int world, int room) {
		return rooms[world][room];
	}

	public String getSceneFilenameFor(int world, int room) {
		// Example: world 0, room 1 gives "world_0_room_1.s2d".
		return "world_" + world + "_room_" + room + ".s2d";
	}

	public String getRoomName() {
		return rooms[currentWorld][currentRoom].getName();
	}

	/**
	 * Only the room changes; currentWorld stays as it is.
	 */
	public void setNewRoom(int room, Engine engine) {
		currentRoom = room;
		showRoom(engine);
	}

	/**
	 * Objects of the old room go; tracked objects taken or destroyed earlier stay gone.
	 */
	private void showRoom(Engine engine) {
		engine.gameObjectManager.clearAll();
		engine.loadAndShowScene(getSceneFilenameFor(currentWorld, currentRoom), gameObjectInitsToKeepTrackOf);
		// Doors are applied after the scene load, since the load brings back their tiles.
		rooms[currentWorld][currentRoom].openDoors(engine, doorAnimation, doorAnimationScript);
	}

	/**
	 * Moves to the room connected at the screen the player left from and places the player
	 * just inside its entry edge. Without a connection the player stays in this room, moved back
	 * from the edge.
	 */
	public void walkedOutTheDoor(Engine engine, int direction, V2 bkgPos, GameObject mainObject, GameObject mainObjectInit, Script script) {
		// Integer division picks the screen inside the room: x 700 is screen 1, y 100 is screen 0.
		int screenX = (int) (mainObject.position.x / SCREEN_WIDTH);
		int screenY = (int) (mainObject.position.y / SCREEN_HEIGHT);
		RoomConnection connection = rooms[currentWorld][currentRoom].getConnectionFor(direction, screenX, screenY);
		// Position and facing are copied into the start data because showRoom clears every running
		// object.
		mainObjectInit.position.x = mainObject.position.x;
		mainObjectInit.position.y = mainObject.position.y;
		mainObjectInit.mirrored.x = mainObject.mirrored.x;
		if (connection == null) {
			// Pushed 16 px back against the direction of travel: leaving right at x 700 puts x at
			// 684.
			float back = direction == RoomConnection.RIGHT || direction == RoomConnection.DOWN ? -ENTRY_DISTANCE : ENTRY_DISTANCE;
			if (direction == RoomConnection.LEFT || direction == RoomConnection.RIGHT) {
				mainObjectInit.position.x += back;
			} else {
				mainObjectInit.position.y += back;
			}
		} else {
			currentWorld = connection.toWorld;
			currentRoom = connection.toRoom;
			// Offset inside the old screen, kept on the axis not crossed: x 700 gives 348 on
			// screen 1.
			float offsetX = mainObject.position.x - screenX * SCREEN_WIDTH;
			float offsetY = mainObject.position.y - screenY * SCREEN_HEIGHT;
			bkgPos.x = connection.toScreenX * SCREEN_WIDTH;
			bkgPos.y = connection.toScreenY * SCREEN_HEIGHT;
			mainObjectInit.position.x = bkgPos.x + offsetX;
			mainObjectInit.position.y = bkgPos.y + offsetY;
			// The crossed axis is replaced: leaving right into screen (0, 0) gives x 16 and keeps
			// y 100.
			if (direction == RoomConnection.RIGHT) mainObjectInit.position.x = bkgPos.x + ENTRY_DISTANCE;
			if (direction == RoomConnection.LEFT) mainObjectInit.position.x = bkgPos.x + SCREEN_WIDTH - ENTRY_DISTANCE;
			if (direction == RoomConnection.DOWN) mainObjectInit.position.y = bkgPos.y + ENTRY_DISTANCE * 2;
			if (direction == RoomConnection.UP) mainObjectInit.position.y = bkgPos.y + SCREEN_HEIGHT - ENTRY_DISTANCE;
		}
		showRoom(engine);
	}

	public void dragonOrbDestroyed(int orbNumber, Engine engine) {
		rooms[currentWorld][currentRoom].markRoomForHavingAnOrbThatIsDestroyed();
		openDoorWithNumber(orbNumber);
	}

	/**
	 * Opens the doors with this number in every room; those of the current room open at once.
	 */
	public void openDoorWithNumber(int number) {
		for (int w = 0; w < rooms.length; w++) {
			for (int r = 0; r < rooms[w].length; r++) {
				if (rooms[w][r] != null) {
					// Unfilled slots are skipped.
					rooms[w][r].dragonOrbDestroyed(number);
				}
			}
		}
		// Only the current room's tiles change now; other rooms apply it in showRoom.
		rooms[currentWorld][currentRoom].openDoors(engine, doorAnimation, doorAnimationScript);
	}
}
