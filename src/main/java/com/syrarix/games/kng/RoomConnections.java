/*
 * Holds one room's exits, its doors, and a flag for a destroyed orb. Exits are appended with add
 * into an array sized by numExits and found by direction and screen through getConnectionFor.
 * Doors are appended with addDoor and handled together by dragonOrbDestroyed and openDoors.
 */
package com.syrarix.games.kng;

import com.syrarix.engine.Engine;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.script.Script;

public class RoomConnections {
    /**
     * Only the first currentIndex entries are filled.
     */
    private RoomConnection[] roomConnections;
    private int currentIndex = 0;

    private int roomNumber;
    private String name;

    private DoorState[] doorState;
    private int doorIndex = 0;

    private boolean orbIsInRoomAndIsDestroyed = false;

    public RoomConnections(String name, int numExits, int roomNumber, int numDoors) {
        roomConnections = new RoomConnection[numExits];
        // Stored modulo 15 and written as fromRoom on every added exit; for example, room 17 is
        // stored as 2.
        this.roomNumber = roomNumber % 15;
        this.name = name;

        // With numDoors 0, doorState stays null, so addDoor must not be called. The loops below
        // read only the first doorIndex entries.
        if (numDoors > 0)
            doorState = new DoorState[numDoors];
    }

    /**
     * Appends at currentIndex; calling it more often than numExits throws
     * ArrayIndexOutOfBoundsException. It returns the new entry so the caller can set more on it.
     */
    public RoomConnection add(int dir, int worldNumber, int fromX, int fromY, int toWorld, int toRoom, int toX, int toY) {
        roomConnections[currentIndex] = new RoomConnection();
        roomConnections[currentIndex].direction = dir;
        roomConnections[currentIndex].fromWorld = worldNumber;
        roomConnections[currentIndex].fromRoom = roomNumber;
        roomConnections[currentIndex].fromScreenX = fromX;
        roomConnections[currentIndex].fromScreenY = fromY;

        roomConnections[currentIndex].toWorld = toWorld;
        roomConnections[currentIndex].toRoom = toRoom;
        roomConnections[currentIndex].toScreenX = toX;
        roomConnections[currentIndex].toScreenY = toY;

        currentIndex++;

        return roomConnections[currentIndex - 1];
    }

    //Get what is connected to this room to the direction from this screen
    public RoomConnection getConnectionFor(int direction, int screenX, int screenY) {

        RoomConnection connection = null;

        // Returns the first entry that matches the direction and both screen coordinates, or null
        // if none does.
        for (int i = 0; i < currentIndex; i++)
            if (roomConnections[i].direction == direction && roomConnections[i].fromScreenX == screenX && roomConnections[i].fromScreenY == screenY) {
                connection = roomConnections[i];

                break;
            }

        return connection;
    }

    public void addDoor(DoorState doorState) {
        this.doorState[doorIndex++] = doorState;
    }

    /**
     * Calls openIfOrb with the orb number on every door added so far.
     */
    public void dragonOrbDestroyed(int orbNumber) {
        for (int i = 0; i < doorIndex; i++) {
            doorState[i].openIfOrb(orbNumber);
        }
    }

    /**
     * Passes the door animation object and script to each door's removeTilesIfOpen.
     */
    public void openDoors(Engine engine, GameObject doorAnimation, Script doorAnimationScript) {
        for (int i = 0; i < doorIndex; i++) {
            doorState[i].removeTilesIfOpen(engine, doorAnimation, doorAnimationScript);
        }
    }

    /**
     * Once set, the flag stays set; nothing in this class clears it.
     */
    public void markRoomForHavingAnOrbThatIsDestroyed() {
        orbIsInRoomAndIsDestroyed = true;
    }

    public boolean isOrbDestroyed() {
        return orbIsInRoomAndIsDestroyed;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfConnections() {
        return currentIndex;
    }

    public RoomConnection getConnection(int i) {
        return roomConnections[i];
    }
}
