/*
 * Builds animated objects in the binary layout the collection reads, with joint and emitter
 * writing single records in reader order. The tests check keyframe timing, blending, sound events,
 * mirroring and rotation, then the runner types and the ways of switching in
 * AnimationRunnerVariables. They also check a ONCE_REMOVE image, and emitters firing through a
 * full Engine. draw renders at (100, 50) and returns the drawn x, y pairs in order. update steps
 * the shared arv and expects no end signal on each step.
 */
package com.syrarix.engine.gameobject.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import com.syrarix.engine.Engine;
import com.syrarix.engine.TestHost;
import com.syrarix.engine.audio.SoundEffectCollection;
import com.syrarix.engine.background.Map;
import com.syrarix.engine.gameobject.AnimatedImageCollection;
import com.syrarix.engine.gameobject.Emitter;
import com.syrarix.engine.gameobject.GameObject;
import com.syrarix.engine.gameobject.GameObjectManager;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.gameobject.bulletscript.BulletPatternTest;
import com.syrarix.engine.gameobject.animation.interpolations.InterpolationCollection;
import com.syrarix.engine.util.RelativeType;
import com.syrarix.engine.util.V2;
import com.syrarix.engine.util.V4;

public class AnimationTest {
	TestHost h = new TestHost();
	FrameInterpolator fi = new FrameInterpolator(new InterpolationCollection());
	AnimationRunnerVariables arv = new AnimationRunnerVariables();
	V2 one = new V2(1, 1);

	/** A joint record without children list content (the caller writes numChildren joints after it). */
	static void joint(DataOutputStream o, String name, String image, float x, float y, float rotation, float z, int children) throws IOException {
		o.writeUTF(name);
		o.writeUTF(image);
		o.writeInt(0);
		o.writeFloat(x);
		o.writeFloat(y);
		o.writeFloat(0);
		o.writeFloat(0);
		o.writeFloat(rotation);
		o.writeFloat(z);
		o.writeInt(children);
	}

	/**
	 * Animation 0: body a.png at the origin with head b.png 10 (frame 0, linear, 4 updates) then 20
	 * (frame 1, no blending, 4 updates) to its right; step.wav at update 1. Animation 1: body alone
	 * at y 0 then y 5, 2 updates each.
	 */
	AnimatedObject loadWalker() throws IOException {
		h.writePng("images/a.png", 4, 4);
		h.writePng("images/b.png", 2, 2);
		h.write("sounds/step.wav", "");
		try (DataOutputStream o = h.writeBinary("objects/walker")) {
			// Animation count 2, then animation 0's frame count 2. Each frame gives its update
			// count, its blend mode (1 for frame 0, 0 for frame 1) and its joints, with the body
			// holding the head as its one child.
			o.writeInt(2);
			o.writeInt(2);
			for (int f = 0; f < 2; f++) {
				o.writeInt(4);
				o.writeInt(1 - f);
				joint(o, "body", "a.png", 0, 0, 0, 0, 1);
				joint(o, "head", "b.png", 10 + 10 * f, 0, 0, 2, 0);
			}
			// Emitter count 0, then one sound event, step.wav at update 1; the shooter below
			// writes its emitter count in the same place.
			o.writeInt(0);
			o.writeInt(1);
			o.writeUTF("sounds/step.wav");
			o.writeInt(1);

			o.writeInt(2);
			for (int f = 0; f < 2; f++) {
				o.writeInt(2);
				o.writeInt(0);
				joint(o, "body", "a.png", 0, 5 * f, 0, 0, 0);
			}
			// Animation 1 has neither emitters nor sounds.
			o.writeInt(0);
			o.writeInt(0);
		}
		ImageCollection images = new ImageCollection(h.adapters.getImage2DFactory());
		// Asked for by the name walker, which resolves to the objects/walker file written above.
		return new AnimatedObjectCollection(h.resources, new AnimatedImageCollection(images), new SoundEffectCollection(h.resources, false)).add("walker");
	}

	float[] draw(AnimatedObject ao, V2 mirrored) {
		h.drawn.clear();
		// Draws at (100, 50) with rotation 0 and unit scale, timed by the shared arv. The log is
		// cleared first so the returned pairs belong to this draw only.
		ao.draw(100, 50, 0, one, arv, mirrored, fi, 1, 1, 1, 1, false, 0.5f, null);
		float[] xy = new float[h.drawn.size() * 2];
		for (int i = 0; i < h.drawn.size(); i++) {
			xy[i * 2] = h.drawn.get(i).x;
			xy[i * 2 + 1] = h.drawn.get(i).y;
		}
		return xy;
	}

	void update(AnimatedObject ao, int updates) {
		for (int i = 0; i < updates; i++)
			assertFalse(ao.update(arv));
	}

	@Test
	public void modelFramesAdvanceBlendAndDraw() throws IOException {
		AnimatedObject ao = loadWalker();
		// At time 0 the head sits at its frame 0 offset, 10 right of the body, at 110.
		assertEquals("[100.0, 50.0, 110.0, 50.0]", Arrays.toString(draw(ao, one)));
		assertEquals("a.png 0.5 b.png 0.6", h.drawn.get(0).file.substring(7) + " " + h.drawn.get(0).z + " "
				+ h.drawn.get(1).file.substring(7) + " " + h.drawn.get(1).z);

		update(ao, 2);
		// The time trails the update count by one. After 2 updates it is 1, a quarter into the
		// 4-update linear frame 0, so the head is at 110 + 10 * 1/4 = 112.5, and the sound set at
		// time 1 has played once.
		assertEquals(112.5f, draw(ao, one)[2], 0.001f);
		assertEquals(1, h.played.size());
		assertTrue(h.played.get(0).endsWith("sounds/step.wav"));
		update(ao, 3);
		// At time 6 the runner is in frame 1, which does not blend, so the head sits at its full
		// offset of 20: 120.
		assertEquals(120f, draw(ao, one)[2], 0.001f);
		// Mirrored, the head is on the left.
		assertEquals(80f, draw(ao, new V2(-1, 1))[2], 0.001f);

		// Looping: update 10 is time 1 of frame 0 again and plays the sound again.
		update(ao, 5);
		// The 8-update cycle wraps: after 10 updates the time is 9, which is 1 into the next pass.
		// That gives the same 112.5 as before, and the sound plays a second time.
		assertEquals(112.5f, draw(ao, one)[2], 0.001f);
		assertEquals(2, h.played.size());

		// Rotated by 90 degrees, the offset turns with the object.
		h.drawn.clear();
		ao.draw(100, 50, 90, one, arv, one, fi, 1, 1, 1, 1, false, 0.5f, null);
		// The head's 12.5 px offset along x, turned by 90 degrees, becomes 12.5 px down: (100,
		// 62.5).
		assertEquals(100f, h.drawn.get(1).x, 0.001f);
		assertEquals(62.5f, h.drawn.get(1).y, 0.001f);
	}

	@Test
	public void runnerTypesAndSwitchForms() throws IOException {
		AnimatedObject ao = loadWalker();
		arv.setAnimation(1, AnimationRunnerVariables.ONCE_FINISH);
		update(ao, 4);
		// Animation 1 spans 2 frames of 2 updates, so 4 updates pass without an end signal and the
		// fifth gives it.
		assertTrue(ao.update(arv));

		// ONCE holds the last frame.
		arv.clear();
		arv.setAnimation(1, AnimationRunnerVariables.ONCE);
		update(ao, 10);
		// Held on frame 1, the body keeps its y offset of 5: 50 + 5 = 55.
		assertEquals(55f, draw(ao, one)[1], 0.001f);

		// Setting the running animation again keeps its time; another one starts over.
		arv.setAnimation(1, AnimationRunnerVariables.LOOP);
		assertEquals(10, arv.time);
		arv.setAnimation(0, 0, 3);
		// The three-argument form starts animation 0 at the time given last, 3.
		assertEquals(3, arv.time);

		// Keep frame only when coming from the named animation.
		arv.setAnimationKeepFrame(1, 0, 0);
		// Coming from animation 0, which is the one named, the time 3 is kept. The next call names
		// 5 while animation 1 is running, so the time restarts at 0.
		assertEquals(3, arv.time);
		arv.setAnimationKeepFrame(0, 0, 5);
		assertEquals(0, arv.time);

		// Start at the end when coming from the named animation.
		arv.setAnimationStartOrAtEnd(1, AnimationRunnerVariables.ONCE, 0);
		update(ao, 1);
		// Coming from animation 0, which is named, animation 1 begins at its end: y 55.
		assertEquals(55f, draw(ao, one)[1], 0.001f);
		arv.setAnimation(0);
		arv.setAnimationStartOrAtEnd(1, AnimationRunnerVariables.ONCE, 7);
		update(ao, 1);
		// Animation 0 is not the named 7, so animation 1 begins at its first frame: y 50.
		assertEquals(50f, draw(ao, one)[1], 0.001f);
	}

	@Test
	public void aRemovedOnceImageHasNoSizeAfterItsLastFrame() {
		h.writePng("images/a.png", 4, 2);
		AnimatedImage image = new AnimatedImage(new ImageCollection(h.adapters.getImage2DFactory()).getImage("a.png"));
		image.setAnimationType(AnimatedImage.ONCE_REMOVE);
		// The image reports its size up to time 59, and 0 for width and height from time 60 on.
		assertEquals(4, image.getWidth(59));
		assertEquals(0, image.getWidth(60));
		assertEquals(0, image.getHeight(60));
	}

	/**
	 * Writes one emitter record in reader order: name, type and x offset, then fields kept at 0 or
	 * 1 here, the time at which it fires and an empty string.
	 */
	static void emitter(DataOutputStream o, String name, int type, float x, int atTime) throws IOException {
		o.writeUTF(name);
		o.writeInt(type);
		o.writeFloat(x);
		o.writeFloat(0);
		o.writeFloat(0);
		o.writeInt(0);
		o.writeFloat(1);
		o.writeInt(atTime);
		o.writeUTF("");
	}

	/**
	 * shooter: one 10-update keyframe with a head b.png, an object emitter (spark, 5 to the right,
	 * moving left) at time 3 and a bullet pattern emitter at time 5.
	 */
	@Test
	public void emittersFireAtTheirTimeAndJointsAim() throws IOException {
		h.writePng("images/b.png", 2, 2);
		BulletPatternTest.writePattern(h, "fan.b2s", 1, new float[] { 0, 1, 90, 2, 0, 0, 0, 0 });
		try (DataOutputStream o = h.writeBinary("objects/dot")) {
			o.writeInt(1);
			o.writeInt(1);
			o.writeInt(1);
			o.writeInt(0);
			// dot has one 1-update frame with a single joint and no image; it is given to the
			// bullet below as its animated object.
			joint(o, "dot", "", 0, 0, 0, 0, 0);
			o.writeInt(0);
			o.writeInt(0);
		}
		try (DataOutputStream o = h.writeBinary("gameobjects/spark.g2d")) {
			o.writeUTF("");
			o.writeUTF("dot");
			for (int i = 0; i < 13; i++)
				o.writeInt(i == 0 ? GameObjectManager.NON_INTERACTIVE + 1 : 0);
			for (int i = 0; i < 4; i++)
				o.writeFloat(0);
			o.writeUTF("null");
			o.writeUTF("null");
			o.writeInt(0);
			o.writeInt(0);
		}
		try (DataOutputStream o = h.writeBinary("objects/shooter")) {
			o.writeInt(1);
			o.writeInt(1);
			o.writeInt(10);
			o.writeInt(0);
			joint(o, "body", "", 0, 0, 0, 0, 1);
			joint(o, "head", "b.png", 0, 0, 0, 0, 0);
			o.writeInt(2);
			emitter(o, "spark", Emitter.ONCE, 5, 3);
			emitter(o, "fan", Emitter.BULLETPATTERN_ONCE, 0, 5);
			o.writeInt(0);
		}
		BulletPatternTest.Callback cb = new BulletPatternTest.Callback();
		Engine engine = new Engine(h.adapters, cb);
		GameObjectManager gom = engine.gameObjectManager;
		cb.bullet.setAnimatedObject(engine.animatedObjects.add("dot"));
		GameObject shooter = new GameObject();
		shooter.setAnimatedObject(engine.animatedObjects.add("shooter"));
		shooter.position.init(100, 50);
		shooter.mirrored.x = -1;
		gom.addObject(GameObjectManager.ENEMY, shooter, engine.getScriptCollection().nullScript);
		// Cleared so that only objects created by the update loop below are counted.
		cb.created.clear();

		Map map = new Map();
		for (int i = 1; i <= 6; i++) {
			gom.update(engine.getObstacleHandler(), cb.getBackgroundPosition(), new V2(320, 240), new V4(), map);
			// The time trails the update count by one, so the spark at time 3 appears on update 4
			// and the pattern's shot at time 5 on update 6.
			assertEquals(i < 4 ? 0 : i < 6 ? 1 : 2, cb.created.size());
		}
		// Mirrored: the spark starts 5 to the left and moves right (angle 180), and so does the
		// pattern's shot.
		assertEquals("0 95.0,50.0 180.0", cb.created.get(0));
		assertEquals("1 100.0,50.0 180.0", cb.created.get(1));

		// An aiming joint turns towards the player straight above it.
		cb.player.collisionActive = true;
		cb.player.relative.value = RelativeType.SCREEN;
		cb.player.position.init(100, 0);
		// The test expects add to return the shooter object already loaded, so the aim set here
		// shows in the draw of the shooter added above.
		engine.animatedObjects.add("shooter").setAutoAimFor("head", 1);
		gom.draw(cb.getBackgroundPosition());
		// Only the head has an image, so there is one draw; the player straight above gives
		// rotation 90.
		assertEquals(1, h.drawn.size());
		assertEquals(90, h.drawn.get(0).rotation, 0.001f);

		// Mirrored upside down only, both keep moving left.
		shooter.mirrored.init(1, -1);
		// Added again after the mirroring change. Only y is flipped now, so the spark starts 5 to
		// the right at 105 and both objects move at angle 0.
		gom.addObject(GameObjectManager.ENEMY, shooter, engine.getScriptCollection().nullScript);
		cb.created.clear();
		for (int i = 0; i < 6; i++)
			gom.update(engine.getObstacleHandler(), cb.getBackgroundPosition(), new V2(320, 240), new V4(), map);
		assertEquals("[0 105.0,50.0 0.0, 1 100.0,50.0 0.0]", cb.created.toString());
	}
}
