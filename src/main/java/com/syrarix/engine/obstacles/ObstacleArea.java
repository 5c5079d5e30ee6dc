/*
 * Tests whether a position lies inside an obstacle shape placed at obstaclePosition.
 */
package com.syrarix.engine.obstacles;

import com.syrarix.engine.util.V2;

/**
 * A shape placed at obstaclePosition that other objects may not enter.
 */
public interface ObstacleArea {
	boolean isWithinObstacle(V2 position, V2 obstaclePosition);
}
