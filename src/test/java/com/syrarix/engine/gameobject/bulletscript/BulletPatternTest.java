/*
 * Drives a bullet pattern sequence through GameObjectManager. A recording Callback hands out one
 * reusable bullet, tags it with the shot type in extraInteger and logs every created object.
 * AnimationTest reuses the Callback and writePattern. writePattern writes the binary sequence file
 * in the field order given by each shot array. The test checks a pattern that follows a moving
 * owner and aims at the player, a single play, a loop that ends when the owner goes inactive, and
 * clearing.
 */
package com.syrarix.engine.gameobject.bulletscript;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.TestHost;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.script.NullEngineCallback;
import com.syrarix.engine.script.Script;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;

public class BulletPatternTest {

	/** Records every created object as "type x,y angle"; bullets carry their type in extraInteger. */
	public static class Callback extends NullEngineCallback {
		public GameObject player = new GameObject();
		public List<String> created = new ArrayList<>();
		public GameObject bullet = new GameObject();
		Script script = new Script();

		/**
		 * Always hands out the same bullet object, repositioned and tagged with the shot type.
		 * objectCreated must therefore log its state at once, before the next shot reuses it.
		 */
		public GameObject getBulletPatternGameObject(int type, float x, float y) {
			bullet.position.init(x, y);
			bullet.extraInteger = type;
			return bullet;
		}

		public Script getBulletPatternScript(int type) {
			return script;
		}

		public GameObject getPlayerObjectForAim(GameObject source) {
			return player;
		}

		public void objectCreated(GameObject object, GameObject source, Engine engine) {
			created.add(object.extraInteger + " " + object.position.x + "," + object.position.y + " " + object.movement.angle);
		}
	}

	/** Writes bulletpatterns/name: each shot is {atTime, type, dir, speed, acc, x, y, aimed}. */
	public static void writePattern(TestHost h, String name, int length, float[]... shots) throws IOException {
		// Order written: length and shot count, then per shot its time and type as ints, the five
		// floats from direction to y, and aimed as an int.
		try (DataOutputStream o = h.writeBinary("bulletpatterns/" + name)) {
			o.writeInt(length);
			o.writeInt(shots.length);
			for (float[] s : shots) {
				o.writeInt((int) s[0]);
				o.writeInt((int) s[1]);
				for (int i = 2; i < 7; i++)
					o.writeFloat(s[i]);
				o.writeInt((int) s[7]);
			}
		}
	}

	TestHost h = new TestHost();
	Callback cb = new Callback();
	Engine engine = new Engine(h.adapters, cb);
	GameObjectManager gom = engine.gameObjectManager;
	Map map = new Map();

	void update(int frames) {
		for (int i = 0; i < frames; i++)
			gom.update(engine.getObstacleHandler(), cb.getBackgroundPosition(), new V2(320, 240), new V4(), map);
	}

	@Test
	public void sequenceFiredThroughGameObjectManager() throws IOException {
		// Length 3: two type 1 shots at time 0 (directions 90 and 180, the second offset 5 in y),
		// and an aimed type 2 shot at time 2.
		writePattern(h, "fan.b2s", 3, new float[] { 0, 1, 90, 2, 0, 0, 0, 0 }, new float[] { 0, 1, 180, 2, 0, 0, 5, 0 },
				new float[] { 2, 2, 0, 1, 0, 0, 0, 1 });
		GameObject owner = new GameObject();
		owner.active = true;
		owner.relative.value = RelativeType.SCREEN;
		owner.position.init(50, 40);
		cb.player.collisionActive = true;
		cb.player.relative.value = RelativeType.SCREEN;
		cb.player.position.init(80, 0);

		BulletPatternInitVariables init = new BulletPatternInitVariables();
		init.bulletPatternSequence = engine.getBulletPatternSequenceCollection().get("fan.b2s");
		init.gameObject = owner;
		// The spawn point (60, 40) is 10 right of the owner at (50, 40); the pattern keeps that
		// offset when the owner moves.
		init.position.init(60, 40);
		// false plays the pattern once; true, below, loops it.
		gom.emitBulletPattern(init, false);
		update(1);
		// Pattern angle 90 is movement angle 0; shots start at the owner plus offset 10,0.
		assertEquals(Arrays.asList("1 60.0,40.0 0.0", "1 60.0,45.0 90.0"), cb.created);

		// The pattern follows its owner; the aimed shot turns towards the player straight above.
		owner.position.x = 70;
		update(2);
		// Owner x 70 plus the offset of 10 gives 80. The player at (80, 0) is straight above,
		// which comes out as movement angle 90.
		assertEquals("2 80.0,40.0 90.0", cb.created.get(2));
		// Played once: nothing more.
		update(4);
		assertEquals(3, cb.created.size());

		// Looping starts over until the owner is gone.
		cb.created.clear();
		gom.emitBulletPattern(init, true);
		update(4);
		// Looping gives 2 shots at time 0 and 1 at time 2, then 2 more when the cycle restarts on
		// the fourth update: 2 + 1 + 2 = 5.
		assertEquals(5, cb.created.size());
		owner.active = false;
		update(3);
		// With the owner inactive the loop stops and nothing more is created.
		assertEquals(5, cb.created.size());

		// Clearing stops every running pattern.
		owner.active = true;
		gom.emitBulletPattern(init, true);
		gom.emitBulletPattern(init, true);
		gom.clearBulletPatterns();
		update(3);
		// Both patterns are removed before any update runs, so the count stays 5.
		assertEquals(5, cb.created.size());
	}
}
