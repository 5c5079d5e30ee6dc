/*
 * Pins the conventions V2 and Movement share, plus the clamped factor of PointsDiffInterpolator.
 * The angle of (self - target) steers a Movement to the target. 90 degrees moves toward negative
 * y, and 180 moves toward positive x.
 */
package com.syrarix.engine.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VectorConventionsTest {
	/** The shooters aim with getAngle of (self - target) and move with Movement at that angle. */
	@Test
	public void movingAtTheAimAngleReachesTheTarget() {
		V2 self = new V2(10, 10), target = new V2(40, -20), diff = new V2();
		diff.set(self, target);
		Movement m = new Movement();
		m.angle = diff.getAngle();
		// A speed of a third of the distance makes three moves land on the target.
		m.speed = diff.size() / 3;
		for (int i = 0; i < 3; i++)
			m.move(self);
		assertEquals(0, self.size(target), 0.01f);
	}

	@Test
	public void anglesFollowTheScreenDirections() {
		V2 p = new V2();
		Movement m = new Movement();
		m.speed = 1;
		m.angle = 90;
		m.move(p);
		assertEquals(-1, p.y, 1e-5f);
		m.angle = 180;
		m.move(p);
		assertEquals(1, p.x, 1e-5f);
	}

	@Test
	public void undoTakesBackTheLastAcceleratedMove() {
		V2 p = new V2(5, 5);
		Movement m = new Movement();
		m.angle = 0;
		// Starting from speed 0 at angle 0, the first move steps 2 toward negative x (5 to 3) and
		// the second steps 4 (3 to -1). Undo subtracts only that last step of 4.
		m.acceleration = 2;
		m.move(p);
		assertEquals(3, p.x, 1e-5f);
		m.move(p);
		assertEquals(-1, p.x, 1e-5f);
		m.undo(p);
		assertEquals(3, p.x, 1e-5f);
	}

	@Test
	public void hudFactorIsClampedBetweenTheLimits() {
		PointsDiffInterpolator pdi = new PointsDiffInterpolator();
		V2 corner = new V2(0, 0);
		assertEquals(0, pdi.getFactor(new V2(10, 0), corner, 16, 48), 0);
		// Distance 32 lies halfway between the limits 16 and 48, giving 0.5. 10 clamps to 0 and
		// 100 clamps to 1.
		assertEquals(0.5f, pdi.getFactor(new V2(32, 0), corner, 16, 48), 1e-5f);
		assertEquals(1, pdi.getFactor(new V2(100, 0), corner, 16, 48), 0);
	}
}
