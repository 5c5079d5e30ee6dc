/*
 * Reports a point inside the circle when the offset vector built from it and the obstacle position
 * has a size strictly below radius.
 */
package com.syrarix.engine.obstacles;

import com.syrarix.engine.util.V2;

public class CircleObstacle implements ObstacleArea {

    private V2 offset = new V2();
    private float radius;

    public CircleObstacle(float radius) {
        this.radius = radius;
    }

    @Override
    public boolean isWithinObstacle(V2 position, V2 obstaclePosition) {
        offset.set(position, obstaclePosition);
        return radius > offset.size();
    }

}
