/*
 * isWithinObstacle skips the obstacle whose index add returned and the asker passes in; -1 skips
 * none. (105, 100) is 5 from the circle's centre, inside radius 10, so it counts unless that
 * circle is skipped. (205, 95) lies in the square, which stays checked, and (150, 100) lies in
 * neither.
 */
package com.syrarix.engine.obstacles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.syrarix.engine.gameobject.obstacles.ObstacleHandler;
import com.syrarix.engine.util.V2;

public class ObstacleAreaTest {
	@Test
	public void containmentSkipsTheAskersOwnObstacle() {
		ObstacleHandler handler = new ObstacleHandler(2);
		int own = handler.add(new V2(100, 100), new CircleObstacle(10));
		SquareUnRotatedObstacle square = new SquareUnRotatedObstacle();
		square.w = 5;
		square.h = 5;
		handler.add(new V2(200, 100), square);

		assertTrue(handler.isWithinObstacle(new V2(105, 100), -1));
		assertFalse(handler.isWithinObstacle(new V2(105, 100), own));
		assertTrue(handler.isWithinObstacle(new V2(205, 95), own));
		assertFalse(handler.isWithinObstacle(new V2(150, 100), -1));
	}
}
