/*
 * Tests a point against a slanted band whose left edge runs from (x0, y0) to (x1, y1), relative to
 * the obstacle position, and whose horizontal width stays constant.
 */
package com.syrarix.engine.obstacles;

import com.syrarix.engine.util.V2;

public class RhombUnRotatedObstacle implements ObstacleArea {

    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public float width;

    @Override
    public boolean isWithinObstacle(V2 pos, V2 obstaclePosition) {
        boolean within = false;
        if (!(pos.y < y0 + obstaclePosition.y || pos.y > y1 + obstaclePosition.y)) {
            // For example x0=0, y0=0, x1=10, y1=20, width=5 at height 10 gives k=0.5 and xx=5, so
            // 5<x<10 is inside.
            float k = (x1 - x0) / (y1 - y0);
            float yy = pos.y - (obstaclePosition.y + y0);
            float xx = yy * k;
            if (pos.x > obstaclePosition.x + xx + x0 && pos.x < width + xx + obstaclePosition.x + x0)
                within = true;
        }
        return within;
    }

}
