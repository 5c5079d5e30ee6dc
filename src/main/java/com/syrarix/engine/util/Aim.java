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

	public void update(GameObject self, GameObject tmp1, GameObject tmp2, V2 camera) {
		if (!active || targets == null)
			return;
		tmp1.position.init(self.position);
		tmp1.relative.value = self.relative.value;
		tmp1.toWorldSpace(camera);
		GameObject target = targets.getClosestObject(tmp1.position, false);
		if (target == null)
			return;
		tmp2.position.init(target.getCenteredCollisionPosition());
		tmp2.relative.value = target.relative.value;
		tmp2.toWorldSpace(camera);
		diff.set(tmp1.position, tmp2.position);
		float wanted = diff.getAngle() + aimAngle;
		float turn = wanted - self.movement.angle;
		while (turn > 180)
			turn -= 360;
		while (turn < -180)
			turn += 360;
		if (turn > speed)
			turn = speed;
		if (turn < -speed)
			turn = -speed;
		self.movement.angle += turn;
		if (initSpeedType == TYPE_MOVEMENT_FACING)
			self.rotation = self.movement.angle;
	}
}
