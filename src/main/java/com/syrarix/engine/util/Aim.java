/*
 * Homing steering: positions are compared in world space using scratch objects the caller owns,
 * and the shortest turn toward the target is clamped to speed.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.RunningGameObjectCollection;

/**
 * A homing aim: each frame the object turns its movement at most speed degrees towards the
 * closest target.
 */
public class Aim {
	public static final int TARGET_TYPE_CLOSEST_OBJECT = 0;
	public static final int TYPE_MOVEMENT_FACING = 0;

	public boolean active;
	public float speed;
	private int initSpeedType;
	private float aimAngle;
	private RunningGameObjectCollection targets;
	private V2 diff = new V2();

	/**
	 * Copies the settings; targets is shared by reference, and diff remains this object's own
	 * scratch vector.
	 */
	public void init(Aim o) {
		active = o.active;
		speed = o.speed;
		initSpeedType = o.initSpeedType;
		aimAngle = o.aimAngle;
		targets = o.targets;
	}

	/** There is one aim type (the closest object) and no use for oid, so neither is kept. */
	public void init(int aimType, int initSpeedType, float initSpeed, float aimAngle,
			RunningGameObjectCollection targets, int oid) {
		this.initSpeedType = initSpeedType;
		this.speed = initSpeed;
		this.aimAngle = aimAngle;
		this.targets = targets;
		this.active = true;
	}

	public void update(GameObject self, GameObject selfCopy, GameObject targetCopy, V2 camera) {
		// Nothing happens until an init has supplied targets, because targets starts as null.
		if (!active || targets == null)
			return;
		// The copies are converted instead of self and the target, so their own positions stay
		// untouched while both are converted with the same camera.
		selfCopy.position.init(self.position);
		selfCopy.relative.value = self.relative.value;
		selfCopy.toWorldSpace(camera);
		GameObject target = targets.getClosestObject(selfCopy.position, false);
		if (target == null)
			return;
		targetCopy.position.init(target.getCenteredCollisionPosition());
		targetCopy.relative.value = target.relative.value;
		targetCopy.toWorldSpace(camera);
		diff.set(selfCopy.position, targetCopy.position);
		// aimAngle is added as a fixed offset to the angle toward the target.
		float wanted = diff.getAngle() + aimAngle;
		float turn = wanted - self.movement.angle;
		// The turn is wrapped to the shorter way round: wanted 350 with a current angle of 10
		// gives 340, then -20; with speed 5 the clamp gives -5 and the new angle is 5.
		while (turn > 180)
			turn -= 360;
		while (turn < -180)
			turn += 360;
		if (turn > speed)
			turn = speed;
		if (turn < -speed)
			turn = -speed;
		self.movement.angle += turn;
		// TYPE_MOVEMENT_FACING makes the drawn rotation follow the new movement angle.
		if (initSpeedType == TYPE_MOVEMENT_FACING)
			self.rotation = self.movement.angle;
	}
}
