/*
 * Plays bullet patterns one update at a time: init copies the start values into a slot, and each
 * update on that slot fires, through FireCallBack, every shot whose atTime equals the slot's time,
 * then advances that time by one. Positions come from the owner on every update, so a pattern
 * follows its moving owner.
 */
package com.syrarix.engine.gameobject.bulletscript;

import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.util.V2;

/**
 * Plays pattern slots: each update fires the shots whose time has come, from the owner's current
 * screen position plus the stored offset. A pattern stops when its owner is gone.
 */
public class BulletPatternSequenceRunner {

	/**
	 * Scratch vector reused for every aimed shot, so no vector is allocated per shot.
	 */
	private V2 aimVector = new V2();

	public void init(BulletPatternInitVariables init, BulletPatternSequenceVariables slot, boolean loop) {
		slot.active = true;
		slot.sequence = init.bulletPatternSequence;
		slot.gameObject = init.gameObject;
		slot.angle = init.angle;
		slot.offset.init(init.position);
		slot.loop = loop;
		slot.time = 0;
	}

	public void update(FireCallBack fireCallBack, BulletPatternSequenceVariables slot, V2 backgroundPosition, GameObject aimTarget) {
		if (!slot.active)
			return;
		if (!slot.gameObject.active) {
			slot.active = false;
			return;
		}

		V2 ownerPosition = slot.gameObject.getScreenSpacePosition(backgroundPosition);
		float x = ownerPosition.x + slot.offset.x;
		float y = ownerPosition.y + slot.offset.y;

		BulletPatternSequence sequence = slot.sequence;
		for (int i=0; i<sequence.atTime.length; i++) {
			// Times must match exactly: with length 60 and loop on, a shot at atTime 0 fires on
			// the first update of every run.
			if (sequence.atTime[i] == slot.time) {
				float shotX = x + sequence.x[i];
				float shotY = y + sequence.y[i];
				float dir = sequence.dir[i] + slot.angle;
				if (sequence.aimed[i] && aimTarget != null) {
					// The movement angle from the shot towards the target, turned into a pattern
					// angle.
					aimVector.x = shotX;
					aimVector.y = shotY;
					aimVector.sub(aimTarget.getScreenSpacePosition(backgroundPosition));
					dir += aimVector.getAngle() + 90;
				}
				fireCallBack.fire(sequence.type[i], dir, sequence.speed[i], sequence.acc[i], shotX, shotY);
			}
		}

		slot.time++;
		if (slot.time >= sequence.length) {
			if (slot.loop)
				slot.time = 0;
			else
				slot.active = false;
		}
	}
}
