/*
 * Keeps a fixed-capacity list of obstacle areas, each with its own copied position, refilled
 * through add after reset. It answers whether a point lies inside any registered area except the
 * caller's own.
 */
package com.syrarix.engine.gameobject.obstacles;

import com.syrarix.engine.obstacles.ObstacleArea;
import com.syrarix.engine.util.V2;

public class ObstacleHandler {
	
	private ObstacleArea [] areas;
	private V2 [] positions;
	
	private int index;
	
	public ObstacleHandler(int maxObstacles) {
		areas = new ObstacleArea[maxObstacles];
		positions = new V2[maxObstacles];
		for (int i=0; i<maxObstacles; i++) positions[i] = new V2();
	}
	
	public void reset() {
		index = 0;
	}
	
	public int add(V2 position, ObstacleArea obstacleArea) {
		areas[index] = obstacleArea;
		positions[index].x = position.x;
		positions[index].y = position.y;
		// Returns the slot used, which the caller passes back as sourceId to skip its own
		// obstacle; adding more than maxObstacles since the last reset throws.
		return index++;
	}
	
	public boolean isWithinObstacle(V2 position, int sourceId) {
		for (int i=0; i<index; i++) {
			if (i == sourceId) continue;
			
			if (areas[i].isWithinObstacle(position, positions[i])) return true;
		}
		
		return false;
	}
	
}
