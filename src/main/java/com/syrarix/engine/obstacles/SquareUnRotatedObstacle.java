/*
 * Treats x, y as the box centre relative to the obstacle position and w, h as half-extents; points
 * on the edges count as inside.
 */
package com.syrarix.engine.obstacles;

import com.syrarix.engine.util.V2;

public class SquareUnRotatedObstacle implements ObstacleArea {

    public float x;
    public float y;
    public float w;
    public float h;

    @Override
    public boolean isWithinObstacle(V2 pos, V2 obstaclePosition) {
        return !(pos.y < y + obstaclePosition.y - h || pos.y > y + obstaclePosition.y + h ||
                pos.x < x + obstaclePosition.x - w || pos.x > x + obstaclePosition.x + w);
    }

}
