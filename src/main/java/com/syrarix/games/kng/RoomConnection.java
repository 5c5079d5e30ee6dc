/*
 * Describes one exit from a screen of a room to a screen in some world and room, together with the
 * side it leaves by. setEntrance registers the matching way back in the target room's
 * RoomConnections.
 */
package com.syrarix.games.kng;

public class RoomConnection {

    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    /**
     * Bit value for each direction, indexed by UP to RIGHT. Every constructor call fills it, so it
     * stays all zero until some RoomConnection has been created.
     */
    public static int[] DIRECTIONS_BINARY = new int[4];

    public int fromWorld;
    public int fromRoom;
    public int fromScreenX;
    public int fromScreenY;

    public int toWorld;
    public int toRoom;
    public int toScreenX;
    public int toScreenY;

    public int direction;

    public RoomConnection() {
        DIRECTIONS_BINARY[UP] = 1;
        DIRECTIONS_BINARY[DOWN] = 2;
        DIRECTIONS_BINARY[LEFT] = 4;
        DIRECTIONS_BINARY[RIGHT] = 8;
    }

    public void setEntrance(RoomConnections roomConnections) {
        // dir starts as UP, which is what DOWN maps to. The reverse entry starts at the target
        // screen and leads back to this exit's world, room and screen.
        int dir = 0;

        if (direction == UP)
            dir = DOWN;
        else if (direction == LEFT)
            dir = RIGHT;
        else if (direction == RIGHT)
            dir = LEFT;


        roomConnections.add(dir, toWorld, toScreenX, toScreenY, fromWorld, fromRoom, fromScreenX, fromScreenY);
    }
}
