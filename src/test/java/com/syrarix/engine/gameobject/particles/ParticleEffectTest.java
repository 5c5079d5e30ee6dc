/*
 * Feeds ParticleEffectManager emitters in the particle editor's text format, built from SPARK with
 * the scaled helper. It checks the first drawn particle's image, position, size, tint, z and fade.
 * It also checks that a finished effect stops drawing while a continuous emitter keeps going, and
 * that an ended effect's slot can take a new activation.
 */
package com.syrarix.engine.gameobject.particles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.syrarix.engine.TestHost;
import com.syrarix.engine.gameobject.ImageCollection;
import com.syrarix.engine.script.NullEngineCallback;

public class ParticleEffectTest {
	TestHost h = new TestHost();

	/**
	 * Builds a value block whose min equals max at both ends, so low and high are fixed,
	 * non-relative values. hasActive is put in front as given, empty where the block has no active
	 * line, and scaling supplies the curve.
	 */
	static String scaled(String hasActive, float low, float high, String scaling) {
		return hasActive + "lowMin: " + low + "\nlowMax: " + low + "\nhighMin: " + high + "\nhighMax: " + high
				+ "\nrelative: false\n" + scaling + "\n";
	}

	/**
	 * One point at value 1.0 on a one-entry timeline: a flat curve.
	 */
	static final String FLAT = "scalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0";

	/**
	 * One emitter in the particle editor's text form: 100 ms long, at least 2 particles living
	 * 200 ms, 8 px wide, moving up 60 px/s, orange, fading out; the image path keeps only the
	 * file name.
	 */
	static final String SPARK = "Spark\n- Delay -\nactive: false\n- Duration - \nlowMin: 100.0\nlowMax: 100.0\n"
			+ "- Count - \nmin: 2\nmax: 10\n- Emission - \n" + scaled("", 0, 0, FLAT) + "- Life - \n"
			+ scaled("", 0, 200, FLAT) + "- Life Offset - \nactive: false\n- X Offset - \nactive: false\n"
			+ "- Y Offset - \nactive: true\nlowMin: 3.0\nlowMax: 3.0\n- Spawn Shape - \nshape: point\n"
			+ "- Spawn Width - \n" + scaled("", 0, 0, FLAT) + "- Spawn Height - \n" + scaled("", 0, 0, FLAT)
			+ "- Scale - \n" + scaled("", 0, 8, FLAT) + "- Velocity - \n" + scaled("active: true\n", 0, 60, FLAT)
			+ "- Angle - \n" + scaled("active: true\n", 0, 90, FLAT) + "- Rotation - \nactive: false\n"
			+ "- Wind - \nactive: false\n- Gravity - \nactive: false\n- Tint - \ncolorsCount: 3\ncolors0: 1.0\n"
			+ "colors1: 0.5\ncolors2: 0.0\ntimelineCount: 1\ntimeline0: 0.0\n- Transparency - \n"
			+ scaled("", 0, 1, "scalingCount: 2\nscaling0: 1.0\nscaling1: 0.0\ntimelineCount: 2\ntimeline0: 0.0\ntimeline1: 1.0")
			+ "- Options - \nattached: false\ncontinuous: false\naligned: false\nadditive: true\nbehind: false\n"
			+ "- Image Path -\nC:\\art\\spark.png\n";

	@Test
	public void effectLoadedUpdatedAndFinished() {
		h.writePng("particles/spark.png", 4, 4);
		h.write("particles/spark.p", SPARK);
		// Two emitters in one file with blank lines between them, the second continuous.
		h.write("particles/both.p", SPARK + "\n\n" + SPARK.replace("continuous: false", "continuous: true"));
		ParticleEffectManager manager = new ParticleEffectManager(2, new NullEngineCallback());
		ImageCollection images = new ImageCollection(h.adapters.getImage2DFactory());
		manager.load("spark", "particles/spark.p", 1, 1, images);
		manager.load("both", "particles/both.p", 1, 2, images);
		// Spark starts at (100, 200) with z 0.3, which the draws carry unchanged.
		manager.activate("spark", 100, 200, 0.3f);
		manager.update();
		manager.draw();

		// Filled up to the minimum count at once.
		assertEquals(2, h.drawn.size());
		TestHost.Drawn d = h.drawn.get(0);
		assertEquals("particles/spark.png", d.file);
		assertEquals(100, d.x, 0.01f);
		// 3 above the origin (y offset), then 1 px up (60 px/s for 16 ms).
		assertEquals(196, d.y, 0.05f);
		assertEquals(0.3f, d.z, 0);
		assertEquals(8, d.w);
		assertEquals("1.0 0.5 0.0", d.r + " " + d.g + " " + d.b);
		// Transparency falls from 1 to 0 over the 200 ms life, so after one 16 ms step alpha is 1
		// - 16 / 200 = 0.92.
		assertEquals(1 - 16 / 200f, d.a, 0.001f);

		// After its duration the particles die and the effect ends; a continuous emitter goes on.
		manager.activate("both", 0, 0, 0.3f);
		// 30 updates of 16 ms make 480 ms, past the 100 ms duration plus the 200 ms life. Spark
		// and the first emitter of both are done, leaving only the continuous emitter's 2
		// particles at (0, 0).
		for (int i = 0; i < 30; i++)
			manager.update();
		h.drawn.clear();
		manager.draw();
		assertEquals(2, h.drawn.size());
		assertEquals(0, h.drawn.get(0).x, 0.01f);

		// The ended effect's slot is free again.
		manager.activate("spark", 50, 50, 0.3f);
		manager.update();
		h.drawn.clear();
		manager.draw();
		// The restarted spark adds its 2 particles to the 2 of the continuous emitter: 4 draws.
		assertEquals(4, h.drawn.size());
	}
}
